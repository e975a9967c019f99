/*
 * Builds a replay settings panel: a Synchronization box with Time Synch and Next Event Synch radio
 * buttons, and an Others box with User Supplied Synch and Windows Synch check boxes beside delay
 * fields. The panel listens to all four buttons, so itemStateChanged keeps the four criterion
 * flags in step with the selection, including changes made by setValue, setprev and setdefault;
 * dtime reads the Windows Synch delay.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class ReplayBean extends JPanel implements ItemListener
{
ButtonGroup radio;
JRadioButton radio1,radio2;
JPanel jp,jp1,jp11,jp111,jp12,jp121,jp2,jp3,jp31,jp32,jjunkpanel;
JCheckBox jc1,jc2;
JLabel jl,jl1,jl11,jl12;
JTextField jdelay;
JTextField jdelay_nxtsynch;
JTextField jdelay_usersynch;

//boolean values to the synch. criterias

boolean wndbased = false;
boolean usrbased = false;
boolean eventbased = false;
/**
 * timebased starts true to match radio1, which is built selected.
 */
boolean timebased = true;

ReplayBean()
{
jp = new JPanel();
jp1 = new JPanel();
jp2 = new JPanel();
jp3 = new JPanel();
jp31 = new JPanel();
jp32 = new JPanel();

jp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Synchronization"),BorderFactory.createEmptyBorder(20,20,30,30)));
jp.setPreferredSize(new Dimension(320,150));

radio = new ButtonGroup();
radio1 = new JRadioButton("Time Synch",true);
radio1.addItemListener(this);
radio2 = new JRadioButton("Next Event Synch",false);
radio2.addItemListener(this);

jl = new JLabel("delay (msec)");
jl11 = new JLabel("delay (msec)");
jl12 = new JLabel("delay (msec)");

//junkpanel for the sake of formatting
jjunkpanel = new JPanel();

// jdelay is the Windows Synch delay field and the only editable one. The other two fields, radio2
// and jc1 are disabled.
jdelay = new JTextField("50000");
jdelay.setPreferredSize(new Dimension(45,25));

jdelay_nxtsynch = new JTextField("50000");
jdelay_nxtsynch.setPreferredSize(new Dimension(45,25));

jdelay_usersynch = new JTextField("50000");
jdelay_usersynch.setPreferredSize(new Dimension(45,25));

jdelay.setEditable(true);
jdelay_nxtsynch.setEditable(false);
jdelay_usersynch.setEditable(false);

// With Next Event Synch disabled, only setValue or setprev can select it and so make eventbased
// true.
radio2.setEnabled(false);

jp2.setLayout(new GridLayout(1,2));
jp3.setLayout(new GridLayout(1,2));

jp2.add(radio1);
jp2.add(jjunkpanel);

jp31.add(radio2);
jp32.add(jdelay_nxtsynch);
jp32.add(jl);

jp3.add(jp31);
jp3.add(jp32);


radio.add(radio1);
radio.add(radio2);

// GridLayout ignores the BorderLayout names given to add and fills its rows in add order.
jp.setLayout(new GridLayout(2,1));
jp.add(jp2,BorderLayout.NORTH);
jp.add(jp3,BorderLayout.SOUTH);

jp1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Others"),BorderFactory.createEmptyBorder(20,20,20,20)));
jp1.setPreferredSize(new Dimension(330,150));

jp1.setLayout(new GridLayout(2,1));

jc1 = new JCheckBox("User Supplied Synch",false);
jc2 = new JCheckBox("Windows Synch",false);

jp11 = new JPanel();
jp111 = new JPanel();

jp12 = new JPanel();
jp121 = new JPanel();

jp11.setLayout(new GridLayout(1,2));
jp12.setLayout(new GridLayout(1,2));

jp111.add(jdelay_usersynch);
jp111.add(jl11);

jp11.add(jc1);
jp11.add(jp111);

jp121.add(jdelay);
jp121.add(jl12);

jp12.add(jc2);
jp12.add(jp121);


jc1.setEnabled(false);

jc1.addItemListener(this);
jc2.addItemListener(this);

jp1.setLayout(new GridLayout(2,1));


jp1.add(jp11,BorderLayout.NORTH);
jp1.add(jp12,BorderLayout.SOUTH);

// JPanel's default FlowLayout ignores these names too, placing the two boxes side by side.
add(jp,BorderLayout.NORTH);
add(jp1,BorderLayout.SOUTH);
}
/**
 * bc1 goes to Windows Synch and bc2 to User Supplied Synch; text becomes the delay, e.g. 30000
 * gives "30000".
 */
public void setValue(boolean bt1, boolean bt2, boolean bc1, boolean bc2, long text)
{
	String s = new Long(text).toString();
	radio1.setSelected(bt1);
	radio2.setSelected(bt2);
	jc1.setSelected(bc2);
	jc2.setSelected(bc1);
	jdelay.setText(s);
}

/**
 * Selecting radio1 deselects Next Event Synch through the group; all three delays return to 50000.
 */
public void setdefault()
{
//Sets the default values for Synchronization Criterion
	radio1.setSelected(true);
	jc1.setSelected(false);
	jc2.setSelected(false);
	jdelay.setText("50000");
	jdelay_nxtsynch.setText("50000");
	jdelay_usersynch.setText("50000");
}

/**
 * Returns the text as typed, unparsed, so it may not be a number.
 */
public String dtime()
{
	return jdelay.getText();
}

/**
 * Here b3 drives User Supplied Synch and b4 Windows Synch; a false b1 or b2 leaves the radios
 * unchanged.
 */
public void setprev(boolean b1,boolean b2,boolean b3,boolean b4,long time)
{
	//Retrieves the default values for Synchronization for next Replay

	if(b1)
		radio1.setSelected(true);

	if(b2)	//a grouped radio button is switched off only by selecting the other
		radio2.setSelected(true);

	if(b3)	//User Supplied Synch
		jc1.setSelected(true);
	else
		jc1.setSelected(false);
	if(b4)	//Windows Synch
		jc2.setSelected(true);
	else
		jc2.setSelected(false);
	jdelay.setText(Long.toString(time));
}

/**
 * Radio flags are recomputed from the selection on every event, whatever its source; each
 * check-box flag changes only on events from its own box. A group switch deselects the old radio
 * first, so that event sees neither selected and the flags update on the following one.
 */
public void itemStateChanged(ItemEvent item)
{
//checks the selection and deselection of each wrt to each other.
	if(radio1.isSelected())
		{
		timebased = true;
		eventbased = false;
		}
	if(radio2.isSelected())
		{
		timebased = false;
		eventbased = true;
		}
	
	if(item.getSource()==jc1)
		{
		if(jc1.isSelected())
			usrbased = true;
		else 
			usrbased = false;
		}

	if(item.getSource()==jc2)
		{
		if(jc2.isSelected())
			wndbased = true;
		else
			wndbased = false;
		}
	}
}
