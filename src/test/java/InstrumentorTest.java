/*
 * These tests drive the instrumentor's steps on two small sources, run the compiled copy in child
 * JVMs, and check the coverage report that JGuitarResultProcessor shows. Steps 1 and 3 are called
 * by reflection on a background thread and end in a message dialog that step reads and closes;
 * steps 2 and 4 are command scripts run through cmd. main is the child JVM's entry point: with
 * arguments it runs A and writes the counters once; without arguments it writes the counters
 * twice.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class InstrumentorTest {

	/**
	 * Child JVMs use the same runtime as this one.
	 */
	private static final String JAVA = System.getProperty("java.home") + "/bin/java";

	/** Child JVM driver: with arguments one run of the instrumented application A ended by
	 *  _prof.prof.write() as the replayer ends it, else two runs of _prof.prof.write(). */
	public static void main(String[] args) throws Exception {
		// The arguments go to A's main unchanged. For example, "x" has length 1 and "xy" has
		// length 2, which decides whether B calls the Runnable.
		if (args.length > 0) {
			Class.forName("A").getMethod("main", String[].class).invoke(null, (Object) args);
			_prof.prof.write();
			return;
		}
		// Counters are set before each write. The no-argument test checks only that test0.out and
		// test1.out appear.
		_prof.prof.cnt[0] = 3;
		_prof.prof.cnt[2] = 1;
		_prof.prof.write();
		_prof.prof.cnt[5] = 2;
		_prof.prof.cnt[_prof.prof.cnt.length - 1] = 1;
		_prof.prof.write();
	}

	/**
	 * Collects every match depth first, and also searches inside components that themselves match.
	 */
	private static void collect(Container c, Class type, Vector found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Container)
				collect((Container) child, type, found);
		}
	}

	/** Runs a step that ends in a message dialog, closes the dialog and returns its message. */
	private static String step(final JGuitarInstrumentor ins, final String method) throws Exception {
		// The step runs on its own thread because its message dialog blocks the caller until
		// closed. Exceptions from invoke are swallowed, so a failing step shows only through its
		// message or by timing out.
		Thread t = new Thread() {
			public void run() {
				try { JGuitarInstrumentor.class.getMethod(method).invoke(ins); } catch (Exception e) { }
			}
		};
		t.start();
		// Polls up to 100 times at 100 ms each, about ten seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					Vector panes = new Vector();
					collect(w, JOptionPane.class, panes);
					// Concatenating with "" turns the message object into a string, and a null
					// message into "null".
					String msg = "" + ((JOptionPane) panes.get(0)).getMessage();
					// Disposing the dialog releases the step thread, which is then given five
					// seconds to finish.
					w.dispose();
					t.join(5000);
					return msg;
				}
			Thread.sleep(100);
		}
		fail(method + " showed no message");
		return null;
	}

	private static void run(File dir, String... cmd) throws Exception {
		// The child's output goes to this process's own streams, and any nonzero exit code fails
		// the test.
		assertEquals(0, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void stepsInstrumentAndCompileTheSourcesWhoseRunsAreCounted() throws Exception {
		File tmp = Files.createTempDirectory("instr").toFile();
		File src = new File(tmp, "src"), copy = new File(tmp, "copy"), inst = new File(tmp, "inst");
		src.mkdirs();
		copy.mkdirs();
		// src holds the sources, copy receives the instrumented and compiled copy, and inst is
		// where the runs write their counters.
		inst.mkdirs();
		// Counters belong on lines 7 and 9 of A and 4 and 6 of B only: not in a class body, before
		// super(), on a lone if body, on a continuation line or on a method head.
		ExternalToolsTest.write(new File(src, "A.java"), "public class A {\n\tint n = 1;\n\tA(String s) {\n\t\tsuper();\n"
			+ "\t\tif (s.length() > 1)\n\t\t\tn = 2;\n\t\tB.run(new Runnable() {\n\t\t\tpublic void run() {\n\t\t\t\tn++;\n"
			+ "\t\t\t}\n\t\t}, s\n\t\t\t.length());\n\t}\n\tpublic static void main(String[] a) { new A(a[0]); }\n}\n");
		ExternalToolsTest.write(new File(src, "B.java"), "class B {\n\tstatic void run(Runnable r, int k) {\n\t\tif (k > 1) {\n"
			+ "\t\t\tr.run();\n\t\t}\n\t\tk = 0;\n\t}\n}\n");

		JGuitarInstrumentor ins = new JGuitarInstrumentor(true);
		try {
			Vector fields = new Vector(), selectors = new Vector();
			// The first text field found takes the source folder and the second takes the copy
			// folder.
			collect(ins.getContentPane(), JTextField.class, fields);
			collect(ins.getContentPane(), JGuitarSelector.class, selectors);
			((JTextField) fields.get(0)).setText(src.getPath());
			((JTextField) fields.get(1)).setText(copy.getPath());
			JGuitarSelector sel = (JGuitarSelector) selectors.get(0);
			// The left list is filled with src's .java files, and both files are then chosen on
			// the right.
			sel.changeLeftView(src.getPath(), "java");
			sel.addRightSide(new Object[] {"A.java", "B.java"});

			assertEquals("Step1 successfully completed", step(ins, "instr_instr"));
			// Step 2 is a script in the copy folder, run through cmd there.
			run(copy, "cmd", "/c", "Start", "Step2.cmd");
			assertEquals("Step3 successfully completed", step(ins, "step3"));
			run(copy, "cmd", "/c", "Start", "Step4.cmd");
		} finally {
			ins.dispose();
		}
		// Two replays of the compiled copy where no numbers.txt is, as in the install folder.
		String cp = copy + File.pathSeparator + System.getProperty("java.class.path");
		run(inst, JAVA, "-cp", cp, "InstrumentorTest", "x");
		run(inst, JAVA, "-cp", cp, "InstrumentorTest", "xy");
		// numbers.txt ends up holding the run count: two replays give 2.
		assertEquals("2", read(new File(inst, "numbers.txt")).trim());

		// The report lists the two result files in the order given.
		JGuitarResultProcessor report = new JGuitarResultProcessor(
			new File[] {new File(inst, "test0.out"), new File(inst, "test1.out")});
		Vector areas = new Vector();
		collect(report.getContentPane(), JTextArea.class, areas);
		String text = ((JTextArea) areas.get(0)).getText();
		report.dispose();
		assertTrue(text, text.endsWith("Coverage of test0.out\n  A.java: 1 of 2 lines run (50%)\n    run: 7\n    not run: 9\n"
			+ "  B.java: 1 of 2 lines run (50%)\n    run: 6\n    not run: 4\n\nCoverage of test1.out\n"
			+ "  A.java: 2 of 2 lines run (100%)\n    run: 7 9\n    not run:\n  B.java: 2 of 2 lines run (100%)\n    run: 4 6\n    not run:\n"));
	}

	@Test
	public void step3WithoutProfJavaFailsAndWritesNothing() throws Exception {
		// The folder has an empty _prof directory and no prof.java source, so step 3 has nothing
		// to compile.
		File copy = Files.createTempDirectory("instr").toFile();
		new File(copy, "_prof").mkdir();
		JGuitarInstrumentor ins = new JGuitarInstrumentor(true);
		try {
			Vector fields = new Vector();
			collect(ins.getContentPane(), JTextField.class, fields);
			((JTextField) fields.get(1)).setText(copy.getPath());
			assertTrue(step(ins, "step3").startsWith("Step3 failed"));
		} finally {
			ins.dispose();
		}
		// The failed step must not leave a prof.java behind.
		assertFalse(new File(copy, "_prof/prof.java").exists());
	}

	@Test
	public void profCreatesMissingNumbersFileAndNoResultFilesShowNothing() throws Exception {
		File dir = Files.createTempDirectory("prof").toFile();
		// main with no arguments, run in an empty folder, writes twice; test0.out and test1.out
		// must appear even though no numbers.txt existed beforehand.
		run(dir, JAVA, "-cp", System.getProperty("java.class.path"), "InstrumentorTest");
		assertTrue(new File(dir, "test0.out").exists());
		assertTrue(new File(dir, "test1.out").exists());

		// With no files the report window is not shown.
		assertFalse(new JGuitarResultProcessor(new File[0]).isShowing());
	}
}
