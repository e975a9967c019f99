/*
 * Writes a text description of Swing windows, their menu bars and chosen components to a
 * BufferedWriter, one tag per line, under an <Oracleinfo> element that holds one <GUI> block per
 * window. The first constructor picks the windows by level and finds each window's menu bar and
 * component list in a Vector of WindownComponent; the second writes one <GUI> block for a single
 * RComponentDetails. Every line goes through writetoFile, which appends a newline and prints a
 * write error instead of throwing it, and text read from the GUI passes through escape first.
 */
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedWriter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

public class LogOracleInfo
{
	/**
	 * Entries pairing a window w with its menu bar m and component Vector v; LogWindowInfo matches
	 * them to a window by reference.
	 */
	Vector WindowLogVect ;	
	
	/**
	 * level picks the mode: 1 writes nothing, 3 logs window activeWindow, 4 or 5 log every window
	 * in winVect. Entries of compVect must be WindownComponent.
	 */
	LogOracleInfo(BufferedWriter out,int level,Vector compVect,Window activeWindow,Vector winVect){
		
		try{
		
			this.WindowLogVect = compVect;
			
			// Level 1 returns before any line is written, so not even the <Oracleinfo> tags
			// appear.
			if(level == 1){
			
				return;
			}
			else if((level == 3 ) && ( activeWindow != null)){
				
				writeOracleMainHeader1(out);
				writeOracleLocalHeader1(out);
				LogWindowInfo(out,activeWindow);
				writeOracleLocalHeader2(out);
			}
			
			if ( level == 4 || level == 5){
				
				writeOracleMainHeader1(out);
				if ( winVect != null	){
					// Each window gets its own <GUI> block in winVect order; with a null winVect
					// only the opening and closing <Oracleinfo> tags are written.
					for(int i = 0 ; i < winVect.size(); i++){
						
						writeOracleLocalHeader1(out);	 
						LogWindowInfo(out,(Window)winVect.elementAt(i));
						writeOracleLocalHeader2(out);
					}
				}
			}
				
			writeOracleMainHeader2(out);	
		}catch(Exception e){
		
			System.out.println("LogWindowInfo(): "+e);
		}
	}
	
	/**
	 * Writes the window's properties, then the menu and components of the first WindownComponent
	 * whose w is this same window object; with no match only the <Window> block is written.
	 */
	private void LogWindowInfo(BufferedWriter out,Window w){
		
		try{
			LogJustWindowProp(w,out);
				
			for (int i = 0 ; i < WindowLogVect.size(); i++){
				if ( w == ((WindownComponent)WindowLogVect.elementAt(i)).w){
					writeMenuOracle(((WindownComponent)WindowLogVect.elementAt(i)).m,out);
					// writeMenuOracle leaves its <Menu> open and it is closed here, so a null menu
					// bar still gives a <Menu> and </Menu> pair.
					writetoFile("\t\t\t</Menu>",out);
					writeComponentOracle(((WindownComponent)WindowLogVect.elementAt(i)).v,out);
					break;
				}
			}
		}catch(Exception e){
		
			System.out.println("LogWindowInfo(): "+e);
		
		}
	}
	
	LogOracleInfo(BufferedWriter out,RComponentDetails rc){
		
			writeOracleMainHeader1(out);	
			writeOracleLocalHeader1(out);	 
			writeComponent_file(rc,out);
			writeOracleLocalHeader2(out);
			writeOracleMainHeader2(out);	
		
	}
	
	/**
	 * JDialog extends Dialog and JFrame extends Frame, so one cast covers each pair; any other
	 * Window, or null, gives an empty title.
	 */
	private String getWindowTitle(Window w){
		
		try{
			String strtitle = "";
			if ( w!= null){
				if( w instanceof JDialog || w instanceof Dialog ){
					strtitle = ((Dialog)w).getTitle();
					return strtitle;	
				}else if ( w instanceof Frame|| w instanceof JFrame ){
					strtitle = ((Frame)w).getTitle();
					return strtitle;	
				}
			}
		}catch(Exception e){
			
			System.out.println("checkifModal() "+e);
		}
		return "";
	}
	
