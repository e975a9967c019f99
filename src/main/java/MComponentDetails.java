/*
 * Captures one snapshot of a Component: its bounds, enabled state and class name, the current time
 * and free heap memory, plus an event type and value chosen by the component's kind.
 */
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class MComponentDetails{
	
	public Component comp;
	public String name;
	public String winname;
	
	public boolean enabled;
	public int x;
	public int y;
	public int width;
	public int height;
	public String eventtype;
	public String eventvalue;
	public String clstype;
	public String time;
	public String memory;
	public String Clicktype;
	
	
	public void setMComponentDetails(String name,Component c,String winname,String osclick){
	
		Clicktype = osclick;
		comp = c;
		this.name = name;
		enabled = c.isEnabled();
		this.x = c.getX();
		this.y = c.getY() ;
		this.width= c.getWidth();
		this.height = c.getHeight();
		this.winname = winname;
		clstype = c.getClass().getName();
		time  = ControllerforWidget.getCurrentTime();
		memory = " "+Runtime.getRuntime().freeMemory();
		
		// JMenuItem extends AbstractButton, so this return keeps menu items from getting
		// LEFTCLICK; for them, and for components that are neither buttons nor text, eventtype and
		// eventvalue keep whatever they held before.
		if(c instanceof JMenuItem) 
			return;
		
		if(c instanceof AbstractButton){
			eventtype = "LEFTCLICK";
			eventvalue = osclick;
		}
		if(c instanceof JTextComponent ){
			JTextComponent text = (JTextComponent)(c);
			eventtype = "SETTEXT";
			eventvalue = text.getText();
		}
	}
	
	
}
