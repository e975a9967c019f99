/*
 * Pairs a window with a Vector, both fixed by the constructor.
 */
import java.awt.Window;
import java.util.Vector;

class windowlocmap {
    Window win;
    Vector loc;
    windowlocmap(Vector l,Window w){
	loc = l;
        win = w;
    }
}
