import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Replays a MANUAL suite, as ControllerforWidget records it, on its own thread. An event names its
 * window by title (Window) and its component by the label text_loc_winloc_type: loc is the index in
 * the window's traversed components for type 1 (button) and 2 (text component), or in its flattened
 * menu items for type 3. Buttons and menu items are clicked; a SETTEXT event sets its Eventvalue.
 * When all events are done, or one is not found within timeout, the replay ends through
 * disposeAllWindow with slot 2 of RController.donewithsuccess telling success. The oracle passed
 * in is not checked: MANUAL steps are replayed, not verified.
 */
class ControllerforManualReplayer extends Thread
{
	public boolean first = true;
	public volatile boolean running = false;
	public volatile boolean continuerun = true;
	private JavaGUIReplayer Replayer;
	private Vector testcase;
	private int start;
	private int timeout = 30000;

	ControllerforManualReplayer()
	{
		// run waits until loadclass has set up a test case and set running, or ends when a
		// non-manual suite clears continuerun.
		start();
	}

	public synchronized void setControllerforManualReplayer(JavaGUIReplayer GUIRep, Vector tc, int start, boolean first, Vector oracle)
	{
		Replayer = GUIRep;
		testcase = tc;
		this.start = start;
		this.first = first;
		RController.donewithsuccess[2] = true;
	}

	public synchronized void run()
	{
		try {
			while (!running && continuerun) wait(100);
			if (!continuerun) return;
			for (int i = start; i < testcase.size(); i++) {
				if (!perform((TestCaseevent) testcase.elementAt(i))) {
					RController.donewithsuccess[2] = false;
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("ControllerforManualReplayer: " + e);
			RController.donewithsuccess[2] = false;
		}
		// Queued behind the replayed events, so the logs are written after they have run.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Replayer.disposeAllWindow(RController.donewithsuccess);
			}
		});
	}

	/**
	 * Waits up to timeout for a visible window titled like the event that has the named component,
	 * then queues the event on the event thread, where a click that opens a modal dialog may block.
	 */
	private boolean perform(final TestCaseevent ev) throws Exception
	{
		String label = ev.name.substring(0, ev.name.lastIndexOf('_'));
		final int type = Integer.parseInt(ev.name.substring(label.length() + 1));
		label = label.substring(0, label.lastIndexOf('_'));
		int loc = Integer.parseInt(label.substring(label.lastIndexOf('_') + 1));
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end) {
			Vector v = JavaGUIReplayer.getVisibleWindows();
			for (int i = 0; i < v.size(); i++) {
				RWindowDetails wd = new RWindowDetails();
				wd.setValue((Window) v.elementAt(i));
				if (!wd.title.equals(ev.window)) continue;
				RAnalyseGUI spy = new RAnalyseGUI();
				spy.extractDetails1((Window) v.elementAt(i));
				Component c = null;
				if (type == 3 && spy.m1 != null && loc >= 0) {
					spy.getMenuArray(spy.m1);
					c = spy.mi[loc];
				} else if (type != 3 && spy.componentvector1 != null && loc >= 0 && loc < spy.componentvector1.size())
					c = (Component) spy.componentvector1.elementAt(loc);
				if (c == null) continue;
				final Component target = c;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (target instanceof JTextComponent && "SETTEXT".equals(ev.EventType))
							((JTextComponent) target).setText(ev.EventValue);
						else if (target instanceof AbstractButton)
							((AbstractButton) target).doClick();
					}
				});
				return true;
			}
			sleep(100);
		}
		System.out.println("Event " + ev.name + " not found in window " + ev.window);
		return false;
	}
}
