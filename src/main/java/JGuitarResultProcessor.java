import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Coverage report from the result files the instrumented application writes (a "FILE <name>" line
 * per source file, then one "<line> <count>" line per counter): per source file the lines run and
 * not run and the share covered, first over all chosen files together, then per chosen file.
 */
public class JGuitarResultProcessor extends JFrame {
	
	private Vector sources = new Vector();
	
	public JGuitarResultProcessor(File[] files) {
		
		setTitle("Coverage Report");
		// Choosing no files shows nothing.
		if (files.length == 0)
			return;
		
		Hashtable all = new Hashtable();
		StringBuffer perFile = new StringBuffer();
		for (int i = 0; i < files.length; i++) {
			
			Hashtable one = new Hashtable();
			read(files[i], one);
			read(files[i], all);
			perFile.append("\nCoverage of " + files[i].getName() + "\n" + report(one));
		}
		
		JTextArea text = new JTextArea("Coverage over all " + files.length + " chosen files\n" + report(all) + perFile);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(text));
		setSize(600, 500);
		show();
	}
	
	/**
	 * Adds the counts of one result file to counts: source name -> (line -> summed count).
	 */
	private void read(File file, Hashtable counts) {
		
		try {
			
			BufferedReader in = new BufferedReader(new FileReader(file));
			TreeMap lines = null;
			String line;
			while ((line = in.readLine()) != null) {
				
				if (line.startsWith("FILE ")) {
					
					String name = line.substring(5);
					if (!sources.contains(name))
						sources.addElement(name);
					if (counts.get(name) == null)
						counts.put(name, new TreeMap());
					lines = (TreeMap) counts.get(name);
				}
				else if (lines != null && line.trim().length() > 0) {
					
					String[] pair = line.trim().split(" ");
					Integer ln = Integer.valueOf(pair[0]);
					int before = lines.get(ln) == null ? 0 : ((Integer) lines.get(ln)).intValue();
					lines.put(ln, new Integer(before + Integer.parseInt(pair[1])));
				}
			}
			in.close();
		}
		catch (Exception e) {
			
			System.out.println("result file read prb: " + e);
		}
	}
	
	/**
	 * One entry per source file: lines run / all lines with the share, then the lines run and
	 * the lines not run. A line holding several counted statements is run if any of them ran.
	 */
	protected String report(Hashtable counts) {
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < sources.size(); i++) {
			
			TreeMap lines = (TreeMap) counts.get(sources.elementAt(i));
			if (lines == null)
				continue;
			StringBuffer run = new StringBuffer();
			StringBuffer notRun = new StringBuffer();
			int covered = 0;
			for (Iterator it = lines.keySet().iterator(); it.hasNext();) {
				
				Object ln = it.next();
				if (((Integer) lines.get(ln)).intValue() > 0) {
					
					covered++;
					run.append(" " + ln);
				}
				else
					notRun.append(" " + ln);
			}
			sb.append("  " + sources.elementAt(i) + ": " + covered + " of " + lines.size()
					+ " lines run (" + (lines.isEmpty() ? 0 : covered * 100 / lines.size()) + "%)\n"
					+ "    run:" + run + "\n    not run:" + notRun + "\n");
		}
		return sb.toString();
	}
}
