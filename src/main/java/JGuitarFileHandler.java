/*
 * Creates project directories whose layout comes from the XML folder description that
 * JGuitarFNames also reads, and copies a project under a new name. createNewPrj builds the listed
 * folders and empty files, plus an admin folder holding a generated TConfig.xml, a one-line
 * pref.txt, a copy of Default.cls and an empty .vlm file. saveAsPrj copies the admin folder's
 * files first. It then walks the JTree that shows the project, recreating folder nodes as
 * directories and copying leaf nodes as files. All copying goes through copyFile, which throws;
 * the other methods print failures instead of throwing them.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class JGuitarFileHandler {
	
	private File xml = new File("xmlDocs" + File.separator + "JGuitarFNames.xml");
	private Element root;
	/**
	 * Used only for the first-level table written into TConfig.xml.
	 */
	private JGuitarFNames theNames = new JGuitarFNames();
	
	public JGuitarFileHandler() {
		
		try {
			
			root = (new SAXBuilder().build(xml)).getRootElement();			
		}
		catch (Exception e) {
			
			System.out.println("JGuitarFileHandler prb: " + e);
		}
	}
	
	public boolean createNewPrj(String prjName, String directory) {
		
		try {
			
			File newDirectory = new File(directory+File.separator+prjName);			
			// mkdir returns false rather than throwing when the directory exists, and that result
			// is ignored, so creation carries on inside it.
			newDirectory.mkdir();	
			
			 List folders = root.getChildren("folderName");
			 
			 for (int counter = 0; counter < folders.size(); counter ++) {
				 
				 File newDir = new File(newDirectory.getPath()+File.separator+((Element)folders.get(counter)).getAttributeValue("id"));
				 newDir.mkdir();
				 List fileExts = ((Element)folders.get(counter)).getChildren("fileExt");
				 
				 for (int counter2 = 0; counter2 < fileExts.size(); counter2 ++) {
					 
					 // Example: project "demo" and fileExt text ".x" give demo.x. The text is
					 // appended as it is, with no separator added.
					 new File(newDir.getPath()+File.separator+prjName+((Element)fileExts.get(counter2)).getText()).createNewFile();
				 }
				 
				 List subFolders = ((Element)folders.get(counter)).getChildren("folderName");
				 
				 for (int counter2 = 0; counter2 < subFolders.size(); counter2 ++) {
					 
					 File newSub = new File(newDir.getPath()+File.separator+((Element)subFolders.get(counter2)).getAttributeValue("id"));
					 newSub.mkdir();
					 
					 List subFileExts = ((Element)subFolders.get(counter2)).getChildren("fileExt");
					 
					 for (int counter3 = 0; counter3 < subFileExts.size(); counter3 ++) {
						 
						 // Subfolder files are prefixed with the subfolder name: subfolder "Sub"
						 // in project "demo" with ".x" gives Sub-demo.x.
						 new File(newSub.getPath()+File.separator+newSub.getName()+"-"+prjName+((Element)subFileExts.get(counter3)).getText()).createNewFile();
					 }
				 }
			 }
			 
			File admin = new File(newDirectory.getPath()+File.separator+"admin");
			admin.mkdir();
			
			File tcFile = new File(admin.getPath()+File.separator+"TConfig.xml");			
			tcFile.createNewFile();
			
			FileWriter out = new FileWriter(tcFile);
			PrintWriter pw = new PrintWriter(out);
			
			// Each first-level folder becomes an element named by its id. It contains the project
			// name joined to that folder's first fileExt text.
			String[][] tempFolders = theNames.getFirstLevelFolders();
			
			pw.println("<Configurations>");
			pw.println("\t<config>");
			pw.println("\t\t<enabled>enabled</enabled>");
			
			for (int counter = 0; counter < tempFolders.length; counter ++) {
				
				pw.println("\t\t<"+tempFolders[counter][0]+">"+prjName+""+tempFolders[counter][1]+ "</" + tempFolders[counter][0] + ">");
			}
			
			pw.println("\t</config>");
			pw.println("</Configurations>");
			
			out.close();
			
			File prefFile = new File(newDirectory.getPath()+File.separator+"admin"+File.separator+"pref.txt");		
			prefFile.createNewFile();		
			out = new FileWriter(prefFile);
			pw = new PrintWriter(out);
			// Only the type line is written, so a new project's pref.txt has a single line.
			pw.println("Jar File");
			out.flush();
			out.close();
			
			// The template is read from xmlDocs, relative to the working directory.
			copyFile("xmlDocs", "Default.cls", admin.getPath(), prjName+".cls");
			File vlm = new File(newDirectory.getPath()+File.separator+"admin"+File.separator+prjName+".vlm");
			vlm.createNewFile();
			
			return true;
		}
		catch (Exception e) {
			
			System.out.println("createNewPrj prb: " + e);
		}
		
		// Reached after any failure; whatever was already created stays on disk.
		return false;
	}
	
	public void saveAsPrj(JTree tree, String oldProjectPath) {
		
		String input = JOptionPane.showInputDialog("New Project Name: ");
		
		// dialog was cancelled
		if (input == null)
			return;
		
		String newPrjName = input.trim();	
		File oldDirectory = new File(oldProjectPath);
		// The copy is made beside the old project, in the same parent folder.
		File newDirectory = new File(oldDirectory.getParent()+File.separator+newPrjName);
		
		// A new name creates the folder. An existing one is reused only after Yes in the overwrite
		// dialog; No or Cancel copies nothing.
		if (!newDirectory.exists()) {
			
			newDirectory.mkdir();
			File adminDir = new File(newDirectory.getPath() + File.separator + "admin");
			adminDir.mkdir();
			
			try {
				
				// Only files directly inside admin are copied; isFile skips its subfolders.
				File[] adminFiles = new File(oldProjectPath + File.separator + "admin").listFiles();
				
				if (adminFiles != null) {
					
					for (int counter = 0; counter < adminFiles.length; counter ++) {
						
						if (adminFiles[counter].isFile())
							copyFile(adminFiles[counter].getParent(), adminFiles[counter].getName(),
									adminDir.getPath(), adminFiles[counter].getName());
					}
				}
			}
			catch(Exception e) {
				
				System.out.println("could not copy admin folder: " + e);
				JOptionPane.showMessageDialog(null, "Could not copy the admin folder: " + e, "GUITAR", JOptionPane.ERROR_MESSAGE);
			}
			
			// recreate the tree's folders in the new project and copy their files
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();		
			// Only children of the root are walked here. Each child's text names a top-level
			// folder, and that text is used as the directory name in both projects.
			int length = model.getChildCount(tree.getModel().getRoot());
					
			for (int counter = 0; counter < length; counter ++) {

				File directory = new File(newDirectory.getPath() + File.separator + 
						model.getChild(tree.getModel().getRoot(), counter));
				directory.mkdir();
				
				traverseDir((DefaultMutableTreeNode)model.getChild(tree.getModel().getRoot(), counter), 
						directory.getPath(), oldProjectPath + File.separator + directory.getName());			
			}			
		}
		else if (JOptionPane.showConfirmDialog(null, "Project Already Exists.  Overwrite Existing Project?",
				"GUITAR", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
			
			// Files already in the existing project stay unless a copy with the same name
			// overwrites them.
			File adminDir = new File(newDirectory.getPath() + File.separator + "admin");
			adminDir.mkdir();
			
			try {
				
				File[] adminFiles = new File(oldProjectPath + File.separator + "admin").listFiles();
				
				if (adminFiles != null) {
					
					for (int counter = 0; counter < adminFiles.length; counter ++) {
						
						if (adminFiles[counter].isFile())
							copyFile(adminFiles[counter].getParent(), adminFiles[counter].getName(),
									adminDir.getPath(), adminFiles[counter].getName());
					}
				}
			}
			catch(Exception e) {
				
				System.out.println("could not copy admin folder: " + e);
				JOptionPane.showMessageDialog(null, "Could not copy the admin folder: " + e, "GUITAR", JOptionPane.ERROR_MESSAGE);
			}
			
			// recreate the tree's folders in the new project and copy their files
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();		
			int length = model.getChildCount(tree.getModel().getRoot());
					
			for (int counter = 0; counter < length; counter ++) {

				File directory = new File(newDirectory.getPath() + File.separator + 
						model.getChild(tree.getModel().getRoot(), counter));
				directory.mkdir();
				
				traverseDir((DefaultMutableTreeNode)model.getChild(tree.getModel().getRoot(), counter), 
						directory.getPath(), oldProjectPath + File.separator + directory.getName());			
			}
		}	
	}
	
	/**
	 * Handles one tree level. oldLoc is the node's folder in the old project and currentLoc its
	 * counterpart in the new one; both grow by the child folder's name on each recursion.
	 */
	private void traverseDir(DefaultMutableTreeNode oldNode, String currentLoc, String oldLoc) {
		
		int length = oldNode.getChildCount();
		
		for (int counter = 0; counter < length; counter ++) {
			
			// a folder node allows children even when empty, so an empty folder is made, not copied
			if (!oldNode.getChildAt(counter).getAllowsChildren()) {
				
				try {
					
					// A file that fails to copy is printed and skipped, and the walk goes on with
					// its siblings.
					copyFile(oldLoc, oldNode.getChildAt(counter).toString(),currentLoc, oldNode.getChildAt(counter).toString());
				}
				catch (Exception e) {
					
					System.out.println("copying file prb: " + e);
				}
			}
			else {
				
				File newDir = new File(currentLoc + File.separator + oldNode.getChildAt(counter).toString());
				newDir.mkdir();
				traverseDir((DefaultMutableTreeNode)oldNode.getChildAt(counter), newDir.getPath(), oldLoc + File.separator + newDir.getName());
			}	
		}		
	}
	
	/**
	 * Copies one byte at a time through buffered streams; dest is created or truncated. A file
	 * given as its own destination is left as it is, as truncating it would lose its content.
	 */
	public void copyFile(String srcDir, String srcFile, String destDir, String destFile)
			throws IOException {
		
		File src = new File(srcDir, srcFile);
		File dest = new File(destDir, destFile);
		
		// Canonical paths resolve relative parts and links, so two spellings of the same file
		// still match. getCanonicalFile can throw IOException to the caller.
		if (src.getCanonicalFile().equals(dest.getCanonicalFile()))
			return;
		
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {
		
		int b;
		
		while ((b = in.read()) != -1) 
			out.write(b);
		}
	}
}
