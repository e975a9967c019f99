import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdom.input.SAXBuilder;

/**
 * Starts an application and records the user's widget events on it as a MANUAL test case.
 * ControllerforWidget does the recording; this window holds its Start and Stop buttons, the
 * events table and the details table, and the static window queries it polls.
 */
public class WidgetCapture extends JFrame implements ActionListener {

	/** Windows visible before the application started, and this window: left out of all queries */
	static Vector toolWnd = new Vector();

	private ControllerforWidget controller = new ControllerforWidget();
	private File dir;
	private JTextField fileName;
	private JButton start = new JButton("Start");
	private JButton stop = new JButton("Stop");
	private JTable table = new JTable(new DefaultTableModel(new Object[] { "Event", "Type" }, 1));
	private JTable details = new JTable(new DefaultTableModel(new Object[][] { { "X", "" }, { "Y", "" },
			{ "Width", "" }, { "Height", "" }, { "Enabled", "" }, { "Class", "" }, { "Name", "" },
			{ "Event Type", "" }, { "Event Value", "" } }, new Object[] { "Property", "Value" }));

	/**
	 * @param file the project's TestCases.TCF folder; the test case goes into the file named in
	 *            the window, at first the one the project's admin/TConfig.xml configures
	 */
	public WidgetCapture(String file, String className, URL[] urls, boolean standalone) {
		super("Widget Capture");
		dir = new File(file);
		String name = "Testcase.tst";
		try {
			name = new SAXBuilder().build(new File(dir.getParentFile(), "admin" + File.separator + "TConfig.xml"))
					.getRootElement().getChild("config").getChildText(dir.getName());
		} catch (Exception e) {
			System.out.println("WidgetCapture: no configured test case file: " + e);
		}
		fileName = new JTextField(name, 15);
		JPanel top = new JPanel();
		top.add(new JLabel("Test case file:"));
		top.add(fileName);
		top.add(start);
		top.add(stop);
		stop.setEnabled(false);
		start.addActionListener(this);
		stop.addActionListener(this);
		JPanel tables = new JPanel(new GridLayout(1, 2));
		tables.add(new JScrollPane(table));
		tables.add(new JScrollPane(details));
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(tables, BorderLayout.CENTER);
		setDefaultCloseOperation(standalone ? EXIT_ON_CLOSE : DISPOSE_ON_CLOSE);
		pack();

		toolWnd.removeAllElements();
		Window[] before = Window.getWindows();
		for (int i = 0; i < before.length; i++) {
			if (before[i].isVisible())
				toolWnd.addElement(before[i]);
		}
		toolWnd.addElement(this);
		try {
			JavaGUIRipper.startApp(className, urls);
		} catch (Exception e) {
			System.out.println("WidgetCapture: cannot start " + className + ": " + e);
		}
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == start) {
			controller.setControllerforWidget(new File(dir, fileName.getText().trim()).getPath(), 2, table, details);
			controller.startRun();
		} else {
			controller.stopRun();
		}
		start.setEnabled(e.getSource() == stop);
		stop.setEnabled(e.getSource() == start);
	}

	/** Frames and dialogs of the application; kind 0 all, 1 visible, 2 visible modeless, 3 visible modal */
	private static Vector windows(int kind) {
		Vector v = new Vector();
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++) {
			Window w = all[i];
			boolean modal = w instanceof Dialog && ((Dialog) w).isModal();
			// Swing's hidden shared owner frame of ownerless dialogs is no application window.
			if (toolWnd.contains(w) || !(w instanceof Frame || w instanceof Dialog)
					|| w.getClass().getName().startsWith("javax.swing.SwingUtilities$"))
				continue;
			if (kind == 0 || w.isVisible() && (kind == 1 || (kind == 3) == modal))
				v.addElement(w);
		}
		return v;
	}

	public static Vector getAllWindows() {
		return windows(0);
	}

	public static Vector getVisibleWindows() {
		return windows(1);
	}

	public static Vector getmodelessVisibleWindows() {
		return windows(2);
	}

	public static Vector getModalVisibleWindows() {
		return windows(3);
	}
}
