/**
 * NewTree's folder model; it is the same as FileSystemModel.
 */
public class FileSystemModel1 extends FileSystemModel {
	
	public FileSystemModel1(String path) {
		
		super(path);
	}
}
