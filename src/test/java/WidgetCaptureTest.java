import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Widget capture on the sample application, driven with Robot clicks and keys. Under Xvfb there
 * is no window manager: every window opens at 0,0, so the tool's own window is moved aside.
 */
public class WidgetCaptureTest {

	static URL sampleDir() {
		return SampleApp.class.getProtectionDomain().getCodeSource().getLocation();
	}

	/** Waits up to 5 s for a visible frame or dialog with this title */
	static Window window(String title) throws Exception {
		for (int t = 0; t < 50; t++, Thread.sleep(100)) {
			Window[] all = Window.getWindows();
			for (int i = 0; i < all.length; i++)
				if (all[i].isVisible() && title.equals(all[i] instanceof Dialog ? ((Dialog) all[i]).getTitle()
						: all[i] instanceof Frame ? ((Frame) all[i]).getTitle() : null))
					return all[i];
		}
		return null;
	}

	/** The first component of class k under c, for buttons the one with this text */
	static Component find(Container c, Class k, String text) {
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (k.isInstance(all[i]) && (text == null || text.equals(((JButton) all[i]).getText())))
				return all[i];
			Component in = all[i] instanceof Container ? find((Container) all[i], k, text) : null;
			if (in != null)
				return in;
		}
		return null;
	}

	/** A click at a user's pace (Robot's wait for idle can take seconds under Xvfb) */
	static void click(Robot r, Component c) throws InterruptedException {
		Point p = c.getLocationOnScreen();
		r.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(100);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(700);
	}

	static void type(Robot r, int[] keys) {
		for (int i = 0; i < keys.length; i++) {
			r.keyPress(keys[i]);
			r.keyRelease(keys[i]);
		}
	}

	@After
	public void dispose() {
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++)
			all[i].dispose();
	}

	/**
	 * The recording goes into the test case file the project configures, holds the application's
	 * events only (not Start and Stop of the capture window) and parses as a MANUAL suite.
	 */
	@Test
	public void captureWritesManualSuiteToConfiguredFile() throws Exception {
		File prj = Files.createTempDirectory("prj").toFile();
		final File tcf = new File(prj, "TestCases.TCF");
		tcf.mkdir();
		new File(prj, "admin").mkdir();
		FileWriter w = new FileWriter(new File(prj, "admin" + File.separator + "TConfig.xml"));
		w.write("<Configurations><config><enabled>enabled</enabled><TestCases.TCF>prj.tst</TestCases.TCF></config></Configurations>");
		w.close();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new WidgetCapture(tcf.getPath(), "SampleApp", new URL[] { sampleDir() }, false);
			}
		});
		Window capture = window("Widget Capture");
		capture.setLocation(500, 400);
		Robot r = new Robot();
		click(r, find(capture, JButton.class, "Start"));
		Window sample = window("Sample");
		// activates the frame; the controller's next poll adds its listeners
		click(r, sample);
		Thread.sleep(1200);
		click(r, find(sample, JButton.class, "Options..."));
		Window options = window("Options");
		Thread.sleep(1200);
		click(r, find(options, JTextField.class, null));
		type(r, new int[] { KeyEvent.VK_A, KeyEvent.VK_B });
		click(r, find(options, JButton.class, "Close"));
		click(r, find(capture, JButton.class, "Stop"));
		// after Stop a click on a logged window adds no listeners back: nothing more is logged
		click(r, sample);
		click(r, find(sample, JButton.class, "Options..."));

		TestSuiteParser p = new TestSuiteParser(new File(tcf, "prj.tst"), true);
		assertTrue(p.isManual());
		Vector tc = ((TCWithOracle) p.testsuite.elementAt(0)).tc;
		assertEquals(3, tc.size());
		TestCaseevent e = (TestCaseevent) tc.elementAt(0);
		assertTrue(e.name, e.window.equals("Sample") && e.name.startsWith("Options..._"));
		e = (TestCaseevent) tc.elementAt(1);
		assertEquals("Options ab", e.window + " " + e.EventValue);
		assertTrue(((TestCaseevent) tc.elementAt(2)).name.startsWith("Close_"));
		// three events and the blank row
		assertEquals(4, ((JTable) find(capture, JTable.class, null)).getRowCount());
	}
}