	/**
	 * Frames are never reported modal; for dialogs the result is their isModal value.
	 */
	private boolean checkifModal(Window w){
		
		try{
			boolean blnmodal = false;
			if ( w!= null){
				if( w instanceof JDialog || w instanceof Dialog ){
						blnmodal = ((Dialog)w).isModal();
						if ( blnmodal )
							return true;	
						else 
							return false;
				}
				if ( w instanceof Frame|| w instanceof JFrame ){
					return false;
				}
			}		
		}catch(Exception e){
			
			System.out.println("checkifModal() "+e);
		}
		return false;
	}
	
	private boolean checkifResizable(Window w){
		
		try{
			boolean blnResizable = false;
			if ( w!= null){
				if( w instanceof JDialog || w instanceof Dialog ){
						blnResizable = ((Dialog)w).isResizable();
						if ( blnResizable)
							return true;	
						else 
							return false;
				}
				if ( w instanceof Frame|| w instanceof JFrame ){
					blnResizable = ((Frame)w).isResizable();
					if ( blnResizable)
						return true;	
					else 
						return false;
				}
			}
		
		}catch(Exception e){
			
			System.out.println("checkifResizable() "+e);
		}
		return false;
	
	}
	
	private void LogJustWindowProp(Window w,BufferedWriter out){	
	
			String strtitle = getWindowTitle(w);
			String Clstype = new String();
			boolean blnmodal = checkifModal(w);
				
			writetoFile("\t<Window>",out);
			writetoFile("\t<Title>"+escape(strtitle)+"</Title>",out);
			Clstype = w.getClass().getName();
			writetoFile("\t<Class>"+Clstype+"</Class>",out);
			// Enabled is written as true whatever the window's actual state.
			writetoFile("\t<Enabled>true</Enabled>",out);	
			
			boolean blnVisible = w.isVisible();
			writetoFile("\t<Visible>"+blnVisible+"</Visible>",out);	
			writetoFile("\t<Modal>"+blnmodal+"</Modal>",out);	
				
			writetoFile("\t<Width>"+w.getWidth()+"</Width>",out);	
			writetoFile("\t<Height>"+w.getHeight()+"</Height>",out);	
			writetoFile("\t<X>"+w.getX()+"</X>",out);	
			writetoFile("\t<Y>"+w.getY()+"</Y>",out);	
	
			writetoFile("\t<Resizable>"+checkifResizable(w)+"</Resizable>",out);	
			writetoFile("\t</Window>",out);	
	
	}
	
	
	private void writeOracleMainHeader1(BufferedWriter out){
	
		writetoFile("\t\t<Oracleinfo>",out);
	}
	
	private void writeOracleMainHeader2(BufferedWriter out){
	
		writetoFile("\t\t</Oracleinfo>",out);
	}
	
	private void writeOracleLocalHeader1(BufferedWriter out){
	
		writetoFile("\t\t<GUI>",out);
	}
	
	private void writeOracleLocalHeader2(BufferedWriter out){
	
		writetoFile("\t\t</GUI>",out);
	}
	
	
	private void writeMenuOracle(JMenuBar m,BufferedWriter out){
			
		writetoFile("\t\t\t<Menu>",out);		
		
		if (m != null){
							
			writetoFile("\t\t\t<Title>WindowMenu</Title>",out);
			extractmenu(m,out);
		}
	
	}
	
	/**
	 * Each element of v must be a Component. Its title comes from getText, which is null for
	 * anything but buttons and text components and is then written as the word null.
	 */
	private void writeComponentOracle(Vector v,BufferedWriter out){
	
			for(int i = 0 ; i < v.size(); i++){
				Component c = (Component)v.elementAt(i);
				RComponentDetails rc = new RComponentDetails();
				rc.setRComponentDetails(this.getText(c),c,null);
				writeComponent_file(rc,out);
			}
					
	}
	
