import java.io.File;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over a folder: one DefaultMutableTreeNode per folder (inner node, allows children)
 * and per file (leaf), each holding the name on disk as its user object. Adding, removing and
 * renaming change the tree only; refresh reads the folder again.
 */
public class FileSystemModel extends DefaultTreeModel {
	
	private String path;
	private Jtree tree;
	
	public FileSystemModel(String path) {
		
		super(null, true);
		this.path = path;
		refresh();
	}
	
	public void settree(Jtree tree) {
		
		this.tree = tree;
	}
	
	private DefaultMutableTreeNode createNode(File file) {
		
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(file.getName(), file.isDirectory());
		File[] children = file.listFiles();
		
		if (children != null) {
			
			Arrays.sort(children);
			
			for (int counter = 0; counter < children.length; counter ++)
				node.add(createNode(children[counter]));
		}
		
		return node;
	}
	
	/**
	 * Rebuilds the whole tree from the folder on disk.
	 */
	public void refresh() {
		
		setRoot(createNode(new File(path)));
	}
	
	private DefaultMutableTreeNode getSelectedNode() {
		
		TreePath selected = tree == null ? null : tree.getSelectionPath();
		return selected == null ? null : (DefaultMutableTreeNode)selected.getLastPathComponent();
	}
	
	/**
	 * The selected node's name, or null when nothing is selected.
	 */
	public Object getselecteditem() {
		
		DefaultMutableTreeNode node = getSelectedNode();
		return node == null ? null : node.getUserObject();
	}
	
	/**
	 * Removes the selected node; the root stays.
	 */
	public void removeCurrentNode() {
		
		DefaultMutableTreeNode node = getSelectedNode();
		
		if (node != null && node.getParent() != null)
			removeNodeFromParent(node);
	}
	
	/**
	 * Adds a leaf named a under the selected folder (the root when nothing is selected). False when
	 * the selection is a file or the folder already has an entry of that name.
	 */
	public boolean addnode(Object a) {
		
		DefaultMutableTreeNode parent = getSelectedNode();
		
		if (parent == null)
			parent = (DefaultMutableTreeNode)getRoot();
		
		if (!parent.getAllowsChildren())
			return false;
		
		for (int counter = 0; counter < parent.getChildCount(); counter ++) {
			
			if (((DefaultMutableTreeNode)parent.getChildAt(counter)).getUserObject().equals(a))
				return false;
		}
		
		insertNodeInto(new DefaultMutableTreeNode(a, false), parent, parent.getChildCount());
		return true;
	}
	
	/**
	 * Asks for a file name and adds it with addnode.
	 */
	public void addfilenode() {
		
		String name = JOptionPane.showInputDialog("File Name: ");
		
		if (name != null && name.trim().length() > 0)
			addnode(name.trim());
	}
	
	/**
	 * Asks for a new name for the selected node.
	 */
	public void rename() {
		
		DefaultMutableTreeNode node = getSelectedNode();
		
		if (node == null)
			return;
		
		String name = JOptionPane.showInputDialog("New Name: ", node.getUserObject());
		
		if (name != null && name.trim().length() > 0)
			valueForPathChanged(new TreePath(getPathToRoot(node)), name.trim());
	}
}
