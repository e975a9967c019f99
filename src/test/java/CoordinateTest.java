/*
 * Drives JavaCaptureReplay end to end on the sample application. capture sets the window and file
 * fields that button and the assertions read: it opens the capture window for a new file in a
 * temporary folder, clicks Capture and answers Oracle's class chooser. The main test then works
 * the application with a Robot, stops, checks the written file, replays it and waits for the
 * replayed clicks to open and close both dialogs. The other tests check an empty argument array
 * and a cancelled chooser.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Coordinate capture and replay (Generate > Test Cases > Coordinate) on the sample application.
 * Helpers and the window layout caveat are those of WidgetCaptureTest.
 */
public class CoordinateTest {

	private Window window;
	private File file;

	/** Opens the capture window for a fresh test case file, clicks Capture and answers the chooser */
	private void capture(final File choice) throws Exception {
		file = new File(Files.createTempDirectory("coord").toFile(), "coord.tst");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new JavaCaptureReplay().invokeCaptureReplay(file);
			}
		});
		window = WidgetCaptureTest.window("Capture/Replay - coord.tst");
		window.setLocation(500, 400);
		// press only queues the click, so this thread goes on to answer the chooser that the click
		// brings up.
		press("Capture");
		answer(choice);
	}

	/** Answers Oracle's chooser with the file, or cancels it for null */
	private void answer(final File choice) throws Exception {
		final JFileChooser chooser = (JFileChooser) WidgetCaptureTest.find(WidgetCaptureTest.window("Class File?"), JFileChooser.class, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (choice == null)
					chooser.cancelSelection();
				else {
					chooser.setSelectedFiles(new File[] { choice });
					chooser.approveSelection();
				}
			}
		});
		// Leaves time for the chosen class to start before the caller looks for its windows.
		Thread.sleep(500);
	}

	private JButton button(String text) {
		return (JButton) WidgetCaptureTest.find(window, JButton.class, text);
	}

	private void press(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(text).doClick();
			}
		});
	}

	@After
	public void dispose() {
		new WidgetCaptureTest().dispose();
	}

	@Test
	public void replayRepeatsCapturedClicksAndKeys() throws Exception {
		capture(new File(new File(WidgetCaptureTest.sampleDir().toURI()), "SampleApp.class"));
		Robot r = new Robot();
		JFrame sample = (JFrame) WidgetCaptureTest.window("Sample");
		WidgetCaptureTest.click(r, WidgetCaptureTest.find(sample, JButton.class, "Options..."));
		Window options = WidgetCaptureTest.window("Options");
		WidgetCaptureTest.click(r, WidgetCaptureTest.find(options, JTextField.class, null));
		// Capture writes key presses only, so this records KeyDown 16 (Shift), 65 (A), then 66
		// (B). Replay holds Shift until A has been pressed and released, then releases Shift,
		// which types "Ab".
		r.keyPress(KeyEvent.VK_SHIFT);
		WidgetCaptureTest.type(r, new int[] { KeyEvent.VK_A });
		r.keyRelease(KeyEvent.VK_SHIFT);
		WidgetCaptureTest.type(r, new int[] { KeyEvent.VK_B });
		WidgetCaptureTest.click(r, WidgetCaptureTest.find(options, JButton.class, "Close"));
		// after the dialog closes no window is active: the menu and the modal dialog count from the frame
		WidgetCaptureTest.click(r, sample.getJMenuBar().getMenu(0));
		WidgetCaptureTest.click(r, sample.getJMenuBar().getMenu(0).getItem(0));
		WidgetCaptureTest.click(r, WidgetCaptureTest.find(WidgetCaptureTest.window("Open"), JButton.class, "OK"));
		// Stop writes the closing tag, closes the file and disposes the application; the sleep
		// lets the queued click run before the file is read.
		press("Stop");
		Thread.sleep(500);
		String text = new String(Files.readAllBytes(file.toPath()));
		// 66 is the key code of VK_B, the last key typed.
		assertTrue(text, text.contains("<Name>MouseDown</Name>") && text.contains("<Keycode>66</Keycode>"));
		assertTrue("Stop closes the application", WidgetCaptureTest.window("Sample") == null);

		// Replay runs on its own thread and starts the application again from the class of the
		// last capture.
		press("Replay");
		options = WidgetCaptureTest.window("Options");
		assertTrue("replay opens the dialog", options != null);
		// Polls for up to 100 times 100 ms, about ten seconds, for the replayed Close click to
		// hide the dialog.
		for (int t = 0; t < 100 && options.isVisible(); t++)
			Thread.sleep(100);
		assertFalse("replay closes it", options.isVisible());
		assertEquals("Ab", ((JTextField) WidgetCaptureTest.find(options, JTextField.class, null)).getText());
		Window open = WidgetCaptureTest.window("Open");
		assertTrue("replay opens the menu's dialog", open != null);
		for (int t = 0; t < 100 && open.isVisible(); t++)
			Thread.sleep(100);
		assertFalse("replay presses its OK", open.isVisible());
	}

	/** No arguments, given as an empty array, start the chosen class's main all the same */
	@Test
	public void emptyArgumentsStartTheApplication() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Oracle(new String[0]);
			}
		});
		answer(new File(new File(WidgetCaptureTest.sampleDir().toURI()), "SampleApp.class"));
		assertTrue(WidgetCaptureTest.window("Sample") != null);
	}

	@Test
	public void cancelledChooserStartsNothing() throws Exception {
		// Cancelling leaves Oracle without a main class, so the Capture handler returns before it
		// creates the FileWriter or calls setCapturing. The buttons keep their state and no file
		// is written.
		capture(null);
		assertTrue(button("Capture").isEnabled() && !button("Stop").isEnabled());
		assertFalse(file.exists());
	}
}
