/*
 * Panel with a Coordinate and a Widget radio button in one ButtonGroup, with Coordinate selected
 * at start and Widget disabled; the pointbased and widgetbased flags track which button is
 * selected.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class ModeBean extends JPanel implements ItemListener{
	
	ButtonGroup radio;
	JRadioButton radio1;
	JRadioButton radio2;
	JPanel jp; 
	
	boolean pointbased = true;
	boolean widgetbased = false;
	
	ModeBean(){
		
		jp = new JPanel();
		jp.setPreferredSize(new Dimension(175,175));
		jp.setLayout(new GridLayout(2,1));
		jp.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(20,20,30,30)));
	
		radio = new ButtonGroup();
		radio1 = new JRadioButton("Coordinate",true);
		radio1.addItemListener(this);
		radio2 = new JRadioButton("Widget",false);
		radio2.addItemListener(this);
		
		radio2.setEnabled(false);
		jp.add(radio1);
		jp.add(radio2);

		radio.add(radio1);
		radio.add(radio2);
		jp.setSize(150,150);
		add(jp ,BorderLayout.NORTH);
		setSize(150,150);
		
	}
	
	public void setValue(boolean b1,boolean b2){

		radio1.setSelected(b1);
		radio2.setSelected(b2);

	}	 
	
	public void setdefault(){
	
		radio1.setSelected(true);
	
	}
	
	/**
	 * Only selects and never clears; if both arguments are true, radio2 is selected last and the
	 * group leaves it as the only selection.
	 */
	public void setprev(boolean b1, boolean b2){
	
		if (b1)
			radio1.setSelected(true);
		if (b2)
			radio2.setSelected(true);
	}
	

	/**
	 * Both buttons are read after any change, so the flags follow the final selection even when
	 * the event is the deselection of the other button.
	 */
	public void itemStateChanged(ItemEvent ie)
	{
		if (radio1.isSelected()){
			pointbased = true;
			widgetbased = false;
		}
		if (radio2.isSelected()){
			pointbased = false;
			widgetbased = true;
		}
	}
}
