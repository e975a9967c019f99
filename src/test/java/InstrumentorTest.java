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
import javax.tools.ToolProvider;

import org.junit.Test;

public class InstrumentorTest {

	/** Child JVM driver: two runs of the instrumented application's _prof.prof.write(). */
	public static void main(String[] args) {
		_prof.prof.cnt[0] = 3;
		_prof.prof.cnt[2] = 1;
		_prof.prof.write();
		_prof.prof.cnt[5] = 2;
		_prof.prof.cnt[_prof.prof.cnt.length - 1] = 1;
		_prof.prof.write();
	}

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
		Thread t = new Thread() {
			public void run() {
				try { JGuitarInstrumentor.class.getMethod(method).invoke(ins); } catch (Exception e) { }
			}
		};
		t.start();
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					Vector panes = new Vector();
					collect(w, JOptionPane.class, panes);
					String msg = "" + ((JOptionPane) panes.get(0)).getMessage();
					w.dispose();
					t.join(5000);
					return msg;
				}
			Thread.sleep(100);
		}
		fail(method + " showed no message");
		return null;
	}

	private static int java(File dir, String cp) throws Exception {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, "InstrumentorTest")
			.directory(dir).inheritIO().start().waitFor();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void stepsWriteScriptsAndProfWhoseRunsAreCounted() throws Exception {
		File tmp = Files.createTempDirectory("instr").toFile();
		File src = new File(tmp, "src"), copy = new File(tmp, "copy");
		new File(copy, "_prof").mkdirs();
		src.mkdirs();
		new File(src, "A.java").createNewFile();
		new File(src, "B.java").createNewFile();
		Files.copy(new File("src/main/java/_prof/prof.java").toPath(), new File(copy, "_prof/prof.java").toPath());

		JGuitarInstrumentor ins = new JGuitarInstrumentor(true);
		try {
			Vector fields = new Vector(), selectors = new Vector();
			collect(ins.getContentPane(), JTextField.class, fields);
			collect(ins.getContentPane(), JGuitarSelector.class, selectors);
			((JTextField) fields.get(0)).setText(src.getPath());
			((JTextField) fields.get(1)).setText(copy.getPath());
			JGuitarSelector sel = (JGuitarSelector) selectors.get(0);
			sel.changeLeftView(src.getPath(), "java");
			sel.addRightSide(new Object[] {"A.java", "B.java"});

			assertEquals("Step1 successfully completed", step(ins, "instr_instr"));
			String step2 = read(new File(copy, "Step2.cmd"));
			assertTrue(step2, step2.startsWith("copy \"" + src.getPath() + "\" \"" + copy.getPath() + "\""));
			assertTrue(step2, step2.endsWith("java instr.instr_stmt A.java B.java "));

			assertEquals("Step3 successfully completed", step(ins, "step3"));
		} finally {
			ins.dispose();
		}
		assertEquals("0", read(new File(copy, "numbers.txt")).trim());
		assertEquals("javac A.java B.java ", read(new File(copy, "Step4.cmd")));

		// The rewritten prof compiles against the ProfData stand-in, and two runs give test0/test1.
		File cls = new File(tmp, "cls");
		cls.mkdir();
		String cp = System.getProperty("java.class.path");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", cls.getPath(),
			"-cp", cp, new File(copy, "_prof/prof.java").getPath()));
		assertEquals(0, java(copy, cls.getPath() + File.pathSeparator + cp));
		assertEquals("2", read(new File(copy, "numbers.txt")).trim());

		JGuitarResultProcessor report = new JGuitarResultProcessor(
			new File[] {new File(copy, "test0.out"), new File(copy, "test1.out")});
		Vector areas = new Vector();
		collect(report.getContentPane(), JTextArea.class, areas);
		String text = ((JTextArea) areas.get(0)).getText();
		report.dispose();
		int perFile = text.indexOf("Coverage of test0.out");
		// All runs together: counters 0, 2 and 5 of ChangeFontDialog (lines 24, 27, 35) and the
		// last counter, which belongs to the last file.
		assertTrue(text, text.indexOf("ChangeFontDialog.java: 3 of 87 lines run (3%)") < perFile);
		assertTrue(text, text.indexOf("TwoStyledDocument.java: 1 of 24 lines run (4%)\n    run: 53\n") < perFile);
		assertTrue(text, text.indexOf("ChangeFontDialog.java: 2 of 87 lines run (2%)\n    run: 24 27\n") > perFile);
		assertTrue(text, text.contains("FindDialog.java: 0 of 52 lines run (0%)"));
	}

	@Test
	public void profCreatesMissingNumbersFileAndNoResultFilesShowNothing() throws Exception {
		File dir = Files.createTempDirectory("prof").toFile();
		assertEquals(0, java(dir, System.getProperty("java.class.path")));
		assertTrue(new File(dir, "test0.out").exists());
		assertTrue(new File(dir, "test1.out").exists());

		assertFalse(new JGuitarResultProcessor(new File[0]).isShowing());
	}
}
