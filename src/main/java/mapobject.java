/*
 * Holds a window with a label, type, guiid and location, all set once by the constructor.
 */
import java.awt.Window;

class mapobject {
    int guiid;
    Window win;
    String label;
    int type;
    int location;
    mapobject(Window window,String label,int type,int guiid,
	      int location) {
	this.win = window;
	this.label=label;
	this.type=type;
	this.guiid=guiid;
	this.location=location;
    }
}
