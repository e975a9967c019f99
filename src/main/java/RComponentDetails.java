/*
 * Captures a snapshot of one component: its label, bounds, enabled state, class, alignments,
 * capture time and free heap. For buttons and text components it also captures the replay event
 * type and value, all filled by setRComponentDetails.
 */
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class RComponentDetails {
	public Component comp;

	public String name;

	public String winname;

	/** component is enable or not */
	public boolean enabled;

	/** location of the component */
	public int x, y;

	/** size of the component */
	public int width, height;

	/** eventtype LEFTCLICK, SETTEXT, etc */
	public String eventtype;

	/** event value */
	public String eventvalue;

	public String clstype;

	public String time;

	public String memory;

	public String actioncmd = "";

	public int mnemonic;

	public boolean isselected;

	public String tostring;

	public float xalign;

	public float yalign;

	/**
	 * comp must be non-null. A null compname is stored as the string "null".
	 */
	public void setRComponentDetails(String compname, Component comp,
			String wname) {

		this.comp = comp;
		if (compname == null) {
			compname = "null";
		}
		name = compname;
		enabled = comp.isEnabled();
		this.x = comp.getX();
		this.y = comp.getY();
		this.width = comp.getWidth();
		this.height = comp.getHeight();
		winname = wname;
		clstype = comp.getClass().getName();
		// Time comes from ControllerforWidget, and memory is the free heap at capture time.
		time = ControllerforWidget.getCurrentTime();
		memory = "" + Runtime.getRuntime().freeMemory();
		xalign = comp.getAlignmentX();
		yalign = comp.getAlignmentY();

		// Menu items keep only the common fields, so actioncmd stays "" and the mnemonic and
		// selection stay at their defaults.
		if (comp instanceof JMenuItem) {
			// is menu
			return;
		}
		if (comp instanceof AbstractButton) {
			eventtype = "LEFTCLICK";
			eventvalue = "UNKNOWN";
			AbstractButton button = (AbstractButton) comp;
			actioncmd = button.getActionCommand();
			mnemonic = button.getMnemonic();
			isselected = button.isSelected();
		}
		// A text component gets SETTEXT with its current text as the event value.
		if (comp instanceof JTextComponent) {
			JTextComponent textComponent = (JTextComponent) comp;
			eventtype = "SETTEXT";
			eventvalue = textComponent.getText();
		}

	}//setRComponentDetails()
}//RComponentDetails
