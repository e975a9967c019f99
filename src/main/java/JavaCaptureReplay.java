import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Coordinate capture and replay of one test case file. Capture starts an application through
 * Oracle and writes the mouse presses and releases and key presses in its windows, one tag a line
 * as xmlnode reads them: MouseDown/MouseUp with XLoc and YLoc relative to origin(), KeyDown with
 * Keycode, and Time, the milliseconds since the previous event. Replay plays them back with a
 * Robot.
 */
public class JavaCaptureReplay implements ActionListener, AWTEventListener {

	private File file;
	private JFrame frame;
	private JButton capture = new JButton("Capture");
	private JButton stop = new JButton("Stop");
	private JButton replay = new JButton("Replay");
	private ModeBean mode = new ModeBean();
	private ReplayBean synch = new ReplayBean();
	/** The application of the last capture, started again by Replay */
	private Oracle app;
	private BufferedWriter out;
	private long last;

	JavaCaptureReplay() {
	}

	private JavaCaptureReplay(File file) {
		this.file = file;
		frame = new JFrame("Capture/Replay - " + file.getName());
		JPanel buttons = new JPanel();
		buttons.add(capture);
		buttons.add(stop);
		buttons.add(replay);
		capture.addActionListener(this);
		stop.addActionListener(this);
		replay.addActionListener(this);
		stop.setEnabled(false);
		frame.getContentPane().setLayout(new FlowLayout());
		frame.getContentPane().add(mode);
		frame.getContentPane().add(synch);
		frame.getContentPane().add(buttons);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/** Opens a capture and replay window for the test case file */
	public void invokeCaptureReplay(File file) {
		new JavaCaptureReplay(file);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == capture) {
				Oracle o = new Oracle((String[]) null);
				if (o.errorflag || o.mainClass == null)
					return;
				app = o;
				out = new BufferedWriter(new FileWriter(file));
				out.write("<?xml version=\"1.0\" ?>\n<Capture>\n");
				last = System.currentTimeMillis();
				Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
				setCapturing(true);
			} else if (e.getSource() == stop) {
				Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				out.write("</Capture>\n");
				out.close();
				setCapturing(false);
				Oracle.disposeAll();
			} else {
				new Thread() {
					public void run() {
						replay();
					}
				}.start();
			}
		} catch (Exception ex) {
			System.out.println("JavaCaptureReplay: " + ex);
		}
	}

	private void setCapturing(boolean on) {
		capture.setEnabled(!on);
		replay.setEnabled(!on);
		stop.setEnabled(on);
	}

	/** Writes the application's mouse presses, releases and key presses while capturing */
	public void eventDispatched(AWTEvent e) {
		Component c = (Component) e.getSource();
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		if (w == null || Oracle.toolWnd.contains(w))
			return;
		String lines;
		if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED) {
			Point p = ((MouseEvent) e).getLocationOnScreen();
			Point o = origin(w).getLocationOnScreen();
			lines = "\t\t<Name>" + (e.getID() == MouseEvent.MOUSE_PRESSED ? "MouseDown" : "MouseUp") + "</Name>\n"
					+ "\t\t<XLoc>" + (p.x - o.x) + "</XLoc>\n\t\t<YLoc>" + (p.y - o.y) + "</YLoc>\n";
		} else if (e.getID() == KeyEvent.KEY_PRESSED) {
			lines = "\t\t<Name>KeyDown</Name>\n\t\t<Keycode>" + ((KeyEvent) e).getKeyCode() + "</Keycode>\n";
		} else
			return;
		try {
			long now = System.currentTimeMillis();
			out.write("\t<Event>\n" + lines + "\t\t<Time>" + (now - last) + "</Time>\n\t</Event>\n");
			out.flush();
			last = now;
		} catch (Exception ex) {
			System.out.println("eventDispatched: " + ex);
		}
	}

	/**
	 * The window that positions are measured from, on capture and on replay: the outermost visible
	 * owner of w, so that a dialog or a menu's popup window counts from its application window.
	 */
	private static Window origin(Window w) {
		while (w.getOwner() != null && w.getOwner().isVisible())
			w = w.getOwner();
		return w;
	}

	/**
	 * Starts the application again and plays the file back. With Time Synch each event waits its
	 * recorded time; with Windows Synch it waits up to the delay for an active application window.
	 * With none active, clicks count from the first visible application window.
	 */
	private void replay() {
		try {
			Vector events = new Vector();
			BufferedReader in = new BufferedReader(new FileReader(file));
			xmlnode n = null;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.indexOf("<Name>") > 0) {
					n = new xmlnode();
					if (n.putname(line))
						events.addElement(n);
				} else if (n != null) {
					n.putx(line);
					n.puty(line);
					n.puttime(line);
					n.putkeycode(line);
				}
			}
			in.close();
			Oracle o = app == null ? new Oracle((String[]) null) : new Oracle(app.mainClass.getName(), app.loader.getURLs());
			if (o.errorflag || o.mainClass == null)
				return;
			app = o;
			Robot robot = new Robot();
			Vector held = new Vector();
			for (int i = 0; i < events.size(); i++) {
				n = (xmlnode) events.elementAt(i);
				if (synch.timebased)
					Thread.sleep(n.time);
				Window w = Oracle.getActiveWindow();
				for (long t = 0; w == null && synch.wndbased && t < Long.parseLong(synch.dtime().trim()); t += 100) {
					Thread.sleep(100);
					w = Oracle.getActiveWindow();
				}
				Vector visible = w == null ? Oracle.getVisibleWindows() : null;
				if (visible != null && !visible.isEmpty())
					w = (Window) visible.elementAt(0);
				if (n.name.equals("KeyDown")) {
					robot.keyPress(n.keycode);
					// a modifier is held until the next other key has been pressed
					if (n.keycode == KeyEvent.VK_SHIFT || n.keycode == KeyEvent.VK_CONTROL || n.keycode == KeyEvent.VK_ALT
							|| n.keycode == KeyEvent.VK_ALT_GRAPH || n.keycode == KeyEvent.VK_META)
						held.addElement(Integer.valueOf(n.keycode));
					else {
						robot.keyRelease(n.keycode);
						while (!held.isEmpty())
							robot.keyRelease(((Integer) held.remove(held.size() - 1)).intValue());
					}
				} else if (w != null) {
					Point p = origin(w).getLocationOnScreen();
					robot.mouseMove(p.x + n.x, p.y + n.y);
					if (n.name.equals("MouseDown"))
						robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					else
						robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				}
			}
		} catch (Exception e) {
			System.out.println("replay: " + e);
		}
	}
}
