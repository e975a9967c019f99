import java.awt.Dialog;
import java.awt.Frame;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

/**
 * Rips a Swing application: starts it, walks every window it shows (AnalyseGUI through
 * SpyThread, Controller for modal dialogs) and writes the GUI-structure file and the label map.
 * The static fields are the walk's shared state and are reset for each run.
 */
class JavaGUIRipper
{
	static Vector forlabel = new Vector();
	static Vector forlabel_but = new Vector();
	static Vector pending = new Vector();
	static Vector LabelVector = new Vector();
	static Vector GUI_IDVector = new Vector();
	static Vector window_vector = new Vector();
	static Vector window_vector1 = new Vector();
	static Vector window_component = new Vector();
	// Windows visible before the application started (the desktop's own); left out of every query.
	static Vector toolWnd = new Vector();
	static int id, windid, Level, expLength, ignoreLength;
	static String[] expLabel = new String[0];
	static String[] ignoreLabel = new String[0];
	static Window prevwindow;
	static boolean first, pushFlag;

	String guiFile;
	String labelFile;
	boolean standalone;

	JavaGUIRipper(String guiFile, String labelFile, boolean standalone)
	{
		this.guiFile = guiFile;
		this.labelFile = labelFile;
		this.standalone = standalone;
	}

	private void InitializeVar()
	{
		theStack.EmptyStack();
		forlabel.removeAllElements();
		forlabel_but.removeAllElements();
		pending = new Vector();
		LabelVector.removeAllElements();
		GUI_IDVector.removeAllElements();
		window_vector.removeAllElements();
		window_vector1.removeAllElements();
		window_component.removeAllElements();
		id = 0; windid = 0; Level = 1;
		prevwindow = null; first = true; pushFlag = false;
		Controller.component = null; Controller.count = 0; Controller.menucount = 0;
		Controller.prntFrame = null;
		toolWnd.removeAllElements();
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i].isVisible()) toolWnd.addElement(w[i]);
	}

	/**
	 * Loads className through a class loader over urls, runs its main (or its no-argument
	 * constructor), rips each window it showed, writes both files and hides the application's
	 * windows. Failures are printed; the calling JVM keeps running unless standalone.
	 */
	public void analyze(String className, URL[] urls)
	{
		InitializeVar();
		if (className == null || className.length() == 0)
		{
			System.out.println("JavaGUIRipper: no main class to run (jar without Main-Class?)");
			return;
		}
		Controller controller = new Controller();
		try
		{
			controller.start();
			startApp(className, urls);

			// The windows still waiting in pending are left out of the queries, so none of them
			// is taken for a window opened by another one's clicks.
			pending = getmodelessVisibleWindows();
			if (pending.isEmpty())
				System.out.println("JavaGUIRipper: " + className + " showed no window");
			while (!pending.isEmpty())
			{
				// A modal dialog shown by the spy's clicks is only released through the event
				// thread, so the caller (the desktop's event thread) keeps dispatching meanwhile.
				final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
				SpyThread spy = new SpyThread((Window)pending.remove(0), 0)
				{
					public void run()
					{
						super.run();
						loop.exit();
					}
				};
				spy.start();
				loop.enter();
				spy.join();
			}
			writeLabelMap();
			writeGuiStructure();
		}
		catch (Throwable e)
		{
			System.out.println("analyze(): " + e);
		}
		controller.running = false;
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i].isVisible() && !toolWnd.contains(w[i])) w[i].setVisible(false);
		if (standalone) System.exit(0);
	}

	/**
	 * Loads className through a class loader over urls and runs its main(String[]), or its
	 * no-argument constructor when it has no main. Also starts WidgetCapture's application.
	 */
	static void startApp(String className, URL[] urls) throws Exception
	{
		Class c = new URLClassLoader(urls).loadClass(className);
		Method main = null;
		try
		{
			main = c.getMethod("main", new Class[] {String[].class});
		}
		catch (NoSuchMethodException e) { }
		if (main != null)
			main.invoke(null, new Object[] {new String[0]});
		else
			c.newInstance();
	}

	/**
	 * The visible frames and dialogs that are not in pending, theStack.Stack or toolWnd: the
	 * modal dialogs when modal is true, else the frames and non-modal dialogs.
	 */
	static Vector getVisibleWindows(boolean modal)
	{
		Vector v = new Vector();
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
		{
			boolean isModal = w[i] instanceof Dialog && ((Dialog)w[i]).isModal();
			if (w[i].isVisible() && (w[i] instanceof Frame || w[i] instanceof Dialog)
				&& isModal == modal && !pending.contains(w[i])
				&& !theStack.Stack.contains(w[i]) && !toolWnd.contains(w[i]))
				v.addElement(w[i]);
		}
		return v;
	}

	public static Vector getmodelessVisibleWindows()
	{
		return getVisibleWindows(false);
	}

	/**
	 * One Label per LabelXcell, one Map per stored path (its first child the path length), one
	 * Guiid/Compid/Type line per mapobject: the layout LabelParser and Mapparser both read.
	 */
	private void writeLabelMap() throws Exception
	{
		BufferedWriter out = new BufferedWriter(new FileWriter(labelFile));
		out.write("<?xml version=\"1.0\" ?>\n<LabelMap>\n");
		for (int i = 0; i < LabelVector.size(); i++)
		{
			LabelXcell cell = (LabelXcell)LabelVector.elementAt(i);
			out.write("\t<Label>\n\t\t<Name>" + LogOracleInfo.escape(cell.label) + "</Name>\n");
			for (int j = 0; j < cell.y.size(); j++)
			{
				Vector path = (Vector)cell.y.elementAt(j);
				out.write("\t\t<Map><Count>" + path.size() + "</Count>\n");
				for (int k = 0; k < path.size(); k++)
				{
					mapobject mo = (mapobject)path.elementAt(k);
					out.write("\t\t\t<Guiid>" + mo.guiid + "</Guiid><Compid>" + mo.location
						+ "</Compid><Type>" + mo.type + "</Type>\n");
				}
				out.write("\t\t</Map>\n");
			}
			out.write("\t</Label>\n");
		}
		out.write("</LabelMap>\n");
		out.close();
	}

	/**
	 * Each ripped window as a WindowInfo (unique Name, Root, Level, then LogOracleInfo's Window,
	 * Menu and Component elements), then each link: the window From opened To through Event
	 * (empty for a window that was already open).
	 */
	private void writeGuiStructure() throws Exception
	{
		BufferedWriter out = new BufferedWriter(new FileWriter(guiFile));
		out.write("<?xml version=\"1.0\" ?>\n<GUIStructure>\n\t<Windows>\n");
		for (int i = 0; i < window_component.size(); i++)
		{
			Win_Component wc = (Win_Component)window_component.elementAt(i);
			out.write("\t<WindowInfo>\n\t\t<Name>" + LogOracleInfo.escape(wc.title) + "</Name>\n\t\t<Root>" + wc.b
				+ "</Root>\n\t\t<Level>" + wc.level + "</Level>\n");
			Vector one = new Vector();
			one.addElement(new WindownComponent(wc.win, wc.comp == null ? new Vector() : wc.comp, wc.m));
			Vector win = new Vector();
			win.addElement(wc.win);
			new LogOracleInfo(out, 4, one, null, win);
			out.write("\t</WindowInfo>\n");
		}
		out.write("\t</Windows>\n\t<Links>\n");
		Vector links = new Vector(window_vector);
		links.addAll(window_vector1);
		for (int i = 0; i < links.size(); i++)
		{
			WindowLinks l = (WindowLinks)links.elementAt(i);
			out.write("\t\t<Link><From>" + LogOracleInfo.escape(titleOf(l.from)) + "</From><To>" + LogOracleInfo.escape(titleOf(l.opened))
				+ "</To><Event>" + (l.event == null ? "" : LogOracleInfo.escape(l.event)) + "</Event></Link>\n");
		}
		out.write("\t</Links>\n</GUIStructure>\n");
		out.close();
	}

	private String titleOf(Window w)
	{
		for (int i = 0; i < window_component.size(); i++)
			if (((Win_Component)window_component.elementAt(i)).win == w)
				return ((Win_Component)window_component.elementAt(i)).title;
		return null;
	}
}
