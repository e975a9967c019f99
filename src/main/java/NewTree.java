/*
 * Builds a frame titled "Test Suite" that shows a tree over a FileSystemModel1 made from the
 * constructor text, with Add and Delete buttons above it. Almost every operation is handed to the
 * model, which the constructor links back to the tree through settree. Button clicks reach
 * actionPerformed and go to addfilenode or delfilenode. getitemforpop selects the node under a
 * point and returns its user object. Closing the window only hides the frame.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class NewTree extends JFrame implements MouseListener, ActionListener {
	JPanel jp;
	JPanel jp1;
	JButton jadd;
	JButton jdelete;
	FileSystemModel1 fileSystemDataModel;
	Jtree1 tree;
	int index = 0;
	String path;
	FileSystemModel1 tmodel;
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	DefaultMutableTreeNode rootNode;
	DefaultTreeModel treeModel;
	String filename;
	File f;
	int i = 2;

	public NewTree(String text) {
		super("Test Suite");
		jadd = new JButton("Add");
		jdelete = new JButton("Delete");
		jp = new JPanel();
		jp1= new JPanel();
		jp.add(jadd);
		jp.add(jdelete);
		jadd.addActionListener(this);
		jdelete.addActionListener(this);

		// Model is built first so the tree can use it, then settree gives the model the tree it
		// serves.
		fileSystemDataModel = new FileSystemModel1(text);
		tree = new Jtree1(fileSystemDataModel);
		fileSystemDataModel.settree(tree);
		getContentPane().setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(tree);
		// Scroll pane is fixed at 325x400 with both bars always shown, inside a 355x475 frame that
		// cannot be resized.
		scrollPane.setPreferredSize(new Dimension(325, 400));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jp1.add(scrollPane);
		getContentPane().add(jp, BorderLayout.NORTH);
		getContentPane().add(jp1,BorderLayout.SOUTH);
		// The handler hides the frame rather than disposing it, so it can be shown again with its
		// tree intact.
		addWindowListener(new WindowEventHandler(this));
		setSize(355, 475);
		setLocation(150, 50);
		setResizable(false);
		// Shown only after every component is added, so the first layout includes them all.
		show();
	}

	/**
	 * Passes on the model's selected item; null from the model gives null.
	 */
	public Object getselecteditem() {
		Object ans = fileSystemDataModel.getselecteditem();
		if (ans != null) {
			return ans;
		} else
			return null;
	}

	/**
	 * Same call as delfilenode: both remove the model's current node.
	 */
	public void removenode() {
		fileSystemDataModel.removeCurrentNode();
	}

	public boolean addnode(Object o) {

		return fileSystemDataModel.addnode(o);
	}

	/**
	 * Static so it holds only the given frame, which it hides on close.
	 */
	static class WindowEventHandler extends WindowAdapter {
		private final NewTree frame;

		WindowEventHandler(NewTree frame) {
			this.frame = frame;
		}

		public void windowClosing(WindowEvent e) {
			frame.setVisible(false);
		}
	}

	public void mousePressed(MouseEvent ex) {
	}

	public void mouseClicked(MouseEvent ex) {
	}

	public void mouseEntered(MouseEvent ex) {
	}

	public void mouseExited(MouseEvent ex) {
	}

	public void mouseReleased(MouseEvent ex) {
	}
	
	/**
	 * Each button is checked on its own; a source can match at most one.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == jadd) {
			addfilenode();
			// Repaint after adding so the new node shows at once.
			tree.repaint();
		}
		if (ae.getSource() == jdelete) {
			delfilenode();
		}
	}
	/**
	 * Uses pixel coordinates in the tree; the path there is made the selection before its node is
	 * read.
	 */
	public Object getitemforpop(int x, int y) {
		Object ans = null;

		TreePath p = tree.getPathForLocation(x, y);
		tree.setSelectionPath(p);
		if (p != null) {
			// The path is looked up again at the same point, and its last component gives the user
			// object returned.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getPathForLocation(x, y).getLastPathComponent();
			ans = node.getUserObject();
		}
		if (ans != null)
			return ans;
		else
			return null;
	}
	/**
	 * Refresh, add, delete and rename each go straight to the model.
	 */
	public void refresh(){
		fileSystemDataModel.refresh();
	}
	
	public void addfilenode(){
		fileSystemDataModel.addfilenode();
	}
	
	public void delfilenode(){
		fileSystemDataModel.removeCurrentNode();
	}
	public void rename(){
		fileSystemDataModel.rename();
	}

}
