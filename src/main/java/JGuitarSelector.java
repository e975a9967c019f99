import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Two file lists: on the left the names of the files with the chosen extension in the chosen
 * folder, on the right the names moved over with the buttons.
 */
public class JGuitarSelector extends JPanel {
	
	private DefaultListModel leftList = new DefaultListModel();
	private DefaultListModel rightList = new DefaultListModel();
	private JList left = new JList(leftList);
	private JList right = new JList(rightList);
	
	public JGuitarSelector() {
		
		setLayout(new BorderLayout());
		JPanel buttons = new JPanel();
		buttons.add(moveButton(">>", left, leftList, rightList));
		buttons.add(moveButton("<<", right, rightList, leftList));
		JPanel lists = new JPanel(new GridLayout(1, 2));
		lists.add(new JScrollPane(left));
		lists.add(new JScrollPane(right));
		add(lists, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}
	
	public JGuitarSelector(File dir, String ext) {
		
		this();
		changeLeftView(dir.getPath(), ext);
	}
	
	private JButton moveButton(String label, final JList from, final DefaultListModel fromList, final DefaultListModel toList) {
		
		JButton button = new JButton(label);
		
		button.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				Object[] selected = from.getSelectedValues();
				
				for (int counter = 0; counter < selected.length; counter ++) {
					
					fromList.removeElement(selected[counter]);
					toList.addElement(selected[counter]);
				}
			}
		});
		
		return button;
	}
	
	/**
	 * Moves the given names to the right side, as if chosen.
	 */
	public void addRightSide(Object[] files) {
		
		for (int counter = 0; counter < files.length; counter ++) {
			
			leftList.removeElement(files[counter]);
			rightList.addElement(files[counter]);
		}
	}
	
	/**
	 * Lists the files of dir ending in "." + ext (any case) on the left and empties the right side,
	 * whose names belonged to the previous folder or type.
	 */
	public void changeLeftView(String dir, String ext) {
		
		leftList.clear();
		rightList.clear();
		File[] files = new File(dir).listFiles();
		
		if (files == null)
			return;
		
		Arrays.sort(files);
		
		for (int counter = 0; counter < files.length; counter ++) {
			
			if (files[counter].isFile() && files[counter].getName().toLowerCase().endsWith("." + ext.toLowerCase()))
				leftList.addElement(files[counter].getName());
		}
	}
	
	public DefaultListModel getRightList() {
		
		return rightList;
	}
}
