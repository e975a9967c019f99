import java.awt.Window;
import java.util.Vector;

import javax.swing.JMenuBar;

/** Helper class to store visible windows, their components in 
 *  a vector.
 *
 */

class WindownComponent {
    Window w;
    Vector v;
    JMenuBar m;
    /**
     * Keeps the passed window, component vector and menu bar references as given.
     */
    WindownComponent(Window win, Vector v, JMenuBar m) {
        w = win;
        this.v = v;
        this.m = m;
    }
}
