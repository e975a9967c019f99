/*
 * Builds a project's application settings panel, with three parts. Radio buttons for the kind of
 * application sit on top, a file selector in the middle, and a read-only folder field with a
 * browse button below. The stored type, folder and chosen files come from the preferences handler
 * and prefill all three parts. The lines of pref.txt, as read at construction, are kept in
 * firstTime. The type buttons and the browse button both refill the selector's left side from the
 * current folder and extension. writeToPrefFile saves the type, folder and right-side files as
 * lines of pref.txt, and hasChanged compares the panel with firstTime line by line.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class JGuitarApplicationPanel extends JPanel {
	
	private JGuitarSelector selector;
	private final JFileChooser fc = new JFileChooser();
	private JPanel typeOfFile;
	/**
	 * These are the labels of the type buttons and also their component names. Their order is the
	 * order of the components in typeOfFile, which hasChanged and writeToPrefFile index by
	 * position.
	 */
	private String[] buttons = {"Jar File", "Class File", "Win32 App"};
	private String appType;
	private JGuitarPrefFileHandler preferences;
	private File file;
	private JTextField appPath;
	/**
	 * This is the extension the selector lists on the left. The type buttons keep it in step with
	 * their selection, so a later folder pick lists files of that type.
	 */
	private String ext = "exe";
	/**
	 * These are the lines of pref.txt: index 0 is the type label, 1 the folder, and 2 onward the
	 * right-side files. The array is empty when the file could not be read.
	 */
	private String[] firstTime;
	private String jarFile = "Jar File";
	private String classFile = "Class File";
	private String winFile = "Win32 App";
	
	public JGuitarApplicationPanel(File projectPath) {
		
		file = projectPath;			
		setLayout(new BorderLayout());
		preferences = new JGuitarPrefFileHandler();	
		appType = preferences.getAppType(file);
		// The type panel is built before selector and appPath exist. Its listeners read them only
		// when a button is clicked, after the constructor has set both.
		typeOfFile = createTypeOfFilePanel();
		
		// The stored type sets ext, also with no stored location, so that the first folder pick
		// lists files of the preselected type.
		if (jarFile.equalsIgnoreCase(preferences.getAppType(file)))
			ext = "jar";
		else if (classFile.equalsIgnoreCase(preferences.getAppType(file)))
			ext = "class";
		else
			ext = "exe";
		
		// With no stored location the selector starts empty; otherwise the stored files fill the
		// right-hand list.
		if (preferences.getAppLoc(file) == null) {
			
			selector = new JGuitarSelector();
			add(selector, BorderLayout.CENTER);
		}
		else {
			
			selector = new JGuitarSelector(new File(preferences.getAppLoc(file)), ext);
			add(selector, BorderLayout.CENTER);		
			selector.addRightSide(preferences.getAppFiles(file));
		}
		
		add(createAppLocationPanel(), BorderLayout.SOUTH);
		add(typeOfFile, BorderLayout.NORTH);
	
		// java.awt.List serves only as a growable holder for the lines; getItems turns them into
		// the String array.
		List compareList = new List();
		FileReader in = null;
		try {
		
			File data = new File(projectPath + File.separator + "admin" + File.separator + "pref.txt");
			
			in = new FileReader(data);
			BufferedReader br = new BufferedReader(in);
			String line = null;
			
			while ((line = br.readLine()) != null){
				
				compareList.add(line);
			}
			
			in.close();	
		}
		catch (Exception e) {
			
			System.out.println("prob with firstTime read: " + e);
			try { if (in != null) in.close(); } catch (Exception ce) { }
		}
						
		firstTime = compareList.getItems();		
	}
	
	protected JPanel createTypeOfFilePanel() {		
	
		ButtonGroup bg = new ButtonGroup();
		JPanel radioPanel = new JPanel();
		radioPanel.setBorder(new TitledBorder("Type of File"));
		
		for (int counter = 0; counter < buttons.length; counter++) {
			
			// Declared final so the listener below can read the button's name.
			final JRadioButton thisButton = new JRadioButton(buttons[counter], false);
			thisButton.setName(buttons[counter]);
			
			thisButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
										
					if (thisButton.getName().equalsIgnoreCase(jarFile)) {
						
						ext = "jar";
						// Passes the field's current text, which stays empty until a folder has
						// been stored or picked.
						selector.changeLeftView(appPath.getText(), "jar");
					}
					else if (thisButton.getName().equalsIgnoreCase(classFile)) {
						
						ext = "class";
						selector.changeLeftView(appPath.getText(), "class");
					}
					else if (thisButton.getName().equalsIgnoreCase(winFile)) {
						
						ext = "exe";
						selector.changeLeftView(appPath.getText(), "exe");
					}
				}
			});
			
			bg.add(thisButton);
			radioPanel.add(thisButton);
			
			// getComponent(counter) is thisButton, because the panel holds only these buttons, in
			// order. The comparison ignores case, and a null or unknown stored type selects no
			// button.
			if (jarFile.equalsIgnoreCase(appType) && buttons[counter].equalsIgnoreCase(jarFile))	
				((JRadioButton)radioPanel.getComponent(counter)).setSelected(true);
			else if (classFile.equalsIgnoreCase(appType) && buttons[counter].equalsIgnoreCase(classFile))	
				((JRadioButton)radioPanel.getComponent(counter)).setSelected(true);
			else if (winFile.equalsIgnoreCase(appType) && buttons[counter].equalsIgnoreCase(winFile))	
				((JRadioButton)radioPanel.getComponent(counter)).setSelected(true);
		}
		
		return radioPanel;
	}
	
	public JPanel createAppLocationPanel() {
		
		JPanel locationPanel = new JPanel();
		locationPanel.setBorder(new TitledBorder("Location of File"));
		locationPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		// A stored folder prefills the field; otherwise it starts empty and 25 columns wide.
		if (preferences.getAppLoc(file) != null)
			appPath = new JTextField(preferences.getAppLoc(file));
		else
			appPath = new JTextField(25);
		
		appPath.setBackground(Color.white);
		// Not editable, so the folder can change only through the chooser.
		appPath.setEditable(false);
		JLabel appLabel = new JLabel("File:");
		JButton appEdit = new JButton("...");
		
		appEdit.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  		
				
				// The chooser opens at the stored folder, not at one picked earlier in this
				// session.
				if (preferences.getAppLoc(file) != null) {
					
					File thisFile = new File(preferences.getAppLoc(file));
			  		fc.setCurrentDirectory(thisFile);	  		
				}
				  		
		  		if (fc.showDialog(null, "Ok") == JFileChooser.APPROVE_OPTION) {
		  			
		  			File newFile = fc.getSelectedFile();
		  			appPath.setText(newFile.toString());
		  			selector.changeLeftView(newFile.toString(), ext);
		  		}
			}			 		
		});
		
		locationPanel.add(appLabel);
		locationPanel.add(appPath);
		locationPanel.add(appEdit);		
		return locationPanel;	
	}
	
	public boolean hasChanged() {
		
		boolean changed = false;
		
		// An empty or unreadable pref.txt always counts as changed.
		if (firstTime.length == 0)
			return true;
		
		for (int i = 0; i < buttons.length; i++) {
			
			if (((JRadioButton)typeOfFile.getComponent(i)).isSelected() && !((JRadioButton)typeOfFile.getComponent(i)).getName().
					equalsIgnoreCase(firstTime[0])) {
				return true;
			}
		}
		
		// Example: a new project's pref.txt holds only "Jar File", so firstTime has length 1, and
		// this test fails and the else branch reports a change.
		if (appPath.getText() != null && firstTime.length > 1){
			
			if (!appPath.getText().equalsIgnoreCase(firstTime[1]))
				return true;
			else {
				
				Object[] rightSide = selector.getRightList().toArray();
				
				// Two header lines come before the files. So with a firstTime of 5 lines, the
				// right list must hold 3 entries, compared in order and ignoring case.
				if (rightSide.length != (firstTime.length - 2))
					return true;
				
				for (int counter = 0; counter < rightSide.length; counter ++) {
					
					if (!((String)rightSide[counter]).equalsIgnoreCase(firstTime[counter + 2]))
						return true;
				}
			}
		}
		else
			return true;
		
		return changed;
	}
	
	/**
	 * The panel counts as valid only when at least one file is on the right side. This overrides
	 * Component.isValid, which Swing calls from the JPanel constructor on (before selector exists)
	 * and to decide whether to lay out, so the layout's validity is required too.
	 */
	public boolean isValid() {
		
		if (super.isValid() && selector != null && selector.getRightList().toArray().length > 0)
			return true;
		
		return false;
	}
	
	/**
	 * These three return what the preferences handler gives for the project, not the panel's
	 * current, unsaved selections.
	 */
	public String applicationType() {
		
		return preferences.getAppType(file);
	}
	
	public String applicationLoc() {
		
		return preferences.getAppLoc(file);
	}
	
	public Object[] applicationFiles() {
		
		return preferences.getAppFiles(file);
	}

	/**
	 * Lines are written in the order firstTime expects: the selected type, the folder text, then
	 * each right-side entry.
	 */
	public void writeToPrefFile() {
		
		FileWriter out = null;
		try {
			
			// FileWriter replaces any existing pref.txt.
			out = new FileWriter(file + File.separator + "admin" + File.separator + "pref.txt");
			PrintWriter pw = new PrintWriter(out);
						
			for (int counter = 0; counter < buttons.length; counter ++) {
				
				if (((JRadioButton)typeOfFile.getComponent(counter)).isSelected())
					pw.println(((JRadioButton)typeOfFile.getComponent(counter)).getName());
			}					
						
			pw.println(appPath.getText());
			
			Object[] rightSide = selector.getRightList().toArray();
			
			for (int counter = 0; counter < rightSide.length; counter ++)
				pw.println(rightSide[counter]);
			
			out.flush();
			out.close();
			// hasChanged compares with what was just saved, not with the file as it was opened
			firstTime = (String[])preferences.readLines(file).toArray(new String[0]);
		}
		catch (Exception e) {
			
			System.out.println("writetofile: " + e);
			try { if (out != null) out.close(); } catch (Exception ce) { }
		}
	}

}
