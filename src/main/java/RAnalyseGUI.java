/*
 * Replays one recorded GUI step against a window and, around each action, writes or checks a state
 * oracle. spyWindow calls extractDetails to collect the window's menu bar and leaf components. It
 * then reads the type and location from the last map entry of the head TestCaseWithMap in
 * RController.maptestcase and clicks a menu, a menu item or a button, or sets text. Before each
 * action, checkforOracleWrite logs the widget, active-window, visible-window and all-window states
 * to JavaGUIReplayer.oracleWriter when oraclegeneration is set; otherwise VerifyOracle compares
 * those states against RController.oracleInfo. Traversals share temporaryvect, mi and count, and
 * each call overwrites them.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedWriter;
import java.util.Vector;

import javax.media.SystemTimeBase;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.text.JTextComponent;

class RAnalyseGUI {

	/**
	 * Window last passed to extractDetails; the oracle code treats it as the active window (level
	 * 3).
	 */
	private Window pfrm;
	/**
	 * For storing menu components
	 */
	JMenuBar m1 ;

	/**
	 * For storing normal components
	 */
	Vector componentvector1 = null;

	/**
	 * For storing normal components
	 */
	Vector componentvector = null;

	/**
	 * For storing menu components
	 */
	JMenuBar m ;

	private Vector temporaryvect ;// For storing JComponent(makes sense)

	/**
	 * Copied from the head test case by spyWindow; event is the text matched against menus, and
	 * the others are written into the step header by writecompInfo.
	 */
	private String event;

	private String eventname;

	private String eventtype;

	private String eventvalue;

	private String windowname;

	/**
	 * Number of leaf menu items stored in mi by the last getMenuArray call; entries past it are
	 * stale.
	 */
	private int count = 0;

	private int location = 0;

	private boolean matched = true;

	/** flattened list of menu items */
	JMenuItem[] mi = new JMenuItem[500];
	/**
	 * 0 for a menu step and 1 for a component step, taken from the last map entry; writecompInfo
	 * also uses it to choose the header block.
	 */
	int type;
	/**
	 * Makes frm the active window, pushes it onto RtheStack, sets JavaGUIReplayer.pushFlag, and
	 * fills m and componentvector for replay. frm must be a JDialog or a JFrame, because any other
	 * window is cast to JFrame.
	 */
	private void extractDetails(Window frm)
	{
		temporaryvect = new Vector ();
		pfrm=frm;
		RtheStack.push(frm);
		JavaGUIReplayer.pushFlag=true;
		Container contentpane=null;
		Component comp[] = null;
		Frame frame = null;
		JDialog dial = null;
		int i = 0;
		if (frm instanceof JDialog)
		dial = (JDialog) frm;
		else
		frame = (Frame) frm;
		JRootPane rootpane = null;
		if (dial != null) {
			m = dial.getJMenuBar();
			rootpane = dial.getRootPane();
		} else {
			m = ((JFrame) frame).getJMenuBar();
			rootpane = ((JFrame) frame).getRootPane();
		}
		if (rootpane != null)
		contentpane = rootpane.getContentPane();
		if (contentpane != null)
		comp = contentpane.getComponents();
		// For a Frame or Dialog, its own children replace the content pane's children, so the
		// traversal starts at the root pane and reaches the content through it.
		if (frm instanceof Frame) {
			comp = ((Frame) frm).getComponents();
		}
		if (frm instanceof Dialog) {
			comp = ((Dialog) frm).getComponents();
		}
		if (m != null) {
			i = 1;
			TraverseMenu(m);
		}
		// The shared accumulator is emptied so the leaves of the previous window do not shift the
		// location indices.
		temporaryvect.removeAllElements();
		if (comp != null) {
			for (int i1 = 0; i1 < comp.length; i1++) {
				boolean flag = false;

				if ((((comp[i1].getClass().getName() == "javax.swing.JMenuBar")))
						&& (!flag)) {
					m = (JMenuBar) comp[i1];
					flag = true;
					i = 1;
				}

				
				if ((comp[i1] instanceof Container) && (!flag)) {
					// temporaryvect is not cleared between children, so the last copy holds every
					// leaf in traversal order, which is the order a map location indexes. Copying
					// keeps componentvector unchanged when later traversals reuse the accumulator.
					componentvector = new Vector(TraverseContainer(comp[i1]));
					flag = true;
				}

				
			}
		}
	}

	/**
	 * To click the menu and components in the Frame passed.
	 */
	public void spyWindow(Window frm) {
		try {
			extractDetails(frm);
			Vector tempvect = new Vector();
			type = 0;
			int loc = 0;
			// The head step's map drives the action, and its last entry carries the type and
			// location.
			if (RController.maptestcase.size() > 0) {
				tempvect = getMapVect();
			}
			if (tempvect.size() > 0) {
				type = ((Rmapobject1) tempvect.elementAt(tempvect.size() - 1)).type;
				loc = ((Rmapobject1) tempvect.elementAt(tempvect.size() - 1)).location;
				location=loc;
				TestCaseWithMap testcase = (TestCaseWithMap) RController.maptestcase
						.elementAt(0);
				event = testcase.name;
				eventtype=testcase.eventType;
				eventvalue=testcase.eventValue;
				windowname=testcase.windowname ;
				eventname=testcase.compname ;
			}
			if (m != null) {
				int menuCount = m.getMenuCount();
				// Flattens the menu tree into mi depth-first, so a non-negative location indexes
				// that list.
				getMenuArray(m);

				JMenuItem[] menuArray = mi;
				boolean traversed = false;
				if (type == 0) {
					for (int i = 0; i < menuCount && traversed == false; i++) {
						// A location other than -1 names a leaf item directly, so it is clicked on
						// the first pass and the loop ends. With -1, event is matched against
						// top-level menu texts, and DoMenuClick searches deeper for any that do
						// not match.
						if (loc != -1) {
							JMenuItem menuitem = getMenuItemfromArray(menuArray);
							DoMenuItemClick(menuitem, frm);
							break;
						}
						if (!event.equals(m.getMenu(i).getText().trim())) {
							traversed = DoMenuClick(m.getMenu(i), frm, m, loc);
							continue;
						} else {
							JMenu menu = m.getMenu(i);
							int size = RController.maptestcase.size();
							if (JavaGUIReplayer.oraclegeneration)
								checkforOracleWrite(menu);
							if (!JavaGUIReplayer.oraclegeneration)
							VerifyOracle(menu);
							System.out.println("About to click 1: "+ event);
							menu.doClick();
							// The head step is removed only when the click left the queue size
							// unchanged, so a step already removed during the click is not removed
							// a second time.
							if (size == RController.maptestcase.size()) {
								if (RController.maptestcase.size() > 0)
									RController.maptestcase.remove(0);
							}
							break;
						}
					}
					// A type 0 step always returns here, even when nothing matched, so it never
					// falls through to component handling.
					return;
				}
			}
			if (componentvector != null) {
				if (componentvector.size() > 0) {
					if (type == 1)
						DoComponentClick(componentvector, frm);
				}
			}
		} catch (Exception e) {
			// On any exception the step stays queued.
			System.out.println("spyWindow():" + e);
		}
	}

	/**
	 * Re-reads the location from the head test case. A location at or beyond the leaf count of the
	 * last getMenuArray call yields null.
	 */
	private JMenuItem getMenuItemfromArray(JMenuItem menuarray[]) {
		JMenuItem menuitem = null;
		try {
			Vector tempvect=new Vector();
			int loc=-1;
			if (RController.maptestcase.size() > 0) {
				tempvect = getMapVect();
				loc = ((Rmapobject1) tempvect.elementAt(tempvect.size() - 1)).location;
			} 
			// With an empty queue loc stays -1, the array index throws, and the catch returns
			// null.
			if (count > loc) {
				menuitem = menuarray[loc];
			}

		} catch (Exception e) {
			System.out.println("getMenufromArray : " + e);
		}

		return menuitem;
	}

	/**
	 * To click the particular menu iem from the menubar has passed.
	 */
	private void DoMenuItemClick(JMenuItem menuItem, Window frame) {
		try {
			
			String cmpname = menuItem.getText();
			RController.prntframe = frame;
			// String concatenation prefixes the text with "0"; for example, a menu item labelled
			// Open gives "0Open".
			RController.component = 0 + cmpname;
			RController.lasttime = System.currentTimeMillis();
			int size = RController.maptestcase.size();
			if (JavaGUIReplayer.oraclegeneration)
				checkforOracleWrite(menuItem);
			if (!JavaGUIReplayer.oraclegeneration)
			VerifyOracle(menuItem);
			System.out.println("About to click 3: "+ event);
			menuItem.doClick();
			if (size == RController.maptestcase.size()) {
				if (RController.maptestcase.size() > 0)
					RController.maptestcase.remove(0);
			}
		} catch (Exception e) {
			System.out.println("DoMenuItemClick : " + e);
		}
	}

	public void getMenuArray(JMenuBar menubar) {
		// Resetting count makes the walk refill mi from index 0.
		count = 0;
		try {
			int menuCount = menubar.getMenuCount();
			for (int i = 0; i < menuCount; i++) {
				MenuItemCount(menubar.getMenu(i));
			}
		} catch (Exception e) {
			System.out.println("getMenuArray():" + e);
		}
	}

	public void MenuItemCount(JMenu menu) {
		try {
			int itemcount = menu.getItemCount();

			for (int j = 0; j < itemcount; j++) {
				if (menu.getItem(j) != null) {
					// Submenus are recursed into and only plain items are stored. For example,
					// File{Open, Recent{A, B}, Exit} yields mi = Open, A, B, Exit with count 4.
					// JMenu.getItem returns null for separators, which are skipped.
					if (menu.getItem(j) instanceof JMenu) {
						MenuItemCount((JMenu) menu.getItem(j));
					} else {
						// mi holds 500 entries; a further leaf throws, and the catch ends that
						// menu's walk.
						mi[count++] = menu.getItem(j);
					}

				}
			}
		} catch (Exception e) {
			System.out.println("MenuItemCount():" + e);
		}
	}

	/**
	 * To click the menu from the menubar passed.
	 * 
	 * @return <code>boolean</code> value
	 */
	public boolean DoMenuClick(JMenu menu, Window frame, JMenuBar m, int loc) {
		try {
			int itemcount = menu.getItemCount();
			for (int j = 0; j < itemcount; j++) {
				if (menu.getItem(j) != null) {
					if (menu.getItem(j) instanceof JMenu) {
						if (loc == -1) {
							if (event.equals(menu.getItem(j).getText().trim())) {
								JMenu crntmenu = (JMenu) menu.getItem(j);
								int size = RController.maptestcase.size();
								if (JavaGUIReplayer.oraclegeneration)
									checkforOracleWrite(crntmenu);
								if (!JavaGUIReplayer.oraclegeneration)
								VerifyOracle(crntmenu);
								System.out.println("About to click 2: "+ event);
								crntmenu.doClick();
								if (size == RController.maptestcase.size()) {
									if (RController.maptestcase.size() > 0)
										RController.maptestcase.remove(0);
								}
								return true;
							}
						}
						if (DoMenuClick((JMenu) menu.getItem(j), frame, m, loc))
							return true;
					}
				}
			}
		} catch (Exception e) {
			System.out.println("DoMenuClick():" + e);

		}
		return false;
	}

	/**
	 * Returns the head step's map. On an empty queue the lookup throws, the error is printed, and
	 * an empty Vector is returned.
	 */
	public Vector getMapVect() {
		Vector tempvector = new Vector();
		try {
			tempvector = ((TestCaseWithMap) RController.maptestcase
					.elementAt(0)).map;
		} catch (Exception e) {
			System.out.println("getMapVect :" + e);
		}
		return tempvector;
	}

	/**
	 * To click the normal components in the frame.
	 */
	public void DoComponentClick(Vector componentvector, Window frame) {
		String eventtype1, eventvalue1;
		try {
			Vector tempvect = new Vector();
			int loc = -1;
			eventtype1 = new String();
			eventvalue1 = new String();
			boolean flag = false;
			// see if there is any location in our map
			if (RController.maptestcase.size() > 0) {
				tempvect = getMapVect();
				loc = ((Rmapobject1) tempvect.elementAt(tempvect.size() - 1)).location;
				eventtype1 = ((TestCaseWithMap) RController.maptestcase
						.elementAt(0)).eventType.trim();
				eventvalue1 = ((TestCaseWithMap) RController.maptestcase
						.elementAt(0)).eventValue.trim();
			}
			int size = RController.maptestcase.size();

			// loc must be a valid index into the leaf list; -1 means no step was queued.
			if ((loc < componentvector.size()) && (tempvect != null) && loc != -1) {
				// component at the mapped location decides the action to perform
				Component component = (Component) componentvector.elementAt(loc);
				if (component instanceof AbstractButton) {
					AbstractButton button = (AbstractButton) component;
					RController.lasttime = System.currentTimeMillis();
					size = RController.maptestcase.size();
					// flag marks the step as handled; only a handled step is removed, so a text
					// component whose event type is not SETTEXT stays queued.
					flag = true;
					if (JavaGUIReplayer.oraclegeneration)
						checkforOracleWrite(button);
					if (!JavaGUIReplayer.oraclegeneration)
					VerifyOracle(button);
					System.out.println("About to click 4: "+ event);
					button.doClick();
				} else {
					// The oracle is written or checked before any text is set, so it records the
					// state before the action.
					if (JavaGUIReplayer.oraclegeneration)
						checkforOracleWrite(component);
					if (!JavaGUIReplayer.oraclegeneration)
					VerifyOracle(component);
					if (component instanceof JTextComponent) {
						if (eventtype1.equals("SETTEXT")) {
							JTextComponent textComponent = (JTextComponent) component;
							RController.lasttime = System.currentTimeMillis();
							flag = true;
							textComponent.setText(eventvalue1);
						}
					}
					// For a JList or JComboBox, only the timestamp and flag are set, so the step
					// is consumed without changing a selection.
					if (component instanceof JList || component instanceof JComboBox) {
						RController.lasttime = System.currentTimeMillis();
						flag = true;
					}
				}

				if (size == RController.maptestcase.size()) {
					if (RController.maptestcase.size() > 0 && flag)
						RController.maptestcase.remove(0);
				}
			}
		} catch (Exception e) { 
			// Prints whether the queue is empty, then the stack trace; the step stays queued.
			System.out.println(RController.maptestcase.isEmpty());
			e.printStackTrace();
		}
	}

	public void TraverseMenu(JMenuBar menubar) {
		int menuCount = menubar.getMenuCount();

		for (int i = 0; i < menuCount; i++) {
			TMenu(menubar.getMenu(i));
		}
	}

	/**
	 * Recurses through nested menus; it reads item counts only and stores nothing.
	 */
	public void TMenu(JMenu menu) {
		int itemcount = menu.getItemCount();
		for (int j = 0; j < itemcount; j++) {
			if (menu.getItem(j) != null) {
				if (menu.getItem(j) instanceof JMenu) {
					TMenu((JMenu) menu.getItem(j));
				}
			}
		}
	}

	
	
	/**
	 * To travese the JContainer which has been passed.
	 * 
	 * @return list of leaf components collected so far.
	 */
	public Vector TraverseContainer(Component cmp1) {

		// cmp1 must be a Container, or the cast throws.
		Container cmp = (Container) cmp1;
		// Popup menus and their contents are left out of the leaf list.
		if (cmp1 instanceof JPopupMenu)
			return temporaryvect;
		// A container without children counts as a leaf itself.
		if (!(cmp.getComponentCount() > 0)) {
			temporaryvect.addElement(cmp1);
		}
		Component[] components = cmp.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] != null) {
				if (components[i] instanceof Container) {
					// Containers with children are descended into and empty ones are kept. For
					// example, a panel holding a button and an empty panel adds the button, then
					// the empty panel, because buttons are childless containers.
					if (((Container) components[i]).getComponentCount() > 0) {
						TraverseContainer(components[i]);
					} else
						temporaryvect.addElement(components[i]);
				} 
				
				else { 
					temporaryvect.addElement(components[i]);
					}
					
			}
		}
		return temporaryvect;
	}

	/**
	 * Gathers the same menu bar and leaves as extractDetails but into m1 and componentvector1. It
	 * leaves pfrm, RtheStack and pushFlag alone, so oracle snapshots do not disturb the replay
	 * target.
	 */
	void extractDetails1(Window frm) {

		Container contentpane = null;
		Component comp[] = null;
		Frame frame = null;
		JDialog dial = null;
		int i = 0;
		if (frm instanceof JDialog)
			dial = (JDialog)frm;
		else
			frame = (Frame) frm;

		JRootPane rootpane = null;

		if (dial != null) {
		
			m1 = dial.getJMenuBar();
			rootpane = dial.getRootPane();
		} else {
		
			m1 = ((JFrame) frame).getJMenuBar();
			rootpane = ((JFrame) frame).getRootPane();
		
		}
		if (rootpane != null)
			contentpane = rootpane.getContentPane();
		
		if (contentpane != null)
			comp = contentpane.getComponents();
		
		if (frm instanceof Frame) {
			comp = ((Frame) frm).getComponents();
		}
		if (frm instanceof Dialog) {
			comp = ((Dialog) frm).getComponents();
		}
		if (m1 != null) {
			i = 1;
		}
		
		temporaryvect = new Vector();
		if (comp != null) {

			for (int i1 = 0; i1 < comp.length; i1++) {
			
				boolean flag = false;

				if ((((comp[i1].getClass().getName() == "javax.swing.JMenuBar")))
						&& (!flag)) {
					m1 = (JMenuBar) comp[i1];
					flag = true;
					i = 1;
				
				}
				

				if ((comp[i1] instanceof Container) && (!flag)) {
					
					componentvector1 = new Vector(TraverseContainer(comp[i1]));
					flag = true;
				
				}

			
			}
		}
	
	}

	/**
	 * Buttons and menu items give their label; any other component gives null, which
	 * setRComponentDetails stores as "null".
	 */
	private String getText(Component component){
		if (component instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) component;
			return button.getText();
		}
		else
			return null;
	}
	/**
	 * Mode 1 counterpart of checkforOracleWrite: compares the live state with the step's oracle
	 * blocks (levels 2 widget, 3 active window, 4 visible, 5 all windows, in the order
	 * checkforOracleWrite logs them). donewithsuccess[i] is cleared on the first mismatch of level
	 * i (slot 2 also tells the replay's success) and Result[i] collects what differed. Slot 6, the
	 * last state, is the last step's level 5 comparison.
	 */
	private void VerifyOracle(Component component){
		// The index advances before the lookup, so each call consumes one oracle entry even when
		// it fails.
		int step = RController.index++;
		try {
			Vector levels = (Vector) RController.oracleInfo.elementAt(step);
			for (int i = 2; i < 6; i++) {
				long start = System.currentTimeMillis();
				// The first step starts each result string empty and resets success for slots 3 to
				// 5; slot 2 is not reset here.
				if (step == 0) {
					JavaGUIReplayer.Result[i] = "";
					if (i > 2) RController.donewithsuccess[i] = true;
				}
				Vector live = new Vector();
				if (i == 2) {
					RComponentDetails details = new RComponentDetails();
					details.setRComponentDetails(getText(component), component, windowname);
					live.add(sig(details));
				} else {
					Vector wins = new Vector();
					if (i == 3) wins.add(pfrm);
					if (i > 3) wins = JavaGUIReplayer.getVisibleWindows();
					if (i == 5) wins = RController.appendVector(JavaGUIReplayer.getInvisibleWindows(), wins);
					for (int w = 0; w < wins.size(); w++) addWindowSigs((Window) wins.elementAt(w), live);
				}
				Vector expected = (Vector) levels.elementAt(i - 2);
				String differed = "";
				// Compares position by position up to the longer list, and a missing entry reads
				// "nothing". For example, 3 expected windows against 2 live ones mismatch at k = 2
				// with found [nothing]. Only the first mismatch of each level is recorded.
				for (int k = 0; k < Math.max(expected.size(), live.size()); k++) {
					String e = k < expected.size() ? sig((OracleInfoOfComponent) expected.elementAt(k)) : "nothing";
					String l = k < live.size() ? (String) live.elementAt(k) : "nothing";
					if (!e.equals(l)) {
						RController.donewithsuccess[i] = false;
						differed = "step " + step + " expected [" + e + "] found [" + l + "] ";
						JavaGUIReplayer.Result[i] += differed;
						break;
					}
				}
				// The step is the last state when it is the only one still queued.
				if (i == 5 && RController.maptestcase.size() == 1) { // last state
					RController.donewithsuccess[6] = differed.length() == 0;
					JavaGUIReplayer.Result[6] = differed;
					logtime(System.currentTimeMillis(), start, 6);
				}
				logtime(System.currentTimeMillis(), start, i);
			}
		} catch (Exception e) {
			// Any failure, such as a missing oracle entry, marks slots 2 to 6 failed and
			// overwrites their results.
			for (int i = 2; i < 7; i++) {
				RController.donewithsuccess[i] = false;
				JavaGUIReplayer.Result[i] = "step " + step + ": no oracle (" + e + ")";
			}
		}
	}

	/**
	 * The window, its menu items and its components, as LogOracleInfo logs them.
	 */
	private void addWindowSigs(Window w, Vector live) {
		RWindowDetails wd = new RWindowDetails();
		wd.setValue(w);
		live.add(sig(wd.title, wd.clsname, wd.enabled, wd.x, wd.y, wd.width, wd.height));
		// Overwrites m1, componentvector1 and temporaryvect, and getMenuArray below overwrites mi
		// and count.
		extractDetails1(w);
		if (m1 != null) {
			getMenuArray(m1);
			for (int k = 0; k < count; k++) {
				RComponentDetails details = new RComponentDetails();
				// Menu items are captured with a null window name, as are the components below.
				details.setRComponentDetails(mi[k].getText(), mi[k], null);
				live.add(sig(details));
			}
		}
		for (int k = 0; componentvector1 != null && k < componentvector1.size(); k++) {
			Component c = (Component) componentvector1.elementAt(k);
			RComponentDetails details = new RComponentDetails();
			// Text components report their contents; others report a button label or "null".
			details.setRComponentDetails(c instanceof JTextComponent ? ((JTextComponent) c).getText() : getText(c), c, null);
			live.add(sig(details));
		}
	}

	/**
	 * For example, ("Main", "javax.swing.JFrame", true, 0, 0, 400, 300) gives "Main
	 * javax.swing.JFrame enabled true at 0,0 size 400x300".
	 */
	private static String sig(String title, String cls, boolean enabled, int x, int y, int width, int height) {
		return title + " " + cls + " enabled " + enabled + " at " + x + "," + y + " size " + width + "x" + height;
	}

	/**
	 * Adds the action command, mnemonic, selection state and alignments, in the same order as the
	 * oracle form, so equal states give equal strings.
	 */
	private static String sig(RComponentDetails d) {
		return sig(d.name, d.clstype, d.enabled, d.x, d.y, d.width, d.height) + " " + d.actioncmd + " "
				+ d.mnemonic + " " + d.isselected + " " + d.xalign + " " + d.yalign;
	}

	private static String sig(OracleInfoOfComponent o) {
		String s = sig(o.title, o.classname, o.enabled, o.x, o.y, o.width, o.height);
		// Window entries stop after the seven common fields, matching the window signature built
		// by addWindowSigs.
		if (o.type.equals("Window")) return s;
		return s + " " + o.actioncmd + " " + o.mnemonic + " " + o.isselected + " " + o.xalign + " " + o.yalign;
	}
	
	private void checkforOracleWrite(Component component) {
		// logs the oracle levels: 2 - widget, 3 - active window,
		// 4 - visible windows, 5 - all windows, 6 - last state
		try {
			Vector siblings = new Vector();
			Vector tempVect = new Vector();
			SystemTimeBase tb = new SystemTimeBase();

			for (int i = 1; i < 6; i++) {
				
				if (JavaGUIReplayer.oraclegeneration && i == 2) {//Widget

					// The step's Menu or Component header is written before the widget block.
					writecompInfo();
					long start = System.currentTimeMillis();
					RComponentDetails details = new RComponentDetails();

					details.setRComponentDetails(getText(component), component, windowname);
					// The timed span covers capturing the details, not writing them.
					logtime(System.currentTimeMillis(),start,i);
					new LogOracleInfo(JavaGUIReplayer.oracleWriter, details);
				} 					
				else{					 
					if (JavaGUIReplayer.oraclegeneration && i > 2 && i < 6){
						siblings.removeAllElements();
						tempVect.removeAllElements();
						long watch_start = System.currentTimeMillis();
						// Level 3 snapshots only the active window.
						if (i == 3){ 
							extractDetails1(pfrm);
							tempVect.add(new WindownComponent(pfrm, componentvector1, m1));
						}
						if (i == 4 || i == 5) {
							siblings = JavaGUIReplayer.getVisibleWindows();
							
							
							// Levels 4 and 5 snapshot every visible window.
							for (int count1 = 0; count1 < siblings.size(); count1++) {
								Window frm = (Window) siblings.elementAt(count1);
								extractDetails1(frm);
								tempVect.add(new WindownComponent(frm, componentvector1, m1));
							}
						}
						
						if (i == 5) {

							Vector invisible = JavaGUIReplayer
									.getInvisibleWindows();
							for (int count1 = 0; count1 < invisible.size(); count1++) {
								Window frms = (Window) invisible.elementAt(count1);
								extractDetails1(frms);
								tempVect.add(new WindownComponent(frms, componentvector1, m1));
							}
							// For level 5, the window list passed to LogOracleInfo holds the
							// invisible windows together with the visible ones.
							siblings = RController.appendVector(invisible, siblings);
						}
						// The last-state time is recorded only for the final queued step and
						// shares its start with level 5.
						if (i == 5 && RController.maptestcase.size() == 1) { // last state
							logtime(System.currentTimeMillis(),watch_start,6);
						
						}
						if (i == 3 || i == 4 || i == 5) {
							logtime(System.currentTimeMillis(), watch_start, i);
						}
						new LogOracleInfo(JavaGUIReplayer.oracleWriter, i,tempVect, pfrm,  siblings);
					}
				}
				
			}
				
		} catch (Exception e) {
			System.out.println("checkforOracleWrite() :" + e);
		}
	}
	
	
	/**
	 * Adds the elapsed milliseconds to the JavaGUIReplayer accumulator for levels 2 to 6; any
	 * other level is ignored.
	 */
	private static void logtime(long end,long start_time, int i)
	{
		long time = end - start_time;
		/** Time Watch */
		if (i == 2) {
			JavaGUIReplayer.time_widget += time;
			
		}
		if (i == 3) {
			JavaGUIReplayer.time_active_wnd += time;
		}
		if (i == 4) {
			JavaGUIReplayer.time_visible_wnd += time;
		}
		if (i == 5) {
			JavaGUIReplayer.time_all_wnd += time;
		}
		if (i == 6) {
			JavaGUIReplayer.time_last_state += time;
		}

		
	
	}
	
	/**
	 * A type of 0 writes a Menu block and 1 a Component block; other values write nothing. Values
	 * are escaped as XML text.
	 */
	private void writecompInfo() {
		
		if(type == 0){
			writetoFile("\t\t<Menu>", JavaGUIReplayer.oracleWriter);//the name of the menu
			writetoFile("\t\t\t<Window>" + LogOracleInfo.escape(windowname) + "</Window>", JavaGUIReplayer.oracleWriter);//window name
			writetoFile("\t\t\t<Nonterminal>" + LogOracleInfo.escape(eventname) + "</Nonterminal>", JavaGUIReplayer.oracleWriter);//component name
			writetoFile("\t\t</Menu>", JavaGUIReplayer.oracleWriter);
		}
		if(type == 1){
			writetoFile("\t\t<Component>", JavaGUIReplayer.oracleWriter);//component
			writetoFile("\t\t\t<Window>" + LogOracleInfo.escape(windowname) + "</Window>", JavaGUIReplayer.oracleWriter);//window name
			writetoFile("\t\t\t<Nonterminal>" + LogOracleInfo.escape(eventname) + "</Nonterminal>", JavaGUIReplayer.oracleWriter);//component name
			writetoFile("\t\t\t<Eventtype>" + LogOracleInfo.escape(eventtype) + "</Eventtype>", JavaGUIReplayer.oracleWriter);// event type , left click , set text
			writetoFile("\t\t\t<Eventvalue>" + LogOracleInfo.escape(eventvalue) + "</Eventvalue>", JavaGUIReplayer.oracleWriter);
			writetoFile("\t\t</Component>", JavaGUIReplayer.oracleWriter);
		}
	}
	
	/**
	 * A null line is skipped, and a write error is printed rather than rethrown, so the rest of a
	 * block is still attempted; newLine appends the platform line separator.
	 */
	private void writetoFile(String line, BufferedWriter writer) {
		try {
			if (line != null) {
				writer.write(line, 0, line.length());
				writer.newLine();
			}
		} catch (Exception e) {
			System.out.println("writetoFile(): " + e);
		}
	}
	
}
