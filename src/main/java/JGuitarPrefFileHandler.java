import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * Reads a project's admin/pref.txt: line 1 the application type, line 2 the folder of the
 * application, then one chosen file per line (the layout JGuitarApplicationPanel writes).
 */
public class JGuitarPrefFileHandler {
	
	public String getAppType(File project) {
		
		Vector lines = readLines(project);
		return lines.size() > 0 ? (String)lines.get(0) : null;
	}
	
	/**
	 * Returns null when pref.txt has no second line.
	 */
	public String getAppLoc(File project) {
		
		Vector lines = readLines(project);
		return lines.size() > 1 ? (String)lines.get(1) : null;
	}
	
	public Object[] getAppFiles(File project) {
		
		Vector lines = readLines(project);
		return lines.size() > 2 ? lines.subList(2, lines.size()).toArray() : new Object[0];
	}
	
	/**
	 * All lines of pref.txt, none when it cannot be read.
	 */
	Vector readLines(File project) {
		
		Vector lines = new Vector();
		
		try {
			
			BufferedReader br = new BufferedReader(new FileReader(project + File.separator + "admin" + File.separator + "pref.txt"));
			String line;
			
			while ((line = br.readLine()) != null)
				lines.add(line);
			
			br.close();
		}
		catch (Exception e) {
			
			System.out.println("pref.txt read prb: " + e);
		}
		
		return lines;
	}
}
