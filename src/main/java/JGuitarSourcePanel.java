import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The instrumentor's choices: the source folder, its .java files to instrument (left the folder's
 * files, right the chosen ones) and the folder the instrumented copy goes to.
 */
public class JGuitarSourcePanel extends JPanel {
	
	private JGuitarSelector selector = new JGuitarSelector();
	private final JFileChooser fc = new JFileChooser();
	private JTextField sourcePath = new JTextField(25);
	private JTextField copyPath = new JTextField(25);
	
	public JGuitarSourcePanel() {
		
		setLayout(new BorderLayout());
		add(selector, BorderLayout.CENTER);
		JPanel locations = new JPanel(new GridLayout(2, 1));
		locations.add(createLocationPanel("Source Location", sourcePath, true));
		locations.add(createLocationPanel("Copy Location", copyPath, false));
		add(locations, BorderLayout.SOUTH);
	}
	
	/**
	 * A folder field with its "..." button; for the source folder the chosen folder's .java files
	 * are listed on the left.
	 */
	protected JPanel createLocationPanel(String title, final JTextField path, final boolean listSources) {
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.setBorder(new TitledBorder(title));
		path.setBackground(Color.white);
		path.setEditable(false);
		JButton edit = new JButton("...");
		
		edit.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				
				if (fc.showDialog(null, "Ok") == JFileChooser.APPROVE_OPTION) {
					
					File newFile = fc.getSelectedFile();
					path.setText(newFile.toString());
					
					if (listSources)
						selector.changeLeftView(newFile.toString(), "java");
				}
			}
		});
		
		panel.add(new JLabel("Folder:"));
		panel.add(path);
		panel.add(edit);
		return panel;
	}
	
	public DefaultListModel getRightSide() {
		
		return selector.getRightList();
	}
	
	public String getSourceLocation() {
		
		return sourcePath.getText();
	}
	
	public String getCopyLocation() {
		
		return copyPath.getText();
	}
}
