import java.awt.Window;
import java.util.Vector;

import javax.swing.JMenuBar;

/**
 * One ripped window as AnalyseGUI.logComponent records it: the window, its menu bar, its leaf
 * components, the root flag, its level and its unique title (title_n).
 */
class Win_Component {
	Window win;
	JMenuBar m;
	Vector comp;
	boolean b;
	int level;
	String title;
}
