import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * Monitors the active window and logs the events on its widgets
 */

class ControllerforWidget extends Thread {
	int event = 0; // Holds the Event Number
	private Window pfrm;

	private Hashtable hash = new Hashtable(); // hash[0] = row 0
	private String Clicktype; // Stores click type :single or double
	final int WINDOWNAME = 1;
	final int EVENTNAME = 2;
	final int XLOC = 3;
	final int YLOC = 4;
	final int WIDTH = 5;
	final int HEIGHT = 6;
	final int ENABLED = 7;
	final int EVENTTYPE = 8;
	final int EVENTVALUE = 9;
	final int HEADER1 = 10;
	final int HEADER11 = 11;

	int depth = 0;
	private boolean running = false; // used for start and stop
	boolean done = false;
	Window PrevTop = null;
	private Vector componentvector; // Vector to store all the components
									// visually seen
	private JMenuBar m; // Stores references to the menu bar of current window
	private Window prevWin;
	private Vector tempvect = new Vector(); // used by traverse component method
	private Vector WindowLogVect = new Vector();
	private boolean found = false;
	private int count;
	private boolean keyactive = false;
	private File testcasefile;
	private int oracle;
	private JTable table;
	private JTable disptable;
	private ListSelectionListener selListener; // added to table by the last startRun

	ControllerforWidget() {

		// The polling thread starts here, before setControllerforWidget supplies the file and
		// tables. It only sleeps until startRun sets running.
		start();
	}

	/**
	 * This method Sets the Controller for the widgets
	 * @param loc
	 *            Location for storing logged events
	 */
	public void setControllerforWidget(String loc, int ocle, JTable tab,
			JTable disp) {
		WindowLogVect.removeAllElements();
		testcasefile = new File(loc);
		oracle = ocle;

		oracle = 2;

		table = tab;
		disptable = disp;

	}

	/**
	 * This method stop the monitoring
	 */
	public void stopRun() {
		// running is cleared before listeners are removed, so the poll loop stops adding them
		// back.
		this.running = false;
		RemoveListeners();
		// Appends the closing tags after the header written by startRun and the events logged
		// since.
		writeEndHeader();

	}

	private void writeEndHeader() {

		try {

			// Append mode keeps the header and the events already written.
			FileWriter fw = new FileWriter(testcasefile, true);
			BufferedWriter wr = new BufferedWriter(fw);

			// Write Footer Information
			writetoFile("	</Testcase>", wr);
			writetoFile("</Testsuite>", wr);

			wr.close();

		}

		catch (Exception e) {
			System.out.println("writeEndHeader :" + e);
		}

	}

