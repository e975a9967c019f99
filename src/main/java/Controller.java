import java.awt.Window;
import java.util.Vector;

/**
 * The static fields record the click AnalyseGUI is making: the window (prntFrame), the item
 * ("0" + menu item text or "1" + button text) and its location (count). A click that opens a
 * modal dialog blocks until the dialog closes, so while running this thread polls for such
 * dialogs, links each one to prntFrame and spies it on a thread of its own (so that a modal
 * dialog opened from it is caught too); spyWindow hides the dialog at the end, which releases
 * the click.
 */
class Controller extends Thread
{
	static String component;
	static int count;
	static int menucount;
	static Window prntFrame;

	volatile boolean running = true;
	private Vector spying = new Vector();

	Controller()
	{
		setDaemon(true);
	}

	public void run()
	{
		while (running)
		{
			Vector modal = JavaGUIRipper.getVisibleWindows(true);
			for (int i = 0; i < modal.size(); i++)
			{
				final Window dlg = (Window)modal.elementAt(i);
				if (spying.contains(dlg))
					continue;
				spying.addElement(dlg);
				String event = (component == null) ? null : component.substring(1);
				JavaGUIRipper.window_vector.addElement(new WindowLinks(prntFrame, dlg, event));
				JavaGUIRipper.GUI_IDVector.addElement(new GUI_ID(dlg, 1, false));
				final int level = JavaGUIRipper.Level++;
				new Thread()
				{
					public void run()
					{
						new AnalyseGUI().spyWindow(dlg, 1, level);
						spying.removeElement(dlg);
					}
				}.start();
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e) { return; }
		}
	}
}
