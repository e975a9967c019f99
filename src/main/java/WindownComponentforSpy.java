import java.awt.Window;
import java.util.Vector;

import javax.swing.JMenuBar;

/**
 *  Keeps a window together with its components and its menu bar.
 */

class WindownComponentforSpy {
    Window w;
    Vector v;
    JMenuBar m;
    /**
     * Same shape as WindownComponent, and the passed references are stored directly.
     */
    WindownComponentforSpy(Window win, Vector v, JMenuBar m) {
        w = win;
        this.v = v;
	this.m = m;
    }
}
