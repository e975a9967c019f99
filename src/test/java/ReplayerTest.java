import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Replays SampleApp from the command line in child JVMs whose working directory (where the
 * replayer writes LOG/) is a temp dir, and once in GUI mode in this JVM. suite.tst: test case 0
 * clicks Options..., File > Open... and OK (a modal dialog), test case 1 Options... and Close (a
 * non-modal dialog).
 */
public class ReplayerTest {

	private static final File DATA = new File("src/test/resources/replayer");
	private static File dir;
	private static File oracle;

	@BeforeClass
	public static void makeDir() throws Exception {
		dir = Files.createTempDirectory("replayer").toFile();
	}

	@AfterClass
	public static void removeDir() throws Exception {
		Process p = new ProcessBuilder("rm", "-rf", dir.toString()).start();
		p.waitFor();
	}

	/**
	 * Runs test case index of suite with start (JVM options and main class) and returns the output;
	 * the success row goes to "success".
	 */
	private static String replay(File suite, int index, int mode, String dest, String... start) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList("java", "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(start));
		cmd.addAll(Arrays.asList(suite.getAbsolutePath(), new File(DATA, "sample.map").getAbsolutePath(), "SampleApp",
				"1", "0", "" + index, "" + mode, dest, "time", "success",
				ReplayerTest.class.getProtectionDomain().getCodeSource().getLocation().toString()));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line; (line = r.readLine()) != null;) out.append(line).append('\n');
		assertTrue("replay ended", p.waitFor(90, TimeUnit.SECONDS));
		return out.toString();
	}

	/** The last success row, split at tabs: test case, then per level matched and what differed. */
	private static String[] lastRow() throws Exception {
		List<String> rows = Files.readAllLines(new File(dir, "success").toPath());
		return rows.get(rows.size() - 1).split("\t", -1);
	}

	private static synchronized File oracle() throws Exception {
		if (oracle == null) {
			replay(new File(DATA, "suite.tst"), 0, 0, "oracle.tst", "JavaGUIReplayer");
			assertEquals("true", lastRow()[1]);
			oracle = new File(dir, "oracle.tst");
		}
		return oracle;
	}

	@Test
	public void mode0WritesOracleFileWithStepsAndOracleinfo() throws Exception {
		TestSuiteParser withOracle = new TestSuiteParser(oracle(), false);
		assertEquals(1, withOracle.testsuite.size());
		TCWithOracle tc = (TCWithOracle) withOracle.testsuite.elementAt(0);
		assertEquals(3, tc.tc.size());
		assertEquals("Open..._0", ((TestCaseevent) tc.tc.elementAt(1)).name);
		assertEquals(3, tc.oracle.size());
		Vector step0 = (Vector) tc.oracle.elementAt(0);
		assertEquals(4, step0.size());
		OracleInfoOfComponent widget = (OracleInfoOfComponent) ((Vector) step0.elementAt(0)).elementAt(0);
		assertEquals("Options...", widget.title);
		assertEquals("javax.swing.JButton", widget.classname);
		OracleInfoOfComponent active = (OracleInfoOfComponent) ((Vector) step0.elementAt(1)).elementAt(0);
		assertEquals("Window", active.type);
		assertEquals("Sample", active.title);
		OracleInfoOfComponent item = (OracleInfoOfComponent) ((Vector) step0.elementAt(1)).elementAt(1);
		assertEquals("Menu", item.type);
		assertEquals("Open...", item.title);
		// File > Recent, a JMenu subclass, is written as a menu with its item Last
		assertEquals("Last", ((OracleInfoOfComponent) ((Vector) step0.elementAt(1)).elementAt(2)).title);

		TCWithOracle bare = (TCWithOracle) new TestSuiteParser(oracle(), true).testsuite.elementAt(0);
		assertEquals(3, bare.tc.size());
		assertTrue(bare.oracle.isEmpty());

		replay(new File(DATA, "suite.tst"), 1, 0, "oracle1.tst", "JavaGUIReplayer");
		assertEquals("true", lastRow()[1]);
		assertEquals(2, ((TCWithOracle) new TestSuiteParser(new File(dir, "oracle1.tst"), false).testsuite.elementAt(0)).oracle.size());
	}

	@Test
	public void mode1MatchesEveryLevelAgainstSameApp() throws Exception {
		replay(oracle(), 0, 1, "unused", "JavaGUIReplayer");
		String[] row = lastRow();
		for (int level = 2; level < 7; level++) {
			assertEquals("level " + level, "true", row[2 * level - 3]);
			assertEquals("", row[2 * level - 2]);
		}
	}

	@Test
	public void mode1ReportsWiderTextFieldAtVisibleAndAllWindowLevels() throws Exception {
		replay(oracle(), 0, 1, "unused", "-Dsample.variant=1", "JavaGUIReplayer");
		String[] row = lastRow();
		assertEquals("widget", "true", row[1]);
		assertEquals("active window", "true", row[3]);
		assertEquals("visible windows", "false", row[5]);
		assertEquals("all windows", "false", row[7]);
		assertTrue(row[6], row[6].startsWith("step 1 expected [ javax.swing.JTextField"));
		assertEquals("last state", "false", row[9]);
		assertTrue(row[10], row[10].startsWith("step 2 expected [ javax.swing.JTextField"));
	}

	/** Variant 2's frame "Sample & <Co>": the oracle file keeps the title, and mode 1 matches it. */
	@Test
	public void oracleFileKeepsTitleWithAmpersandAndBracketsForMode1() throws Exception {
		replay(new File(DATA, "suite.tst"), 1, 0, "amp-oracle.tst", "-Dsample.variant=2", "JavaGUIReplayer");
		File amp = new File(dir, "amp-oracle.tst");
		Vector step0 = (Vector) ((TCWithOracle) new TestSuiteParser(amp, false).testsuite.elementAt(0)).oracle.elementAt(0);
		assertEquals("Sample & <Co>", ((OracleInfoOfComponent) ((Vector) step0.elementAt(1)).elementAt(0)).title);
		replay(amp, 0, 1, "unused", "-Dsample.variant=2", "JavaGUIReplayer");
		String[] row = lastRow();
		for (int level = 2; level < 7; level++)
			assertEquals("level " + level, "true", row[2 * level - 3]);
	}

	/**
	 * Variant 3 starts with the modal Open dialog over Sample (id 1) and Options (id 2): Close in
	 * Options, then Options... in Sample, which only the start's keying of Sample finds.
	 */
	@Test
	public void modelessWindowsAreKeyedWhenAModalDialogIsOpenAtStart() throws Exception {
		File modal = new File(dir, "modal.tst");
		String click = "<Eventtype>LEFTCLICK</Eventtype><Eventvalue>UNKNOWN</Eventvalue></Component>";
		ExternalToolsTest.write(modal, "<Testsuite><Mode>OTHERS</Mode><Testcase><Component><Window>Options</Window>"
				+ "<Nonterminal>Close_1</Nonterminal>" + click + "<Component><Window>Sample</Window>"
				+ "<Nonterminal>Options..._1</Nonterminal>" + click + "</Testcase></Testsuite>");
		replay(modal, 0, 0, "modal-oracle.tst", "-Dsample.variant=3", "JavaGUIReplayer");
		assertEquals("true", lastRow()[1]);
	}

	/** A label map child holding two labels, each with its map. */
	@Test
	public void labelMapChildWithTwoLabelsKeepsBoth() throws Exception {
		File map = new File(dir, "two.map");
		ExternalToolsTest.write(map, "<LabelMap><Label><Name>Open...</Name><Map><Count>1</Count><Guiid>0</Guiid>"
				+ "<Compid>0</Compid><Type>0</Type></Map><Name>Options...</Name><Map><Count>1</Count><Guiid>0</Guiid>"
				+ "<Compid>1</Compid><Type>1</Type></Map></Label></LabelMap>");
		LabelParser lp = new LabelParser(map);
		assertEquals(0, ((Rmapobject1) lp.getmap("Open...", 0).elementAt(0)).location);
		assertEquals(1, ((Rmapobject1) lp.getmap("Options...", 0).elementAt(0)).location);
	}

	/** A load made right after the controller starts, before its thread reaches wait(), still runs. */
	@Test(timeout = 60000)
	public void loadMadeBeforeTheControllerWaitsStartsItsPass() throws Exception {
		RController c = new RController();
		synchronized (c) { // its thread cannot enter run() yet
			Vector tc = new Vector();
			tc.add(new TestCaseevent("Options..._0", "Sample", "LEFTCLICK", "UNKNOWN"));
			c.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread t, Throwable e) {} // no replayer to report to
			});
			c.setMapFile(new File(DATA, "sample.map"));
			c.RController1(null, new Vector(), new Vector(), tc, null, false, true, 1000, new Vector());
		}
		c.join(20000);
		assertFalse("the pass ran and, with no window open, ended", c.isAlive());
	}

	/**
	 * GUI mode on a folder with two copies of suite.tst that lists them before the merged file, as
	 * on a second run. From 2 To 3, then OK and Next: the load replays test case 1 (Options...,
	 * Close) with the timeout the panel shows, and the controller then waits for the next load.
	 */
	@Test(timeout = 180000)
	public void guiModeMergesFolderOnceAndReplaysTheChosenTestCase() throws Exception {
		File tcs = null;
		for (int n = 0; tcs == null || tcs.list()[0].equals(tcs.getName() + ".tst"); n++) {
			tcs = new File(dir, "tcs" + n);
			tcs.mkdir();
			new File(tcs, tcs.getName() + ".tst").createNewFile();
			for (String s : new String[] {"a.tst", "b.tst"})
				Files.copy(new File(DATA, "suite.tst").toPath(), new File(tcs, s).toPath());
		}
		List<Window> before = Arrays.asList(Window.getWindows());
		JavaGUIReplayer r = new JavaGUIReplayer(new File(DATA, "sample.map"), tcs, "SampleApp",
				new URL[] {ReplayerTest.class.getProtectionDomain().getCodeSource().getLocation()}, true, false);
		try {
			assertEquals(4, new TestSuiteParser(new File(tcs, tcs.getName() + ".tst"), true).testsuite.size());
			ReplayoptionPanel p = (ReplayoptionPanel) field(r, "optionpanel");
			RController c = (RController) field(r, "mainThread");
			p.selecttc.doClick();
			p.from.setText("2");
			p.to.setText("3");
			((JButton) field(r, "ok_opt")).doClick();
			((JButton) field(r, "next")).doClick();
			long end = System.currentTimeMillis() + 60000;
			while ((!RController.maptestcase.isEmpty() || c.getState() != Thread.State.WAITING)
					&& System.currentTimeMillis() < end)
				Thread.sleep(100);
			assertTrue("replayed", RController.maptestcase.isEmpty());
			assertEquals(Thread.State.WAITING, c.getState());
			assertEquals(p.time.getSelectedItem(), c.timeout + " Millisec");
			int options = 0;
			for (Window w : Window.getWindows())
				if (!before.contains(w) && w instanceof JDialog && "Options".equals(((JDialog) w).getTitle())
						&& "Sample".equals(((JFrame) w.getOwner()).getTitle())) {
					assertFalse("Close clicked", w.isVisible());
					options++;
				}
			assertEquals(1, options);
		} finally {
			for (Window w : Window.getWindows())
				if (!before.contains(w)) w.dispose();
			for (String s : new String[] {"_successful.log", "_unsuccessful.log"})
				new File("LOG", tcs.getName() + ".tst" + s).delete();
			new File("LOG").delete(); // when empty
		}
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void manualSuiteReplaysClicksMenuAndTypedText() throws Exception {
		String out = replay(new File(DATA, "manual.tst"), 0, 0, "manual-oracle.tst", "ReplayerTest");
		assertEquals("true", lastRow()[1]);
		assertTrue(out, out.contains("typed [hello]"));
	}

	/** Child JVM entry of the MANUAL case: replays, and on exit prints the text fields' contents. */
	public static void main(String[] args) {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				for (Window w : Window.getWindows()) System.out.println("typed " + texts(w));
			}
		});
		JavaGUIReplayer.main(args);
	}

	private static String texts(Component c) {
		String s = c instanceof JTextComponent ? "[" + ((JTextComponent) c).getText() + "]" : "";
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) s += texts(k);
		return s;
	}

	@Test
	public void unmappedEventsAreReportedAndANothingMappedSuiteFails() throws Exception {
		File bad = new File(dir, "bad.tst");
		FileWriter w = new FileWriter(bad);
		w.write("<Testsuite><Mode>OTHERS</Mode><Testcase><Component><Window>Sample</Window>"
				+ "<Nonterminal>Nope_0</Nonterminal></Component><Component><Window>Sample</Window>"
				+ "<Nonterminal>OK_5</Nonterminal></Component></Testcase></Testsuite>");
		w.close();
		String out = replay(bad, 0, 0, "bad-oracle.tst", "JavaGUIReplayer");
		assertTrue(out, out.contains("Label map for Nope not found"));
		assertTrue(out, out.contains("Warning: Reading map"));
		assertEquals("false", lastRow()[1]);
	}

	@Test
	public void parserReadsManualSuiteAndTreatsMissingFileAsEmpty() throws Exception {
		TestSuiteParser manual = new TestSuiteParser(new File(DATA, "manual.tst"), false);
		assertTrue(manual.isManual());
		TestCaseevent typed = (TestCaseevent) ((TCWithOracle) manual.testsuite.elementAt(0)).tc.elementAt(1);
		assertEquals("Options", typed.window);
		assertEquals("SETTEXT", typed.EventType);
		assertEquals("hello", typed.EventValue);
		assertFalse(new TestSuiteParser(new File(DATA, "suite.tst"), true).isManual());
		assertEquals(0, new TestSuiteParser(new File(dir, "none.tst"), false).testsuite.size());
	}
}
