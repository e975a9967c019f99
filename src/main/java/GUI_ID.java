import java.awt.Window;

/**
 * A ripped window and the id it was spied with; b is true for a window that was already open when
 * its owner was spied, false for one a click opened.
 */
class GUI_ID {
	Window win;
	int id;
	boolean b;

	GUI_ID(Window win, int id, boolean b) {
		this.win = win;
		this.id = id;
		this.b = b;
	}
}
