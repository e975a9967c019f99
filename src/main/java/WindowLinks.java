import java.awt.Window;

/**
 * A link of the GUI structure: window from opened window opened through the item named event
 * (null for a window that was already open).
 */
class WindowLinks {
	Window from;
	Window opened;
	String event;

	WindowLinks(Window from, Window opened, String event) {
		this.from = from;
		this.opened = opened;
		this.event = event;
	}
}