	/**
	 * This method starts the Monitoring
	 */
	public void startRun() {
		this.running = true;

		if (selListener != null) {
			DefaultListSelectionModel selmodel = (DefaultListSelectionModel) table
					.getSelectionModel();
			// Removes the selection listener added by the previous start, whether or not events
			// were logged since, before a fresh one is added below. The table's own listeners
			// stay.
			ListSelectionListener[] eventset = selmodel.getListSelectionListeners();
			for (int i = 0; i < eventset.length; i++) {
				if (eventset[i] == selListener)
					table.getSelectionModel().removeListSelectionListener(
							eventset[i]);

			}

		}
		// Removing row 0 event times drops every logged entry and leaves only the trailing blank
		// row, which the following lines then clear.
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		for (int i = 0; i < event; i++)
			model.removeRow(0);

		table.setValueAt("", 0, 0);
		table.repaint();

		// Start with resetting all the values

		for (int i = 0; i < 9; i++) {

			// These nine rows, 0 to 8, are the same rows that showSelectedComponent fills.
			disptable.getModel().setValueAt("", i, 1);
		}
		event = 0;
		// writeStartHeader opens the file without append, so each start truncates the previous
		// testcase file before writing the header.
		writeStartHeader();
		// Event numbers restart at 0, so the hash is cleared to keep its keys aligned with the
		// table rows.
		hash.clear();
		table.getSelectionModel().addListSelectionListener(
				selListener = new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						showSelectedComponent();
					}

				});

	}

	private void writeStartHeader() {

		try {

			FileWriter fw = new FileWriter(testcasefile);
			BufferedWriter wr = new BufferedWriter(fw);

			// Write Header Information
			writetoFile("<?xml version=\"1.0\" ?>", wr);

			writetoFile("<Testsuite>", wr);
			writetoFile("	<Mode>MANUAL</Mode>", wr);
			writetoFile("	<Testcase>", wr);
			wr.close();

		}

		catch (Exception e) {

			System.out.println("writeStartHeader :" + e);
		}

	}

	/**
	 * The catch sits outside while(true), so any exception ends polling for good.
	 */
	public synchronized void run() {
		/* Keep running indefinitely */
		try {
			synchronized (this) {
				while (true) {

					// Polls every 500 ms. While running is false a poll does nothing. The poll
					// runs on the event thread, as the event handlers and stopRun do, so none of
					// them finds componentvector or m half rebuilt by another, and no poll adds
					// listeners after a stop.
					Thread.sleep(500);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if (running) {
								Window w = ActiveWindow();
								if (w != null) {
									// This runs on every poll, so every add path first checks
									// for an existing listener of its own type.
									GetComponentFromWin(w);
								}
							}
						}
					});
				}

			}

		} catch (Exception e) {
			System.out.println("Run() in ControllerforWidget:" + e);
		}

	}

	/**
	 * This method finds the current active window
	 * 
	 * @return returns the active window
	 */
	private Window ActiveWindow() {
		try {
			Vector windows = null;
			Window temp = null;
			// Modeless windows are searched first. A modal window is returned only when no
			// modeless one is active. If no listed window is active, or on any exception, the
			// result is null and the poll skips this round.
			windows = WidgetCapture.getmodelessVisibleWindows();
			Vector Mwin = WidgetCapture.getModalVisibleWindows();
			if (windows != null) {
				for (int q = 0; q < windows.size(); q++) {
					temp = (Window) windows.elementAt(q);
					if (temp.isActive()) {
						return temp;
					}
				}
			}
			if (Mwin != null) {
				for (int q = 0; q < Mwin.size(); q++) {
					temp = (Window) Mwin.elementAt(q);
					if (temp.isActive())
						return temp;

				}
				return null;

			}

		} catch (Exception e) {
			System.out.println("ActiveWindow() : " + e);
		}
		return null;
	}

	/**
	 * This method is used for getting and loading Components hierarchy for a
	 * window
	 * 
	 * @param prevWin
	 *            Window for which component vector has to be set
	 */
	private void GetComponentFromWin(Window prevWin) {
		try {
			/*
			 * To check if the window is already having mouselistener or window
			 * is encountered the first time or not
			 */

			if (!ListenerAlreadyAdded(prevWin)) {
				// A window is recorded once. Its position in WindowLogVect becomes the window
				// index used in labels.
				this.prevWin = prevWin;
				/* Log menu vector locally to this class */
				WindowLog(prevWin);
				addmyMouseListener(prevWin);
			}

			/* Get the Componentvector for the current window */
			getComponentVectorforWindow(prevWin);
			/* Adds listeners to the menu bar, if there is one */

			if (m != null)
				addDynamicMenuListeners(m);
			addDynamicCompListeners(componentvector);
		} catch (Exception e) {
			System.out.println("GetComponentFromWin() : " + e);
		}

	}

	private void WindowLog(Window prevWin2) {

		// Loads componentvector and m for this window before they are stored with it.
		getComponentVectorforWindow(prevWin2);
		WindowLogVect.add(new WindownComponent(prevWin2, componentvector, m));

	}

	/**
	 * This method checks if the listener is already added to the window
	 * 
	 * @param window
	 *            Window whose listener has to be checked
	 * @return returns true or false depending on if already added or not
	 */
	private boolean ListenerAlreadyAdded(Window window) {
		// Windows are compared by reference, so the same window object is logged once however
		// often it is polled.
		if (!(WindowLogVect.isEmpty())) {

			for (int q = 0; q < WindowLogVect.size(); q++) {
				/* If window is already logged then return TRUE */
				if (window == ((WindownComponent) WindowLogVect.elementAt(q)).w)
					return true;
			}

			return false;
		}

		return false;

	}

	/**
	 * Adds a myMouseListener to the window
	 * 
	 * @param w
	 *            Window to which listener has to be added
	 */

	private void addmyMouseListener(Window w) {
		try {
			MouseListener MouL[] = w.getMouseListeners();
			if (MouL != null) {
				for (int i = 0; i < MouL.length; i++) {
					if (MouL[i] instanceof myMouseListener) {

						return;
					}
				}
			}

			// A window carries at most one myMouseListener. Clicking the window reloads its
			// components and listeners between polls.
			w.addMouseListener(new myMouseListener());
		} catch (Exception e) {
			System.out.println("addmyMouseListener() : " + e);
		}

	}

	/**
	 * This method calls TraverseMenu() method
	 * 
	 * @param m2
	 *            Menu bar whose menu items have to be traverses
	 */
	private void addDynamicMenuListeners(JMenuBar m2) {
		TraverseMenu(m2, true);

	}

	/**
	 * This method traverses all menu items for adding listeners or removing
	 * listeners.
	 * 
	 * @param m2
	 *            JMenuBar
	 * @param v
	 *            Boolean value used to decide whether to traverse for the
	 *            purpose of adding listeners or removing listners
	 */
	private void TraverseMenu(JMenuBar m2, boolean v) {
		try {
			int menus = m2.getMenuCount();
			for (int i = 0; i < menus; i++) {
				TMenu(m2.getMenu(i), v);
			}
		} catch (Exception e) {
			System.out.println("TraverseMenu() : " + e);
		}

	}

	/**
	 * This method traverses a menu, to add listeners to its items or to remove
	 * them
	 * 
	 * @param m2
	 *            JMenu whose menu items have to be traversed
	 * @param v
	 *            Boolean value used to decide whether to traverse for the
	 *            purpose of adding listeners or removing listners
	 */
	private void TMenu(JMenu m2, boolean v) {

		try {
			int sub = m2.getItemCount();
			for (int q = 0; q < sub; q++) {

				if (m2.getItem(q) != null) {
					if (m2.getItem(q) instanceof JMenu)

					{
						TMenu((JMenu) (m2.getItem(q)), v);
					}

					/*
					 * Plain menu items get their listeners added or removed
					 */
					else {
						if (v)
							addListenersToMenu(m2.getItem(q));

						else
							removeListenersFromMenu(m2.getItem(q));
					}

				}
			}
		} catch (Exception e) {
			System.out.println("TMenu() : " + e);
		}

	}

	/**
	 * This method adds action listeners to the menu item passed in
	 * 
	 * @param item
	 *            JMenuItem to which listener has to be added
	 */
	private void addListenersToMenu(JMenuItem item) {
		try {

			
			ActionListener al[] = item.getActionListeners();

			if (al != null) {
				for (int j = 0; j < al.length; j++) {
					if (al[j] instanceof myActionListenerforMenu)
					{
						return;
					}
				}

			}
			
			item.addActionListener(new myActionListenerforMenu());

		} catch (Exception e) {
			System.out.println("addListenersToMenu() : " + e);
		}

	}

	/**
	 * This method will add listeners to all the components present in the array
	 * component vector.
	 * 
	 * @param v
	 *            Vector to which listener has to be added
	 */
	private void addDynamicCompListeners(Vector v) {
		Component comp = null;
		try {

			if (v != null) {

				for (int i = 0; i < v.size(); i++) {
					comp = (Component) v.elementAt(i);
					int flag = 0;
					if (comp instanceof AbstractButton) {
						AbstractButton b = (AbstractButton) comp;

						ActionListener al[] = b.getActionListeners();

						if (al != null) {
							for (int j = 0; j < al.length; j++) {
								if (al[j] instanceof myActionListenerforButton)
									flag = 1;
							}

						}
						// The flag check keeps repeated polls from stacking a second listener on
						// the same button.
						if (flag == 0)
							b.addActionListener(new myActionListenerforButton());
					}

					// Add listeners for TextComponent's Key Release event
					flag = 0;

					/*
					 * The following section adds Text Component's all listeners
					 * : Keylistener and Focuslistener
					 */
					if (comp instanceof JTextComponent) {
						JTextComponent nt = (JTextComponent) comp;
					
						KeyListener allKListener[] = nt
								.getListeners(KeyListener.class);

						if (allKListener != null) {
							for (int j = 0; j < allKListener.length; j++) {
								if (allKListener[j] instanceof myKeyListener){
									flag = 1;
								}
							}

						}
						if (flag == 0)
							nt.addKeyListener(new myKeyListener());

						flag = 0;
						FocusListener allFListener[] = nt.getFocusListeners();
						//Focus listeners are added for the text components
						if (allFListener != null) {
							for (int j = 0; j < allFListener.length; j++) {
								if (allFListener[j] instanceof myFocusListener)
									flag = 1;

							}

						}
						if (flag == 0)
							nt.addFocusListener(new myFocusListener());

					}

					flag = 0;
					// Listeners for Single and Double Click mouse events
					MouseListener allMListener[] = comp.getMouseListeners();
					if (allMListener != null) {
						for (int j = 0; j < allMListener.length; j++) {
							if (allMListener[j] instanceof myMouseListenerForComp)
								flag = 1;
						}
						if (flag == 0)
							comp.addMouseListener(new myMouseListenerForComp());
					}

				}
			}

		} catch (Exception e) {
			System.out.println("addDynamicCompListeners() : " + e);
		}

	}

	class myMouseListenerForComp implements MouseListener {

		public void mouseClicked(MouseEvent arg0) {
			// A click count above 1 counts as double. The value stays in the shared Clicktype
			// field until the next click on any watched component.
			if (arg0.getClickCount() > 1) {
				System.out.println("HERE: DOUBLE");
				Clicktype = "double";

			}

			else
				Clicktype = "single";

		}

		public void mousePressed(MouseEvent arg0) {

		}

		public void mouseReleased(MouseEvent arg0) {

		}

		public void mouseEntered(MouseEvent arg0) {

		}

		public void mouseExited(MouseEvent arg0) {

		}
	}

	class myMouseListener implements MouseListener {

		public void mouseClicked(MouseEvent arg0) {
			// The cast holds because this listener is only added to windows, in
			// addmyMouseListener.
			Window source = (Window) arg0.getSource();
			GetComponentFromWin(source);
		}

		public void mousePressed(MouseEvent arg0) {

		}

		public void mouseReleased(MouseEvent arg0) {

		}

		public void mouseEntered(MouseEvent arg0) {

		}

		public void mouseExited(MouseEvent arg0) {

		}
	}

	/**
	 * This class handles action_event for button components.
	 */
	class myActionListenerforButton implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Button_Action_Handler(e);

		}

	}

	private void Button_Action_Handler(ActionEvent e) {
		try {

			Window w = ActiveWindow();

			/* Gets the Vector of Components of the current Window */

			getComponentVectorforWindow(w);

			/* Finds the source calling the ActionListener */
			AbstractButton ab = (AbstractButton) e.getSource();

			// This is the index within componentvector as just reloaded for the active window, or
			// -1.
			int loc = getButtonLoc(ab);

			String label;

			/* Create a label */
			label = getLabel(w, ab.getText(), getCurrentTime(), loc, 1);

			System.out.println("Button HANDLER: " + label);
			/* Send to write Log Methods */

			LogtoFile(label, w, null, ab, "BUTTON", Clicktype);

		} catch (Exception exp) {

			System.out.println("Button_Action_Handler() : " + exp);
		}
	}

	class myKeyListener implements KeyListener {
	
		 public void keyPressed(KeyEvent event) {
		    	
		    } 
		 
		

		public void keyReleased(KeyEvent arg0) {

		}

		public void keyTyped(KeyEvent arg0) {
			keyactive = true;
		}

	}

	class myFocusListener implements FocusListener {

		public void getComponent(FocusEvent event) {
		
		}

		public void focusGained(FocusEvent arg0) {

		}

		public void focusLost(FocusEvent arg0) {
			Text_Action_Handler(arg0);

		}

	}

	private void Text_Action_Handler(FocusEvent arg0) {
		try {
			String label;
			// A focus loss is logged only after a key was typed. The flag is shared by all text
			// components and cleared only at the end of this branch, so a key typed in one field
			// lets the next focus loss in any field be logged.
			if (keyactive == true) {

				Window w = ActiveWindow();

				/*
				 * Gets the Vector of Components of the current Window
				 */

				getComponentVectorforWindow(w);

				/*
				 * Finds the source calling the FocusListener
				 */
				JTextComponent nt = (JTextComponent) arg0.getSource();

				int loc = getTextLoc(nt);

				/* Create a label */

				label = getLabel(w, "TEXT-COMPONENT", getCurrentTime(), loc, 2);
				System.out.println("Text HANDLER: " + label);

				/*
				 * Send to write Log Methods
				 */

				LogtoFile(label, w, null, nt, "TEXTCOMPONENT", Clicktype);

				keyactive = false;
			}
		} catch (Exception exp) {

			System.out.println("Text_Action_Handler() : " + exp);
		}

	}

	/**
	 * This class handles action_event for Menuitems.
	 */
	class myActionListenerforMenu implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			Menu_Action_Handler(e);
		}

	}

	private void Menu_Action_Handler(ActionEvent e) {
		try {

			Window w = ActiveWindow();

			/*
			 * Gets the Vector of Components of the current Window
			 */

			getComponentVectorforWindow(w);

			/*
			 * Finds the source calling the ActionListener
			 */
			JMenuItem mi = (JMenuItem) e.getSource();

			/*
			 * Finds the location of the Menu Item
			 */

			int loc = getMenuLoc(m, mi);

			/* Create a label */
			String label = getLabel(w, mi.getText(), getCurrentTime(), loc, 3);

			/*
			 * Send to write Log Methods
			 */
			System.out.println("MENU HANDLER: " + label);
			// Menu events always record a single click. Buttons and text use the last value set by
			// myMouseListenerForComp, which is null until a component has been clicked.
			LogtoFile(label, w, mi, null, "MENUITEM", "single");

		} catch (Exception ex) {

			System.out.println("Menu_Action_Handler() : " + ex);
		}

	}

	/**
	 * Returns formatted current time
	 * 
	 * @return the current time as hh:mm:ss
	 */
	public static String getCurrentTime() {
		Date today;
		String dateOut = null;

		today = new Date();
		// "hh" is the 12-hour hour with no AM/PM marker, so 14:05:09 is written as "02:05:09".
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss",
				Locale.getDefault());

		dateOut = formatter.format(today);
		return dateOut;

	}

	/**
	 * This function will give an AUTO-LABEL to any component
	 * 
	 * @param type -
	 *            1 - BUTTON 2 - TEXTComponent 3 - MENUItem 4 - Other
	 *            Components
	 * @return the label followed by location, window location and type
	 */

	private String getLabel(Window w, String label, String dateChar, int loc,
			int type) {

		try {
			String prefix = "AUTO-LABEL-FOR-";

			// This may be the case of macros event
			if (label == null)
				label = getLabelWithType(prefix, type);
			else {
				label = label.trim();
				if (label == null)
					label = getLabelWithType(prefix, type);
				else if (label.length() <= 0)
					label = getLabelWithType(prefix, type);
			}

			int winloc = getWinLoc(w);

			// Example: button text "OK" at component index 4 in the first logged window gives
			// "OK_4_0_1". Empty text gives "AUTO-LABEL-FOR-BUTTON_4_0_1". Either index is -1 when
			// the component or window is not found.
			label = label + "_" + loc + "_" + winloc + "_" + type;

		} catch (Exception e) {
			System.out.println("getLabel() : " + e);
		}

		return label;
	}

	/**
	 * The index is the position in WindowLogVect, so it follows the order in which windows were
	 * first seen. The vector is only cleared by setControllerforWidget, so labels from one run
	 * keep matching indexes.
	 */
	private int getWinLoc(Window win) {

		if (!WindowLogVect.isEmpty()) {

			for (int q = 0; q < WindowLogVect.size(); q++) {
				/* If window is already logged then return its index */
				if (win == ((WindownComponent) WindowLogVect.elementAt(q)).w)
					return q;
			}
			return -1;
		}

		return -1;
	}

	private String getLabelWithType(String prefix, int type) {

		if (type == 1)
			return prefix + "BUTTON";
		else if (type == 2)
			return prefix + "TEXT-COMPONENT";
		else if (type == 3)
			return prefix + "MENU";
		else
			return prefix;
	}

	/**
	 * Method to get the Components visually seen in the window
	 * 
	 * @param w
	 *            Window for which Vector of component has to be created
	 */
	public void getComponentVectorforWindow(Window w) {

		try {
			JRootPane rootpane = null; // Get usefull ContentPanes to traverse right
									// through the contents}
			Container cp = null; // Container to store main container
			Component com[] = null; // To get all components of the active
									// window
			m = null; // Set Menu component to null
			Frame vf = null; // To store Active Window
			Dialog vd = null; // To store if Active window is JDIalog
			int sub = 0; // Flag to see if the live component is of sub type
										
			/* Loading Menu in Main Container */
			/* If the main Window is a Dialog window */

			if ((w instanceof JDialog) || (w instanceof Dialog)) {
				vd = (Dialog) w;
			}

			/* If the main Window is a JFrame window */

			else if ((w instanceof JFrame) || (w instanceof Frame)) {

				vf = (Frame) w;
				
			}

			// m was set to null above, so it stays null for windows without a JMenuBar and for AWT
			// frames and dialogs. Callers test m before walking menus.
			if (vd != null) {

				if ((w instanceof JDialog)) {
					m = ((JDialog) vd).getJMenuBar();
					rootpane = ((JDialog) vd).getRootPane();
				}
			}

			else if ((w instanceof JFrame)) {

				m = ((JFrame) vf).getJMenuBar();
				rootpane = ((JFrame) vf).getRootPane();
			}

			/*
			 * Array of Components
			 */

			if (rootpane != null)
				cp = rootpane.getContentPane();

			if (cp != null)
				com = cp.getComponents();

			if (w instanceof Frame) {
				// For any Frame or Dialog, including JFrame and JDialog, this replaces the
				// content-pane children read above, so traversal starts from the window's direct
				// children.
				com = w.getComponents();
			}
			if (w instanceof Dialog) {
				com = w.getComponents();
			}

			tempvect.removeAllElements();
			if (com != null) {

				for (int i = 0; i < com.length; i++) {
					sub = 0;

					// Finds for Menu different
					if ((com[i].getClass().getName() == "javax.swing.JMenuBar")
							&& (sub == 0)) {
						m = (JMenuBar) com[i];
						sub = 1;
					}

					// If component is some insider Container
					if ((com[i] instanceof Container) && (sub == 0)) {
						sub = 1;
						// tempvect is shared and cleared only once before this loop, so each copy
						// holds every leaf collected so far. The copy taken for the last container
						// child holds the whole window. If no container child is found,
						// componentvector keeps its earlier value.
						componentvector = new Vector(TraverseContainer(com[i]));
					}

				}
			}

		}

		catch (Exception e) {
			System.out.println("getComponentVectorforWindow() " + e);
		}
	}

	/*
	 * This method will traverse the container with other nested containers if
	 * any in the container else return the component
	 */
	private Vector TraverseContainer(Component cont) {
		// Leaves are appended to the shared tempvect. A container with no children is added as a
		// leaf itself, and non-empty ones are walked recursively, so only leaves end up in the
		// vector.
		Container container = (Container) cont; // Cast it to container

		Component[] components;
		// A popup menu and everything inside it are left out.
		if (container instanceof JPopupMenu)
			return tempvect;
		else if (container.getComponentCount() <= 0)
			tempvect.addElement(cont);
		components = container.getComponents();

		for (int i = 0; i < components.length; i++) {

			if (components[i] != null) {

				if (components[i] instanceof Container) {

					if (((Container) components[i]).getComponentCount() > 0)
						TraverseContainer(components[i]);
					else
						tempvect.addElement(components[i]);

				}

				else {
					tempvect.addElement(components[i]);
				}

			}

		}
		return tempvect;
	}

	/*
	 * This method removes the listeners set by this class on the components,
	 * menu items and windows of all logged windows
	 */
	private void RemoveListeners() {
		Window w = null;

		if (!(WindowLogVect.isEmpty())) {

			for (int q = 0; q < WindowLogVect.size(); q++) {
				// Getthe windows and menu used in each window
				w = ((WindownComponent) WindowLogVect.elementAt(q)).w;
				/* Gets the Vector of Components of the current Window */

				getComponentVectorforWindow(w);

				// componentvector and m hold one window at a time, so each logged window is
				// reloaded before its listeners are removed.
				if (m != null) {

					TraverseMenu(m, false);

				}

				removeDynamicCompListeners(componentvector);

				// The window's own listener goes too, so a click on it after a stop adds nothing.
				MouseListener MouL[] = w.getMouseListeners();
				for (int i = 0; i < MouL.length; i++) {
					if (MouL[i] instanceof myMouseListener)
						w.removeMouseListener(MouL[i]);
				}

			}

		}

	}

	private void removeDynamicCompListeners(Vector v) {

		Component comp = null;

		try {

			if (v != null) {

				for (int i = 0; i < v.size(); i++) {
					comp = (Component) v.elementAt(i);

					if (comp instanceof AbstractButton) {

						AbstractButton b = (AbstractButton) comp;
						ActionListener al[] = b.getActionListeners();

						if (al != null) {
							for (int j = 0; j < al.length; j++) {
								if (al[j] instanceof myActionListenerforButton)
									b.removeActionListener(al[j]);
							}

						}
					}

					if (comp instanceof JTextComponent) {
						JTextComponent nt = (JTextComponent) comp;
						KeyListener allKListener[] = nt
								.getListeners(KeyListener.class);

						if (allKListener != null) {
							for (int j = 0; j < allKListener.length; j++) {
								if (allKListener[j] instanceof myKeyListener)
									nt.removeKeyListener(allKListener[j]);
							}

						}

						FocusListener allFListener[] = nt.getFocusListeners();
						if (allFListener != null) {
							for (int j = 0; j < allFListener.length; j++) {
								if (allFListener[j] instanceof myFocusListener)
									nt.removeFocusListener(allFListener[j]);

							}

						}

					}
					MouseListener allMListener[] = comp.getMouseListeners();
					if (allMListener != null) {
						for (int j = 0; j < allMListener.length; j++) {
							if (allMListener[j] instanceof myMouseListenerForComp)
								comp.removeMouseListener(allMListener[j]);
						}

					}

				}
			}

		} catch (Exception e) {
			System.out.println("removeDynamicCompListeners() : " + e);
		}

	}

	/**
	 * This method removes all the action listeners recently added
	 * 
	 * @param item
	 *            JMenuItem from to which Action Listeners have to be removed
	 */
	private void removeListenersFromMenu(JMenuItem item) {

		try {
			ActionListener al[] = item.getActionListeners();

			if (al != null) {
				for (int j = 0; j < al.length; j++) {
					if (al[j] instanceof myActionListenerforMenu)
						item.removeActionListener(al[j]);

				}

			}

		} catch (Exception e) {
			System.out.println("removeListenersFromMenu() : " + e);
		}

	}

	private int TraverseMenuForCount(JMenuBar m2, JMenuItem m3) {

		try {
			count = 0;
			int menus = m2.getMenuCount();
			for (int i = 0; (i < menus && found == false); i++) {
				TMenuForCount(m2.getMenu(i), m3);
			}

		} catch (Exception e) {
			System.out.println("TraverseMenu() : " + e);
		}

		if (found == true)
			return count;
		else
			return -1;
	}

	private void TMenuForCount(JMenu m2, JMenuItem m3) {
		try {
			int sub = m2.getItemCount();
			for (int q = 0; q < sub; q++) {

				if (m2.getItem(q) != null) {

					if (m2.getItem(q) instanceof JMenu)

					{

						TMenuForCount((JMenu) (m2.getItem(q)), m3);
						// Stops as soon as a nested menu held the item, so count is not advanced
						// past it.
						if (found)
							return;

					}

					else {

						if (m3 == m2.getItem(q)) {
							found = true;
							return;
						}

						// Only plain items are counted, depth first across all menus; submenus add
						// nothing themselves. With menus File (New, Open) and Edit (Cut), Cut is
						// at 2.
						count++;

					}
				}

			}
		} catch (Exception e) {
			System.out.println("TMenu() : " + e);
		}

	}

	/**
	 * count and found are fields shared with the recursive walk, so both must be reset before each
	 * lookup.
	 */
	private int getMenuLoc(JMenuBar m, JMenuItem mi) {

		count = 0;
		found = false;
		return TraverseMenuForCount(m, mi);

	}

	/**
	 *  This method returns the Location of the Button in the
	 * componentvector
	 * 
	 * @param ab
	 * @return the index of the button, or -1
	 */

	private int getButtonLoc(AbstractButton ab) {

		try {
			if (componentvector != null) {
				for (int i = 0; i < componentvector.size(); i++) {

					Component comp = (Component) componentvector.elementAt(i);
					if (comp instanceof AbstractButton) {

						AbstractButton b = (AbstractButton) comp;
						if (b == ab)
							return i;
					}

				}
			}

		} catch (Exception e) {
		}
		return -1;
	}
	private int getTextLoc(JTextComponent nt) {

		try {
			if (componentvector != null) {
				for (int i = 0; i < componentvector.size(); i++) {

					Component comp = (Component) componentvector.elementAt(i);
					if (comp instanceof JTextComponent) {
						JTextComponent t = (JTextComponent) comp;
						if (nt == t)
							return i;
					}

				}
			}

		} catch (Exception e) {
		}
		return -1;
	}

	private void LogtoFile(String label, Window w, JMenuItem mi,
			Component obj, String eventtype, String clickType) {

		try {
			String Wname = w.getName();
// Dialogs and frames are named by their title, replacing the component name. Other windows keep
// getName.
if(w instanceof JDialog||w instanceof Dialog) {
	Wname=((Dialog)w).getTitle();
}
if(w instanceof JFrame||w instanceof Frame) {
	Wname=((Frame)w).getTitle();
}
			RComponentDetails comp_det = new RComponentDetails();

			Component tempComp;

			/*
			 * This is created as the default type is no type changes...decision
			 * here specially for menu items
			 */
			if (mi != null)
				tempComp = mi;
			else
				tempComp = obj;

			/*
			 * Put it in table at the row of this event
			 */

			
			 
			table.getModel().setValueAt(label, event, 0);
			// The table always keeps one blank row at index event. The label and type go into that
			// row, then addRow appends the next blank one. After three events, rows 0 to 2 hold
			// entries and row 3 is blank. That is why startRun can remove event rows from the top
			// and still write into row 0.
			table.getModel().setValueAt(eventtype, event, 1);
			
			((DefaultTableModel) table.getModel()).addRow(new Vector());
			table.repaint();
			 
			

			/*
			 * Create the hashtable here - storing the event no. and details
			 */

			System.out.println("LogtoFile(): " + clickType);
			comp_det.setRComponentDetails(label, tempComp, Wname);
			Integer eve_no = new Integer(event);
			// The key is the event number, which equals the table row just filled, so
			// showSelectedComponent can look the details up by selected row.
			hash.put(eve_no, comp_det);

			event++;

			pfrm = w;
			writeDetailsofComponent(comp_det);

		}

		catch (Exception ee) {
			System.out.println("LogtoFile(): " + ee);
		}
	}

	private void writeDetailsofComponent(RComponentDetails compdet) {

		try {

			/*
			 * Get an xml file /FileName to write!
			 */

			FileWriter fw = new FileWriter(testcasefile, true);

			if (compdet != null) {

				/*
				 * Format the string and write it to the file.
				 */

				BufferedWriter wr = new BufferedWriter(fw);

				// Lines come out in this order: opening tag, window, nonterminal, event type,
				// event value, closing tag. HEADER1 and HEADER11 choose Menu or Component tags by
				// whether the component is a JMenuItem.
				writetoFile(getFormattedString(compdet, HEADER1), wr);
				writetoFile(getFormattedString(compdet, WINDOWNAME), wr);
				writetoFile(getFormattedString(compdet, EVENTNAME), wr);
				writetoFile(getFormattedString(compdet, EVENTTYPE), wr);

				writetoFile(getFormattedString(compdet, EVENTVALUE), wr);
				writetoFile(getFormattedString(compdet, HEADER11), wr);

				writeMisc(compdet, wr);
				wr.close();
			}
		} catch (Exception e) {
			System.out.println("writeDetailsofComponent(): " + e);
		}

	}

	private void writeMisc(RComponentDetails compdet, BufferedWriter wr) {

		writetoFile("		<Miscellaneousinfo>", wr);
		writetoFile("			<Time>" + compdet.time + "</Time>", wr);
		writetoFile("			<Memory>" + compdet.memory + "</Memory>", wr);
		writetoFile("		</Miscellaneousinfo>", wr);

	}

	private String getFormattedString(RComponentDetails compdet, int i) {

		String s = null;

		if (WINDOWNAME == i)
			s = "			<Window>" + LogOracleInfo.escape(compdet.winname) + "</Window>";
		if (EVENTNAME == i)
			s = "			<Nonterminal>" + LogOracleInfo.escape(compdet.name) + "</Nonterminal>";

		if (EVENTTYPE == i && compdet.eventtype != null)
			s = "			<Eventtype>" + compdet.eventtype + "</Eventtype>";
		if (EVENTVALUE == i && compdet.eventtype != null)
			s = "			<Eventvalue>" + LogOracleInfo.escape(compdet.eventvalue) + "</Eventvalue>";
		if (HEADER1 == i) {
			if (compdet.comp instanceof JMenuItem) {

				s = "		<Menu>";
			} else {

				s = "		<Component>";
			}
		}

		if (HEADER11 == i) {
			if (compdet.comp instanceof JMenuItem)
				s = "		</Menu>";
			else
				s = "		</Component>";
		}

		// Returns null for codes with no branch, such as XLOC to ENABLED. It also returns null for
		// event type and value when eventtype is null.
		return s;
	}

	private void writetoFile(String st, BufferedWriter wr) {

		try {

			// A null string writes no line at all, so unmatched codes leave no trace in the file.
			if (st != null) {

				wr.write(st, 0, st.length());
				wr.newLine();

			}
		} catch (Exception e) {
			System.out.println("writetoFile(): " + e);

		}

	}

	/*
	 * This is for Static logging
	 */
	private void LogOracleInfo(BufferedWriter wr, RComponentDetails det) {

		 System.out.println("log: " + det);
		 System.out.println("log: " + wr);

		writeOracleMainHeader1(wr);
		writeOracleLocalHeader1(wr);
		writeComponent_file(det, wr);

		writeOracleLocalHeader2(wr);
		writeOracleMainHeader2(wr);

	}

	/**
	 * This method is for Dynamic logging for Windows.
	 * 
	 */

	private void LogOracleInfo(BufferedWriter wr, int op) {
		try {
			// Passes 3 and 4 read the visible windows and pass 5 reads all windows. Each pass
			// rebuilds the component vectors and also passes the last logged window.
			for (int i = 3; i < 6; i++) {
				Vector vwin = new Vector();
				Vector vwcv = new Vector();
				if (i == 3 || i == 4)
					vwin = WidgetCapture.getVisibleWindows();

				if (i == 5) {
					vwin = WidgetCapture.getAllWindows();
				}

				for (int q = 0; q < vwin.size(); q++)

				{
					Window c = (Window) vwin.elementAt(q);
					System.out.println(c);
					getComponentVectorforWindow(c);
					vwcv.add(new WindownComponent(c, componentvector, m));
				}

				new LogOracleInfo(wr, i, vwcv, pfrm, vwin);

			}
		}

		catch (Exception e) {
			System.out.println("LogWindowInfo(): " + e);
		}

	}

	/**
	 * This method is for Dynamic logging for Components inside windows.
	 * 
	 * @param wr
	 * @param k
	 */
	private void LogWindowInfo(BufferedWriter wr, Window k) {

		try {

			LogJustWindowProp(k, wr);

			for (int i = 0; i < WindowLogVect.size(); i++) {
				if (k == ((WindownComponent) WindowLogVect.elementAt(i)).w) {
					// Only the first matching logged window is written. The menu block opened by
					// writeMenuOracle is closed here. A window that was never logged gets only its
					// properties.
					writeMenuOracle(((WindownComponent) WindowLogVect
							.elementAt(i)).m, wr);

					writetoFile("			</Menu>", wr);
					writeComponentOracle(
							((WindownComponent) WindowLogVect.elementAt(i)).v,
							wr);
					return;

				}

			}

		}

		catch (Exception e) {
			System.out.println("LogWindowInfo(): " + e);
		}

	}

	/**
	 * Returns an empty string for null and for windows that are neither Dialog nor Frame.
	 */
	private String getWindowTitle(Window w) {

		try {
			if (w != null) {
				if ((w instanceof JDialog) || w instanceof Dialog) {
					Dialog Jd = (Dialog) w;
					return Jd.getTitle();
				} else if ((w instanceof Frame) || w instanceof JFrame) {
					Frame Jf = (Frame) w;
					return Jf.getTitle();

				}

			}
		} catch (Exception e) {
			System.out.println("checkifModal() " + e);
		}

		return "";

	}

	/**
	 * Only a modal Dialog gives true. Frames, other windows and null give false.
	 */
	private boolean checkifModal(Window w) {
		boolean modal = false;

		try {
			if (w != null) {
				if ((w instanceof JDialog) || w instanceof Dialog) {
					 Dialog Jd= (Dialog) w;
						if (Jd.isModal())
							return true;

						else
							return false;

					
				} if ((w instanceof Frame) || w instanceof JFrame) {
				
					return false;

				}

		}

		}
			catch (Exception e) {
			System.out.println("checkifModal() "+e);
		
		}

			
		return modal;
	}

	private void LogJustWindowProp(Window k, BufferedWriter wr) {
		String visi = "";
		String modt = "";
		String title = getWindowTitle(k);
		boolean modal = checkifModal(k);

		writetoFile("	<Window>", wr);
		writetoFile("	<Title>" + title + "</Title>", wr);

		String cl = k.getClass().getName();

		writetoFile("	<Class>" + cl + "</Class>", wr);

		writetoFile("	<Enabled>TRUE" + "</Enabled>", wr);

		if (k.isVisible()) {
			visi = "	<Visible>TRUE" + "</Visible>";
		}

		else {
			visi = "	<Visible>FALSE" + "</Visible>";

		}

		writetoFile(visi, wr);

		if (modal) {
			modt = "	<Modal>TRUE" + "</Modal>";
		}

		else { /* If not a Modal Dialog */
			modt = "	<Modal>FALSE" + "</Modal>";
		}

		writetoFile(modt, wr);

		writetoFile("	<Width>" + k.getWidth() + "</Width>", wr);
		writetoFile("	<Height>" + k.getHeight() + "</Height>", wr);
		writetoFile("	<X>" + k.getX() + "</X>", wr);
		writetoFile("	<Y>" + k.getY() + "</Y>", wr);
		writetoFile("	</Window>", wr);

	}

	/*
	 * This Header's are written to come after the creation of testcase file
	 */

	private void writeOracleMainHeader1(BufferedWriter wr) {

		writetoFile("		<Oracleinfo>", wr);

	}

	private void writeOracleMainHeader2(BufferedWriter wr) {

		writetoFile("		</Oracleinfo>", wr);

	}

	private void writeOracleLocalHeader1(BufferedWriter wr) {

		writetoFile("		<GUI>", wr);

	}

	private void writeOracleLocalHeader2(BufferedWriter wr) {

		writetoFile("		</GUI>", wr);
	}

	private void writeMenuOracle(JMenuBar w, BufferedWriter wr) {

		writetoFile("			<Menu>", wr);
		if (w != null) {
			writetoFile("			<Title>WindowMenu" + "</Title>", wr);
			extractmenu(w, wr);
		}
	}

	private void writeComponentOracle(Vector v, BufferedWriter wr) {
		for (int i = 0; i < v.size(); i++) {

		}
	}

	/**
	 * This method writes the menus of a menu bar to the given writer.
	 * 
	 * @param m2
	 *            Menu Bar to be passed in
	 */

	private void extractmenu(JMenuBar m2, BufferedWriter wr) {

		int menus = m2.getMenuCount();

		for (int i = 0; i < menus; i++) {
			// Including the MainMenu
			writemenu_file(m2.getMenu(i),
					wr);
			extractMenuItem(m2.getMenu(i), wr);
			// writemenu_file opens Component and then Menu, so they are closed here in reverse
			// order. Nested menus in extractMenuItem use the same pairing.
			writetoFile("			</Menu>", wr);
			writetoFile("			</Component>", wr);
		}

	}

	private void extractMenuItem(JMenu m2, BufferedWriter wr) {
		int sub = m2.getItemCount();

		for (int q = 0; q < sub; q++) {

			if (m2.getItem(q) != null) {

				if (m2.getItem(q) instanceof JMenu)

				{
					writemenu_file((JMenu) m2.getItem(q), wr);
					extractMenuItem((JMenu) (m2.getItem(q)), wr);
					writetoFile("			</Menu>", wr);
			writetoFile("			</Component>", wr);
				}

				else {
					writemenuitem_file(m2.getItem(q), wr);
				}
			}

		}
	}

	private void writemenu_file(JMenu m1, BufferedWriter wr) {
		String s = new String();

		writetoFile("			<Component>", wr);
		writetoFile("			<Menu>", wr);
		s = m1.getText();
		writetoFile("				<Title>" + s + "</Title>", wr);

	}

	private void writemenuitem_file(JMenuItem m3, BufferedWriter wr) {

		String s = new String();
		writetoFile("				<Component>", wr);

		s = m3.getText();
		writetoFile("					<Item>" + s + "</Item>", wr);
		writetoFile("				</Component>", wr);

	}

	private void writeComponent_file(RComponentDetails compdet,
			BufferedWriter wr) {
		// Get the Component Details

		writetoFile("			<Component>", wr);

		writetoFile("				<Title>" + compdet.name + "</Title>", wr);

		writetoFile("				<Class>" + compdet.clstype + "</Class>", wr);

		writetoFile("				<Enabled>" + compdet.enabled + "</Enabled>",
				wr);

		writetoFile("				<Width>" + compdet.width + "</Width>", wr);
		writetoFile("				<Height>" + compdet.height + "</Height>", wr);

		writetoFile("				<X>" + compdet.x + "</X>", wr);
		writetoFile("				<Y>" + compdet.y + "</Y>", wr);

		writetoFile("			</Component>", wr);

	}

	private String getText(Component comp) {
		if (comp instanceof AbstractButton)
			return ((AbstractButton) comp).getText();
		else if (comp instanceof JTextComponent)
			return ((JTextComponent) comp).getText();
		return null;
	}

	/*
	 * All the changes for presentation made here, according to table.
	 */

	private void showSelectedComponent() {

		int selrow = table.getSelectedRow();

		Integer e = new Integer(selrow);
		// A row with no entry gives null and leaves the details table unchanged. This covers the
		// trailing blank row and -1 for no selection.
		RComponentDetails temp = (RComponentDetails) hash.get(e);
		Integer x, y, wid, hei;

		if (temp != null) {

			x = new Integer(temp.x);
			y = new Integer(temp.y);
			wid = new Integer(temp.width);
			hei = new Integer(temp.height);

			// Rows 0 to 8 of the second column receive x, y, width, height, enabled, class, name,
			// event type and event value, in that order.
			disptable.getModel().setValueAt(x, 0, 1);
			disptable.getModel().setValueAt(y, 1, 1);
			disptable.getModel().setValueAt(wid, 2, 1);
			disptable.getModel().setValueAt(hei, 3, 1);
			String p = "TRUE";
			if (temp.enabled == false)
				p = "FALSE";

			disptable.getModel().setValueAt(p, 4, 1);
			disptable.getModel().setValueAt(temp.clstype, 5, 1);
			disptable.getModel().setValueAt(temp.name, 6, 1);
			disptable.getModel().setValueAt(temp.eventtype, 7, 1);
			disptable.getModel().setValueAt(temp.eventvalue, 8, 1);
			
			((DefaultTableModel) disptable.getModel()).addRow(new Vector());
			disptable.repaint();

		}

	
	}

}
