/*
 * Shows a fixed-size window with Add and Delete buttons above a scrolling Jtree built over a
 * FileSystemModel for the given path. Tree operations such as selection, adding, removing,
 * renaming and refreshing are passed straight to that model, which also keeps a reference back to
 * the tree. Button clicks arrive in actionPerformed, and the popup helper maps a screen point to
 * the user object of the row there.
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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class LoadTree extends JFrame implements MouseListener,ActionListener {
    
    JPanel jp,jp1;
    JButton jadd,jdelete;
    /**
     * Backing model for the tree; every node operation of this frame goes through it.
     */
    FileSystemModel fileSystemDataModel;
    Jtree tree;
    int index = 0;
    String path;
    FileSystemModel tmodel;
    DefaultMutableTreeNode rootNode;
    DefaultTreeModel treeModel ;
    String filename;
    File f;
    int i =2;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    
    public LoadTree(String path) {
	super("Test Suite");
	
	jadd = new JButton("Add");
	jdelete = new JButton("Delete");
	jp = new JPanel();
	jp1 = new JPanel();
	jp.add(jadd);
	jp.add(jdelete);
	jadd.addActionListener(this);
	jdelete.addActionListener(this);
	fileSystemDataModel = new FileSystemModel(path);
	tree = new Jtree(fileSystemDataModel);
	// The model is created before the tree it backs, so it can only be given the tree once both
	// exist; this call must stay after the Jtree constructor.
	fileSystemDataModel.settree(tree);
	getContentPane().setLayout(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(tree);
        scrollPane.setPreferredSize(new Dimension(325, 400));
        scrollPane.setHorizontalScrollBarPolicy(
                    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	jp1.add(scrollPane);
         
	getContentPane().add(jp, BorderLayout.NORTH);
	getContentPane().add(jp1, BorderLayout.SOUTH);
	addWindowListener(new WindowEventHandler(this));
	setSize(355,475);
	setLocation(150,100);
	setResizable(false);
        show();
          
    }
    
    /**
     * Passes on the model's current selection as it is, so a null from the model comes back as
     * null.
     */
    public Object getselecteditem()
    {
    	Object a;
	a = fileSystemDataModel.getselecteditem();
	if (a !=null)
		return a;
	else
		return null;
    }
    
    /**
     * Makes the same model call as delfilenode, which the Delete button uses.
     */
    public void removenode(){
    	fileSystemDataModel.removeCurrentNode();
    }
    
    public boolean addnode(Object a){
	return fileSystemDataModel.addnode(a);
    }

    
    
    /**
     * Window listener that holds the frame it closes, so the close action can reach it through the
     * stored reference.
     */
    static class WindowEventHandler extends WindowAdapter {
        private final LoadTree loadTree;
    
	WindowEventHandler(LoadTree loadTree) {
            this.loadTree = loadTree; 
        }
    
        /**
         * Hiding rather than disposing keeps the frame and its tree state for a later
         * setVisible(true).
         */
        public void windowClosing(WindowEvent evt) {
            loadTree.setVisible(false); 
        }
    }

    
    /********************************************************************************
 	Function	: mousePressed()
 	Description	: Function used to handle mouse press event
 	***********************************************************************************/
     public void mousePressed(MouseEvent me)
     
     {
     }
 
 	/********************************************************************************
 	Function	: mouseClicked()
 	Description	: Function used to handle mouse clicked event
 	***********************************************************************************/
 
 	public void mouseClicked(MouseEvent me)
 
 	{
 	}
 
 	/********************************************************************************
 	Function	: mouseEntered()
 	Description	: Function used to handle mouse entered event
 	***********************************************************************************/
 
 	public void mouseEntered(MouseEvent me)
 
 	{
 	}
 
 	/********************************************************************************
 	Function	: mouseExited()
 	Description	: Function used to handle mouse exited event
 	***********************************************************************************/
 
 	public void mouseExited(MouseEvent me)
 	{
 	}
 
 	/********************************************************************************
 	Function	: mouseReleased()
 	Description	: Function used to handle mouse released event
 	***********************************************************************************/
 
 	public void mouseReleased(MouseEvent me)
 
 	{
 	}
 	
 	 /**
 	  * The two source checks are independent; only the Add path repaints the tree after the model
 	  * changes.
 	  */
 	 public void actionPerformed(ActionEvent e1){
 	  if(e1.getSource() == jadd){
 		 addfilenode();
 		 tree.repaint();
 	  }
 	  if(e1.getSource() == jdelete){
 		  delfilenode();
 	  }
 	}

    /**
     * Selects and returns the user object of the tree row under point x, y. A point outside every
     * row gives a null path, which is still passed to setSelectionPath, and null is returned. Each
     * node must be a DefaultMutableTreeNode or the cast throws ClassCastException.
     */
    public Object getitemforpop(int x,int y){
	Object node = null;
	Object item = null;
	TreePath p = tree.getPathForLocation(x,y);
	tree.setSelectionPath(p);
	if (p !=null){
		// Looks the path up a second time at the same point, which gives the same row as p.
		node = tree.getPathForLocation(x,y).getLastPathComponent();
		item= ((DefaultMutableTreeNode)node).getUserObject();
	}
	if(item !=null )
		return item ;
	else
		return null;
    }
    	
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
