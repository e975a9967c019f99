/**
 * NewTree's tree view; it is the same as Jtree.
 */
public class Jtree1 extends Jtree {
	
	public Jtree1(FileSystemModel1 model) {
		
		super(model);
	}
}
