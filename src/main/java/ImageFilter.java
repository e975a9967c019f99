import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for the coverage result files (test<N>.out) that the instrumented application
 * writes, and for folders to walk through.
 */
public class ImageFilter extends FileFilter {
	
	public boolean accept(File f) {
		
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".out");
	}
	
	public String getDescription() {
		
		return "Coverage Results (*.out)";
	}
}