	/**
	 * Each top-level menu becomes a <Component><Menu> pair opened by writemenu_file, filled by
	 * extractMenuItem and closed here in reverse order.
	 */
	private void extractmenu(JMenuBar m,BufferedWriter out){
	
			int mcount = m.getMenuCount();
			
			for(int i=0;i<mcount;i++){
				writemenu_file(m.getMenu(i),out);
				extractMenuItem(m.getMenu(i),out);
				writetoFile("\t\t\t</Menu>",out);
				writetoFile("\t\t\t</Component>",out);
			}
	}
			
	
	/**
	 * Walks items depth first: a submenu is opened, recursed into and closed like a top-level
	 * menu, while a plain item becomes one <Component> block. Null entries, which JMenu.getItem
	 * returns for separators, are skipped.
	 */
	private void extractMenuItem(JMenu m,BufferedWriter out){
		
			int menucount = m.getItemCount();
			
			for(int i = 0 ; i < menucount; i++){
				
				if(m.getItem(i)== null ){
						continue;
				}
				if(m.getItem(i) instanceof JMenu){
					writemenu_file(((JMenu)m.getItem(i)),out);
					extractMenuItem(((JMenu)m.getItem(i)),out);
					writetoFile("\t\t\t</Menu>",out);
					writetoFile("\t\t\t</Component>",out);
				}else{
					writemenuitem_file(m.getItem(i),out);
				}
			}
	}
				
				
	private void writemenu_file(JMenu menu,BufferedWriter out){
		
		String str = new String();
	 	writetoFile("\t\t\t<Component>",out);
		writetoFile("\t\t\t<Menu>",out);
		str = menu.getText();
		writetoFile("\t\t\t\t<Title>"+escape(str)+"</Title>",out);	
	
	}
	
	/**
	 * The item's own text becomes the component title.
	 */
	private void writemenuitem_file(JMenuItem menui,BufferedWriter out){
		
		String str = new String();
		str = menui.getText();
		RComponentDetails rc = new RComponentDetails();
		rc.setRComponentDetails(str,menui,null);
		writeComponent_file(rc,out);		
	}
	
	/**
	 * Writes one <Component> block from the fields rc already holds; only the title and action
	 * command are escaped.
	 */
	private void writeComponent_file(RComponentDetails rc,BufferedWriter out){
		
		writetoFile("\t\t\t<Component>",out);
		writetoFile("\t\t\t\t<Title>"+escape(rc.name)+"</Title>",out);	
		writetoFile("\t\t\t\t<Class>"+rc.clstype+"</Class>",out);	
		writetoFile("\t\t\t\t<Enabled>"+rc.enabled+"</Enabled>",out);	
		writetoFile("\t\t\t\t<Width>"+rc.width+"</Width>",out);	
		writetoFile("\t\t\t\t<Height>"+rc.height+"</Height>",out);	
		writetoFile("\t\t\t\t<X>"+rc.x+"</X>",out);	
		writetoFile("\t\t\t\t<Y>"+rc.y+"</Y>",out);	
		writetoFile("\t\t\t\t<ActionCommand>"+escape(rc.actioncmd)+"</ActionCommand>",out);	
		writetoFile("\t\t\t\t<Mnemonic>"+rc.mnemonic+"</Mnemonic>",out);	
		writetoFile("\t\t\t\t<Selected>"+rc.isselected+"</Selected>",out);	
		writetoFile("\t\t\t\t<XAlignment>"+rc.xalign+"</XAlignment>",out);	
		writetoFile("\t\t\t\t<YAlignment>"+rc.yalign+"</YAlignment>",out);	
		writetoFile("\t\t\t</Component>",out);	
			
	}
	
	/**
	 * Text as XML element content: &, < and > become entity references, so the readers (JDOM)
	 * get back the text itself. null stays null and is written as "null", as before.
	 */
	static String escape(String text){
		
		if ( text == null ) return null;
		// & is replaced first, since replacing it later would turn the & of each new &lt; or &gt;
		// into &amp;. Example: "a<b & c" becomes "a&lt;b &amp; c".
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
	
	/**
	 * A null line writes nothing, not even a newline.
	 */
	private void writetoFile(String strtowrite,BufferedWriter out){
		
		try{
				if ( strtowrite != null ){
						
						out.write(strtowrite,0,strtowrite.length());
			    				out.newLine();
				}
		}catch(Exception e){
			
			System.out.println("writetoFile(): "+e);		
		
		}
	}
	
	/**
	 * Only buttons and text components have text here; every other Component gives null.
	 */
	private String getText(Component c){
	
		String str = null;
		if (c instanceof AbstractButton){
			
			str = ((AbstractButton)c).getText();
		}else if(c instanceof JTextComponent){
			
			str = ((JTextComponent)c).getText();
		}else{
			
			str = null;
		}
		return str;		
	}
}
