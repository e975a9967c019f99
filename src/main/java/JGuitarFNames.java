/*
 * Reads a project's folder layout from xmlDocs/JGuitarFNames.xml, resolved against the working
 * directory, and answers queries over its folderName elements. Each folderName carries an id
 * attribute and a fileExt child, and the code reads nested folderName children only one level
 * deep. The getters return folder ids, with or without subfolders, or tables whose rows pair an id
 * with its fileExt text.
 */
import java.io.File;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class JGuitarFNames {
	
	private String[] folderNames;
	private String[] fileExtensions;
	private String[][] extForFolder;
	private File xml = new File("xmlDocs" + File.separator + "JGuitarFNames.xml");
	private Element root;
	/**
	 * Column count of the tables: column 0 holds the id and column 1 the fileExt text.
	 */
	int arrayColumn;
	
	public JGuitarFNames() {
		
		try {
			
			// The XML is parsed once, here; a failure is only printed, and root then stays null.
			root = (new SAXBuilder().build(xml)).getRootElement();
			arrayColumn = 2;
		}
		catch (Exception e) {
			
			System.out.println("JGuitarFNames prb: " + e);
		}
	}
	
	public String[] getFolderNames(boolean subFolders) {
		
		Vector temp = new Vector();
		List folders = root.getChildren("folderName");
		
		for (int counter = 0; counter < folders.size(); counter ++) {
			
			temp.add(((Element)folders.get(counter)).getAttributeValue("id"));
			
			if (subFolders) {
				
				List current = ((Element)folders.get(counter)).getChildren("folderName");
				
				for (int counter2 = 0; counter2 < current.size(); counter2 ++) {
					
					temp.add(((Element)current.get(counter2)).getAttributeValue("id"));
				}
			}		
		}
		
		// Each top-level id comes first, followed by its subfolder ids when subFolders is true.
		return (String[])temp.toArray(new String[temp.size()]);
	}
	
	public String[] getFileExt() {
		
		return fileExtensions;
	}
	
	public String[][] getExtForFolders(){
		
		String[] tempFolderNames = getFolderNames(true);
		List folders = root.getChildren("folderName");
		extForFolder = new String[tempFolderNames.length][arrayColumn];		
		// rows follow getFolderNames(true): each folder, then its subfolders
		int row = 0;
		
		for (int counter = 0; counter < folders.size(); counter ++) {
			
			extForFolder[row][0] = ((Element)folders.get(counter)).getAttributeValue("id");
			// getChild takes only the first fileExt child, so any further extensions of a folder
			// are left out of the table.
			extForFolder[row++][1] = ((Element)folders.get(counter)).getChild("fileExt").getText();
			
			List current = ((Element)folders.get(counter)).getChildren("folderName");
			
			for (int counter2 = 0; counter2 < current.size(); counter2 ++) {
				
				extForFolder[row][0] = ((Element)current.get(counter2)).getAttributeValue("id");
				extForFolder[row++][1] = ((Element)current.get(counter2)).getChild("fileExt").getText();				
			}			
		}
		
		return extForFolder;
	}
	
    public String[][] getFirstLevelFolders(){
		
		String[] tempFolderNames = getFolderNames(false);
		List folders = root.getChildren("folderName");
		extForFolder = new String[tempFolderNames.length][arrayColumn];		
		
		for (int counter = 0; counter < folders.size(); counter ++) {
			
			// The row index matches the folder index, as there is one row per top-level folder.
			extForFolder[counter][0] = ((Element)folders.get(counter)).getAttributeValue("id");
			extForFolder[counter][1] = ((Element)folders.get(counter)).getChild("fileExt").getText();
		}
		
		return extForFolder;
	}
}
