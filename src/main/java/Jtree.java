import javax.swing.JTree;

/**
 * The tree view of a FileSystemModel.
 */
public class Jtree extends JTree {
	
	public Jtree(FileSystemModel model) {
		
		super(model);
	}
}
