import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The window of one open project, titled with the project folder's name: the project's folder
 * tree on the left, its application choices (JGuitarApplicationPanel) on the right.
 */
public class JGuitarProject extends JInternalFrame {
	
	private String projectPath;
	private FileSystemModel model;
	private Jtree tree;
	private JGuitarApplicationPanel appPanel;
	
	/**
	 * xmlDocsPath is not read: the folder layout the window needs is on disk and in TConfig.xml.
	 */
	public JGuitarProject(String xmlDocsPath, String projectPath) {
		
		super(new File(projectPath).getName(), true, true, true, true);
		this.projectPath = projectPath;
		model = new FileSystemModel(projectPath);
		tree = new Jtree(model);
		model.settree(tree);
		appPanel = new JGuitarApplicationPanel(new File(projectPath));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), appPanel);
		split.setDividerLocation(200);
		getContentPane().add(split);
		setSize(700, 400);
	}
	
	/**
	 * One row per config of admin/TConfig.xml whose enabled text is "enabled": column 0 that text,
	 * then the texts of the config's other elements in order (the file names, in the folder order
	 * of JGuitarFNames.xml that JGuitarGetFilePaths reads as columns 1 to 6).
	 */
	public String[][] TConfigGetEnabledEntries() {
		
		Vector rows = new Vector();
		
		try {
			
			File tConfig = new File(projectPath + File.separator + "admin" + File.separator + "TConfig.xml");
			List configs = new SAXBuilder().build(tConfig).getRootElement().getChildren("config");
			
			for (int counter = 0; counter < configs.size(); counter ++) {
				
				List entries = ((Element)configs.get(counter)).getChildren();
				
				if (!"enabled".equals(((Element)configs.get(counter)).getChildText("enabled")))
					continue;
				
				String[] row = new String[entries.size()];
				
				for (int counter2 = 0; counter2 < row.length; counter2 ++)
					row[counter2] = ((Element)entries.get(counter2)).getText();
				
				rows.add(row);
			}
		}
		catch (Exception e) {
			
			System.out.println("TConfig.xml prb: " + e);
		}
		
		return (String[][])rows.toArray(new String[rows.size()][]);
	}
	
	public String getTypeOfApp() {
		
		return appPanel.applicationType();
	}
	
	public String getLocOfApp() {
		
		return appPanel.applicationLoc();
	}
	
	public Object[] getFilesOfApp() {
		
		return appPanel.applicationFiles();
	}
	
	public void save() {
		
		appPanel.writeToPrefFile();
	}
	
	/**
	 * Asks whether to save when the choices differ from pref.txt (Cancel keeps the window open),
	 * then closes the window, which tells the frame's listeners it is closing.
	 */
	public void saveChanges() {
		
		if (appPanel.hasChanged()) {
			
			int answer = JOptionPane.showConfirmDialog(this, "Save changes to " + getTitle() + "?", getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
			
			if (answer == JOptionPane.YES_OPTION)
				save();
			else if (answer != JOptionPane.NO_OPTION)
				return;
		}
		
		doDefaultCloseAction();
	}
	
	/**
	 * The project's folder tree, read again from disk so that it holds the files made since the
	 * window opened.
	 */
	public JTree getPConfigJTree() {
		
		model.refresh();
		return tree;
	}
}
