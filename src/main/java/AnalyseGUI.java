/*
 * Walks a running Swing GUI window by window, recording each window's menus and leaf components as
 * labelled paths and clicking items that may open further windows. spyWindow is the entry point:
 * it gathers a window's menu bar and leaf components, rips any modeless windows already showing,
 * and logs a Win_Component. It then labels menu entries and components through MenuForLabel and
 * ComponentForLabel, and only then clicks through DoMenuClick and DoComponentClick, which call
 * spyWindow again for each newly visible window. Shared state lives in static fields of
 * JavaGUIRipper and Controller: forlabel and forlabel_but hold the windows and clicked labels on
 * the current path, and LabelVector collects one LabelXcell per distinct label.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.text.JTextComponent;

class AnalyseGUI
{
	/**
	 * Window most recently passed to spyWindow; nested calls overwrite it, and spyWindow's own
	 * code uses its parameter instead.
	 */
	Window  pfrm;
	/**
	 * Shared accumulator for TraverseContainer: it is cleared once per spyWindow call, and every
	 * recursive step appends leaves to it.
	 */
	Vector tempvect = new Vector();
	File dotExceptionFile;
	String[] expLabel;
	/**
	 * Set by spyWindow from its parameter and by the click methods from JavaGUIRipper.Level++; the
	 * click methods pass it on as the level of each window they open.
	 */
	int  level;
	
       /**
        * Rips one window: records its components and menus, labels them with the path that led
        * here, clicks the items that may open windows, spies each new window recursively, then
        * hides this one. Any exception is printed and ends the walk of this window, which is then
        * popped and hidden all the same.
        */
       public void spyWindow(Window  pfrm,int id,int level )
	{
		// What this call added to forlabel and forlabel_but, so that only that is removed again.
		boolean pushedWin = false, pushedBut = false;
		try
		{
			this.level = level;
			this.pfrm = pfrm;

			// Pushed here and popped in finally, so the stack mirrors the chain of windows being
			// ripped.
			theStack.push(pfrm);

			JavaGUIRipper.pushFlag = true;

			JRootPane rootpane = null;
			Container cp = null;
			Component[] comp = null;
			JMenuBar m = null;
			Frame frame = null;
			Dialog dialog = null;

			Vector leaves = null;

			expLabel = new String[100];

                        // A JDialog is a Dialog and a JFrame is a Frame, so these tests sort the
                        // window into dialog, frame or neither; a plain Window sets neither and
                        // ends with no menu bar and no components.
                        if ( (pfrm instanceof JDialog) || (pfrm instanceof Dialog) )
			{
				dialog = (Dialog) pfrm;
			}
                        else if ( (pfrm instanceof JFrame) || (pfrm instanceof Frame) )

			{
				frame = (Frame) pfrm;
			}

			if (dialog != null)
			{
				if (pfrm instanceof JDialog)
				{
					m = ((JDialog)dialog).getJMenuBar();
					rootpane = ((JDialog)dialog).getRootPane();
				}
			}

			else
			{
				if (pfrm instanceof JFrame)
				{

					m = ((JFrame)frame).getJMenuBar();
					rootpane = ((JFrame)frame).getRootPane();
				}
			}

			if (rootpane != null)
			{
				cp = rootpane.getContentPane();
			}

			if (cp != null)
			{
				comp = cp.getComponents();
			}

			// For any Frame or Dialog the components become the window's direct children, which
			// for a Swing window is its root pane, so the walk below starts above the content
			// pane.
			if (pfrm instanceof Frame)
			{
				comp = pfrm.getComponents();
			}

			if (pfrm instanceof Dialog)
			{
				comp = pfrm.getComponents();
			}

			// tempvect is cleared only here, so each TraverseContainer call below keeps appending;
			// the copy taken after the last container therefore holds the leaves of all of them in
			// depth-first order.
			tempvect.removeAllElements();


			if (comp != null)
			{

				for (int i = 0; i < comp.length; i++)
				{
					boolean flag = false;

					if (comp[i].getClass().getName() == "javax.swing.JMenuBar" && flag == false)
					{
						m = (JMenuBar)comp[i];

						flag = true;
					}

					// A child taken as the menu bar just above is not traversed, since flag starts
					// false for each component.
					if ( (comp[i] instanceof Container) && (flag == false) )
					{
						leaves = new Vector(TraverseContainer(comp[i]));
						flag = true;
					}

				}
			}

			{
				// Modeless windows already visible before this window is labelled are ripped
				// first, linked in window_vector1 with no trigger text and given a GUI_ID flagged
				// true; i+1 is the window's 1-based position in addedWindows.
				Vector addedWindows =
				JavaGUIRipper.getmodelessVisibleWindows();
				if ( !addedWindows.isEmpty() )
				{
					// appendVector puts the new windows in front of the old pending ones, e.g.
					// pending [A] and added [B, C] give [B, C, A], and each loop pass then drops
					// the front entry as a window is visited.
					JavaGUIRipper.pending = appendVector(JavaGUIRipper.pending,addedWindows);

					for (int i = 0; i < addedWindows.size(); i++)
					{
						if (!JavaGUIRipper.pending.isEmpty())
						JavaGUIRipper.pending.removeElementAt(0);

						WindowLinks windowlinks = new WindowLinks
						(pfrm,(Window)addedWindows.elementAt(i), null);
						JavaGUIRipper.window_vector1.addElement(windowlinks);
						GUI_ID guiid =
							new GUI_ID((Window)addedWindows.elementAt(i),i+1,true);
						JavaGUIRipper.GUI_IDVector.addElement(guiid);
						spyWindow((Window)addedWindows.elementAt(i),i+1,level);
						// Clears the trigger left by the nested rip so that the check below does
						// not push it onto forlabel_but as this window's trigger.
						Controller.component = null;
					}
				}
			}

			boolean b =false;


			// Only the first window logged after JavaGUIRipper.first was set gets b true.
			if ( JavaGUIRipper.first)
			{
				b = true;
				JavaGUIRipper.first = false;
			}

			logComponent(m,leaves,pfrm,b,level);

			// The window, and the trigger in Controller.component, join the current path only when
			// the window differs from the previously entered one; the flags let finally undo
			// exactly these pushes.
			if(JavaGUIRipper.prevwindow != pfrm)
			{
				JavaGUIRipper.prevwindow = pfrm;
				JavaGUIRipper.forlabel.addElement(pfrm);
				pushedWin = true;

				if (Controller.component != null)
				{
					JavaGUIRipper.forlabel_but.addElement(Controller.component);
					pushedBut = true;
				}
			}

			if(m != null)
			{
				int menucount = m.getMenuCount();
				for (int j = 0; j < menucount; j++)
				{
					String menuname = m.getMenu(j).getText();

					// The path for this top-level menu starts with one mapobject per (window,
					// clicked label) pair on the current path and ends with the menu's own entry.
					Vector paths = new Vector();
					//add the menus at the first level in vector label
					if (!JavaGUIRipper.forlabel.isEmpty() &&
						!JavaGUIRipper.forlabel_but.isEmpty())
					{
						int m1 = 0, n1 = 0;

						// forlabel and forlabel_but are walked in lockstep by index and the walk
						// stops at the end of the shorter one, e.g. three windows and two labels
						// give two path entries.
						while (JavaGUIRipper.forlabel != null &&
							   JavaGUIRipper.forlabel_but != null)
						{
							if (m1 < JavaGUIRipper.forlabel.size() &&
								n1 < JavaGUIRipper.forlabel_but.size())
							 ;
							else
							{
								break;
							}
							Window ownerFrame =(Window)(JavaGUIRipper.forlabel.elementAt(m1));

							String clicked = (String)JavaGUIRipper.forlabel_but.elementAt(n1);

							// Entries of forlabel_but carry a one-digit kind before the text: "0"
							// for a menu item and "1" for a button. For example, "1Open..." gives
							// type 1 and label "Open...".
							int type = Integer.parseInt(clicked.substring(0,1));
							String clickedText = clicked.substring(1,clicked.length());

							if (clickedText != null)
							{
								mapobject label1 = new mapobject(ownerFrame,clickedText,type,JavaGUIRipper.id,Controller.count);
								paths.addElement(label1);
							}
							else
							{
								mapobject label1 = new mapobject(ownerFrame,"null",type,JavaGUIRipper.id,Controller.count);
								paths.addElement(label1);
							}
							m1++;
							n1++;
						}
					}
					Controller.menucount = 0;

					// Menus with empty or blank text are logged as AutoMenu.
					if (menuname.trim() != null)
					{
						if (menuname.trim().length() <= 0)
						{
							menuname = "AutoMenu";
						}
					}
					else
						menuname = "AutoMenu";

					menuname = Rename(menuname);

					// A top-level menu's own entry has kind 0 and location -1, while leaf items
					// get their position from getMenuLocation.
					mapobject label1 = new mapobject(pfrm,menuname,0,id,-1);
					paths.addElement(label1);

					logtoLabelVector(paths, menuname,pfrm);

					// Labels the submenus and items below this menu with the same path prefix.
					MenuForLabel(m.getMenu(j),pfrm,m,id);
				}
			}

			if(leaves != null && leaves.size() > 0)
			{
				ComponentForLabel(leaves,pfrm,id);
			}


			// Clicks start only here, after every label of this window is logged, so windows
			// opened by a click are ripped with this window's labels already in LabelVector.
			if (m != null)
			{
				int menucount = m.getMenuCount();
				for (int j = 0; j < menucount; j++)
				{
					DoMenuClick(m.getMenu(j),pfrm,m,id);
				}
			}
			if (leaves != null && leaves.size() > 0)
			{

				DoComponentClick(leaves,pfrm,id);
			}

		}catch(Exception e){System.out.println("spyWindow():" + e);}
		finally
		{
				// Pops the window pushed on entry and hides it, also after an exception.
				theStack.pop();
			// Only what this call pushed is removed, restoring forlabel and forlabel_but for the
			// caller's remaining clicks.
			if ( pushedWin && !JavaGUIRipper.forlabel.isEmpty() )
				JavaGUIRipper.forlabel.removeElementAt(JavaGUIRipper.forlabel.size()-1);
				if ( pushedBut && !JavaGUIRipper.forlabel_but.isEmpty() )
			JavaGUIRipper.forlabel_but.removeElementAt(JavaGUIRipper.forlabel_but.size()-1);
			Controller.menucount = 0;
			pfrm.hide();
		}
	}

	/* Returns true if the label is one of the components that should always be clicked */

	private boolean clickableComp(String s)
	{
		try
		{
			if (s != null)
			{
				// Exact, case-sensitive match against the first expLength entries of
				// JavaGUIRipper.expLabel, not the instance field; an empty string never matches,
				// and an exception such as a null entry is printed and yields false.
				for (int i = 0; i < JavaGUIRipper.expLength; i++)
				{
					if((JavaGUIRipper.expLabel[i].equals(s)) && (s.length() > 0))
					{
						return true;
					}
				}
				return false;
			}
		}
		catch(Exception e)
		{
			System.out.println("clickableComp : " + e);
		}
		return false;
	}

	/**
	 * Same exact-match test as clickableComp, against the first ignoreLength entries of
	 * JavaGUIRipper.ignoreLabel; a match vetoes a click even for labels containing "...".
	 */
	private boolean ignoreButton (String s)
	{
		try
		{
			if (s != null)
			{
				for(int i =0; i < JavaGUIRipper.ignoreLength; i++)
				{
				if((JavaGUIRipper.ignoreLabel[i].equals(s)) && (s.length() > 0))
				{
				return true;
				}
				}
				return false;
			}
		}
		catch(Exception e)
		{
			System.out.println("ignoreButton : " + e);
		}
		return false;
	}

	/**
	 * The buffer is sized for the case where every character is escaped; unused slots stay '\0',
	 * and the final trim strips them along with surrounding whitespace, so "a<b " becomes "a\<b".
	 */
	public static String Rename(String str) //escape any > or < character with a backslash
	{
		char[] con= new char[str.length()*2];
		int k =0;

		for (int i = 0; i < str.length(); i++)
		{
			if(str.charAt(i) == '>' || str.charAt(i) == '<')
			{
				con[k++] = '\\';
				con[k++]= str.charAt(i);
			}
			else
				con[k++] = str.charAt(i);
		}
		return String.valueOf(con).trim();
	}

	/**
	 * Records one Win_Component per ripped window; the title gets a running suffix from
	 * JavaGUIRipper.windid, e.g. "Open" becomes "Open_3", and an empty or null title is replaced
	 * by the class name, as in "javax.swing.JDialog_4".
	 */
	public static void logComponent(JMenuBar m , Vector leaves, Window pfrm, boolean b,int level) {

		try {

			Win_Component windowcomp = new Win_Component();
			windowcomp.win = pfrm;
			windowcomp.m = m;
			windowcomp.comp = leaves;
			windowcomp.b = b;
			windowcomp.level = level;

			if( (pfrm instanceof Dialog) || (pfrm instanceof JDialog))
				windowcomp.title = ((Dialog)pfrm).getTitle();
		    if( (pfrm instanceof Frame) || (pfrm instanceof JFrame))
				windowcomp.title = ((Frame)pfrm).getTitle();

		    if(windowcomp.title != null)
		    {
				if(windowcomp.title.length() > 0)
					windowcomp.title = windowcomp.title + "_" + JavaGUIRipper.windid++;
				else
					windowcomp.title = (pfrm.getClass().getName()) + "_" + JavaGUIRipper.windid++;
		    }
		    else
		    	windowcomp.title = pfrm.getClass().getName() + "_" + JavaGUIRipper.windid++;

		    JavaGUIRipper.window_component.addElement(windowcomp);

		} catch (Exception e) { System.out.println("logComponent():" + e); }

    }

    /**
     * Numbers every leaf item of the bar depth-first from 0 using Controller.menucount, which is
     * reset first; e.g. File{New, Open...} and Edit{Undo} give New 0, Open... 1, Undo 2. Submenus
     * take no number themselves.
     */
    public static Vector MenuCount(JMenuBar m ) {

    		Controller.menucount = 0;
    		Vector Menuvector = new Vector();
            try {

				int menus = m.getMenuCount();   		// get the menu count

            	for(int i = 0; i < menus; i++) { 		// loop through all the menus

                	Menuvector = MenuItemCount(m.getMenu(i),Menuvector);    //  get the sub menus
                }

            return Menuvector;

            } catch (Exception e) {System.out.println("MenuCount():"+e);}

            	return Menuvector;
    }

    public static Vector MenuItemCount(JMenu x, Vector v) {

            try {
            	String str;
                int y = x.getItemCount();    			// get the count of sub menu
                for(int a = 0; a < y; a++) { 			// loop through these menu

                	if (x.getItem(a) !=null) {			// if this is not null


                        if(x.getItem(a) instanceof JMenu) { 		// if it is a submenu
                            // The submenu appends to the same vector, so numbering continues
                            // across nesting levels.
                            MenuItemCount((JMenu) x.getItem(a),v);  //recursively call the same function
                        } else {
                        	str = x.getItem(a).getText();			// get the text from that menu item
                            v.addElement(new formenuloc(str,(Controller.menucount++))); // add it to the vector
                        }
                    }
                }
            return v;
            } catch (Exception e) {System.out.println("MenuItemCount():" + e);}
                return v;
            }

	/**
	 * Returns the number of the first entry whose label equals name, so duplicate item texts share
	 * the lowest number; returns -1 when none matches.
	 */
	public static int  getMenuLocation(String name,Vector v)
	{
		try{
		for (int i=0;i < v.size();i++) 				// loop through the vector
			{
				formenuloc obj = (formenuloc)v.elementAt(i);		// get the object from the vector
				String  str = obj.label;				// get the label
				int x = obj.location;					// get the location
				if (name.equals(str))					// if name is the same
				{
					return x;							// return the location
				}
			}
			return -1;
    		}catch(Exception e){System.out.println("getMenuLocation() :"+e); }
    		return -1;
	}

	   /**
	    * Logs a label path for each non-null entry of the menu, recursing into a submenu after
	    * logging the submenu itself. Submenus get location -1, and leaf items get their MenuCount
	    * number, which DoMenuClick stores in Controller.count when it clicks the item.
	    */
	   private void MenuForLabel(JMenu x, Window prntFrame,JMenuBar m,int id )
	   {
			int y = x.getItemCount();

			for(int a = 0; a < y; a++) { 			// loop through these menu

			    if (x.getItem(a) !=null) {			// if this is not null


				if(x.getItem(a) instanceof JMenu){

			        String str1 = ((JMenu)x.getItem(a)).getText();
			        Vector paths = new Vector();

			        //add the menus at the first level in vector label
			        if (!JavaGUIRipper.forlabel.isEmpty() && !JavaGUIRipper.forlabel_but.isEmpty()){

						int i = 0, j = 0;

						while (JavaGUIRipper.forlabel != null && JavaGUIRipper.forlabel_but != null){

						    if (i < JavaGUIRipper.forlabel.size() && j < JavaGUIRipper.forlabel_but.size()){
						    }else break;

			                Window ownerFrame =(Window)(JavaGUIRipper.forlabel.elementAt(i));

					      	String clicked = (String)JavaGUIRipper.forlabel_but.elementAt(j);

					      	int type = Integer.parseInt(clicked.substring(0,1));
					      	String clickedText = clicked.substring(1,clicked.length());

					      	if (clickedText != null) {
					      	mapobject label1 = new mapobject(ownerFrame,clickedText,type,JavaGUIRipper.id,Controller.count);
					      	paths.addElement(label1);
					      	}else{
					      	mapobject label1 = new mapobject(ownerFrame,"null",type,JavaGUIRipper.id,Controller.count);
					      	paths.addElement(label1);
					      	}
					      	i++;
						    j++;
			            	}
			        	}

		    	Controller.menucount = 0;

		    	MenuCount(m);

				if (str1.trim() != null)
				{
					if (str1.trim().length() <= 0)
					str1 = "AutoMenu";
				}
				else
				str1 = "AutoMenu";

				str1 = Rename(str1);

		    	mapobject label2 = new mapobject(prntFrame,str1,0,id,-1);
				paths.addElement(label2);

				logtoLabelVector(paths,str1,prntFrame);

				MenuForLabel((JMenu)x.getItem(a),prntFrame,m,id);
				}

				else
				{
			        String str2 = x.getItem(a).getText();
			        Vector paths = new Vector();
			        int i = 0, j = 0;

			        if (!JavaGUIRipper.forlabel.isEmpty() && !JavaGUIRipper.forlabel_but.isEmpty()){

						while (JavaGUIRipper.forlabel != null && JavaGUIRipper.forlabel_but != null){
					 	        if (i < JavaGUIRipper.forlabel.size() && j < JavaGUIRipper.forlabel_but.size()){
					 	        }else break;
				     		Window ownerFrame =(Window)(JavaGUIRipper.forlabel.elementAt(i));
				    		String clicked = (String)JavaGUIRipper.forlabel_but.elementAt(j);
				      		int type = Integer.parseInt(clicked.substring(0,1));
				      		String clickedText = clicked.substring(1,clicked.length());
				      		if (clickedText != null){
				      		mapobject label1 = new mapobject(ownerFrame,clickedText,type,JavaGUIRipper.id,Controller.count);
				      		paths.addElement(label1);
				      		}else{
				      		mapobject label1 = new mapobject(ownerFrame,"null",type,JavaGUIRipper.id,Controller.count);
				      		paths.addElement(label1);
				      		}
				      		i++;
				      		j++;
			            	}
			        	}

		    	Controller.menucount = 0;

		    	Vector v = MenuCount(m);    				// get the vector

				// location is the item's number over the whole bar, found by its text, so it
				// matches the value DoMenuClick puts in Controller.count for the same item.
				int location = getMenuLocation(str2,v);

				if (str2.trim() != null){
					if (str2.trim().length() <= 0)
					str2 = "AutoMenu";
				}else str2 = "AutoMenu";

				str2 = Rename(str2);

		    	mapobject label2 = new mapobject(prntFrame,str2,0,id,location);
				paths.addElement(label2);

				logtoLabelVector(paths,str2,prntFrame);
				}
			  }
		    }
	   }

	   /**
	    * Logs a path for each leaf that is a button, text component, combo box or list, with kind
	    * 1 and the leaf's index i in componentVector as location; DoComponentClick uses the same
	    * index as Controller.count. Other leaves get no entry.
	    */
	   private void ComponentForLabel (Vector componentVector, Window prntFrame,int id ) {
			for (int i = 0; i < componentVector.size(); i++) {

				Vector paths = new Vector();
				Component comp = (Component)componentVector.elementAt(i);

			      int j = 0, k = 0;

			      if (!JavaGUIRipper.forlabel.isEmpty() && !JavaGUIRipper.forlabel_but.isEmpty()){
					while (JavaGUIRipper.forlabel != null && JavaGUIRipper.forlabel_but != null){
				        if (j < JavaGUIRipper.forlabel.size() && k < JavaGUIRipper.forlabel_but.size()){
					    }else break;
				     	Window ownerFrame =(Window)(JavaGUIRipper.forlabel.elementAt(j));
				    	String clicked = (String)JavaGUIRipper.forlabel_but.elementAt(k);
				      	int type = Integer.parseInt(clicked.substring(0,1));
				      	String clickedText = clicked.substring(1,clicked.length());
				      	if (clickedText != null){
				      	mapobject label1 = new mapobject(ownerFrame,clickedText,type,JavaGUIRipper.id,Controller.count);
				      	paths.addElement(label1);
				      	}else{
				      	mapobject label1 = new mapobject(ownerFrame,"null",type,JavaGUIRipper.id,Controller.count);
				      	paths.addElement(label1);
				      	}
				       j++;
				       k++;
			            }
			        }

				if( comp instanceof AbstractButton)
				{
						String name = ((AbstractButton)comp).getText();
						// Buttons with null or blank text share the label AutoGenLabel; every text
						// component, combo box and list likewise shares AutoText, AutoCombo or
						// AutoList, so their paths merge into one LabelXcell each.
						if(name == null)
					  		name = "AutoGenLabel";
					  	else if(name.trim().length() <= 0)
					  		name = "AutoGenLabel";

					  	name = Rename(name);

					  	mapobject label5 = new mapobject(prntFrame,name,1,id,i);
						paths.addElement(label5);

						logtoLabelVector(paths,name,prntFrame);



				} // path

				if( comp instanceof JTextComponent)
				{
					String name = Rename("AutoText");
					mapobject label6 = new mapobject(prntFrame,name,1,id,i);
					paths.addElement(label6);

					logtoLabelVector(paths,name ,prntFrame);
			    } // path

				if( comp instanceof JComboBox)
				{
					String name = Rename("AutoCombo");

					mapobject label7= new mapobject(prntFrame,name,1,id,i);
					paths.addElement(label7);

					logtoLabelVector(paths,name,prntFrame);
			    }   // path

			    if( comp instanceof JList)
				{
					String name = Rename("AutoList");

					mapobject label8 = new mapobject(prntFrame,name,1,id,i);
					paths.addElement(label8);

					logtoLabelVector(paths, name,prntFrame);
			    }          	// path
			}
		}

	    /**
	     * Clicks, depth-first, each leaf item whose text contains "..." after its first character
	     * or is listed in expLabel, unless it is listed in ignoreLabel; e.g. "Open..." is clicked,
	     * while "...More" is clicked only if listed.
	     */
	    private void DoMenuClick(JMenu x, Window prntFrame,JMenuBar m,int id )
	    {
		    try{

		    	int y = x.getItemCount();   							// get the count of sub menu

	            for(int a = 0; a < y; a++) { 							// loop through these menu

	                if (x.getItem(a) !=null) {							// if this is not null


	                    if(x.getItem(a) instanceof JMenu) { 			// if it is a submenu
	                        DoMenuClick((JMenu) x.getItem(a),prntFrame,m,id);
	                    } else {
	                        String str1 = x.getItem(a).getText(); 		// get the text from that menu item

	                        boolean clickable = clickableComp(str1);

	                        if (( str1.indexOf("...") > 0 ||  clickable) && !ignoreButton(str1)) {

		                        // Controller state is set before doClick because spyWindow pushes
		                        // Controller.component onto forlabel_but for the window that
		                        // opens; 0+str1 concatenates to the kind-prefixed form, e.g.
		                        // "0Open...".
		                        Controller.prntFrame = prntFrame;
		                        Controller.component = 0+str1;
		                        Controller.menucount = 0;
		                        // The item's number over the whole bar, the same value
		                        // MenuForLabel logged as its location.
		                        Controller.count = getMenuLocation(str1,MenuCount(m));
		                        x.getItem(a).doClick( );					// simulate the click for a menu

		                         Vector addedWindows = JavaGUIRipper.getmodelessVisibleWindows();

		                        if ( !addedWindows.isEmpty() )
		                        {

		                        // Post-increment: the field level takes the old
		                        // JavaGUIRipper.Level, e.g. 2, and the counter moves to 3, so
		                        // every window opened by this click is ripped at level 2.
		                        level = JavaGUIRipper.Level++;
		                        JavaGUIRipper.pending = appendVector(JavaGUIRipper.pending,addedWindows);

		                        for (int i = 0; i < addedWindows.size(); i++)
		                        {

		                        if (!JavaGUIRipper.pending.isEmpty())
		                        JavaGUIRipper.pending.removeElementAt(0);
		                        // Windows opened by a click are linked in window_vector with the
		                        // clicked text, unlike the already-visible ones that spyWindow
		                        // links in window_vector1, and get a GUI_ID flagged false.
		                        WindowLinks windowlinks = new WindowLinks(prntFrame,(Window)addedWindows.elementAt(i),str1);
		                        JavaGUIRipper.window_vector.addElement(windowlinks);
		                        GUI_ID guiid = new GUI_ID((Window)addedWindows.elementAt(i),i+1,false);
		                        JavaGUIRipper.GUI_IDVector.addElement(guiid);
		                        spyWindow((Window)addedWindows.elementAt(i),i+1,level);
		                        }
		                        } //if modeless addition


	                        } //if doclick
	                    }
	                }
	            }
			}catch(Exception e) { System.out.println("DoMenuClick():"+e); }

	    }

	    /**
	     * Returns a new vector with vect2's elements first and vect1's after; neither argument is
	     * modified.
	     */
	    private Vector appendVector(Vector vect1, Vector vect2)
	    {
			Vector temp = new Vector();

			if (!vect2.isEmpty())
			{
				for (int i = 0; i < vect2.size(); i++)
				{
					temp.addElement(vect2.elementAt(i));
				}
			}
			if (!vect1.isEmpty())
			{
				for (int i = 0; i < vect1.size(); i++)
				{
					temp.addElement(vect1.elementAt(i));
				}
			}
			else
			{
				return temp;
			}

			return temp;
	    }



		/**
		 * Applies the same click rule as DoMenuClick to leaf buttons with non-null text; the other
		 * component kinds are labelled but not clicked here.
		 */
		private void DoComponentClick(Vector componentVector, Window prntFrame,int id )
		{
	    	try{
		    	for (int i = 0; i < componentVector.size(); i++) {

			        Component comp = (Component)componentVector.elementAt(i);

			        if( comp instanceof AbstractButton)
					{
						AbstractButton button = (AbstractButton) comp;

						if ( (button.getText() != null))
						{
							boolean flag = clickableComp(button.getText());

							if ( (button.getText().indexOf("...") > 0 || flag) &&
								!ignoreButton(button.getText())	)
							{
								Controller.prntFrame = prntFrame;
								// Kind 1 marks a button, e.g. "1Open...", and count is the leaf
								// index that ComponentForLabel used as location.
								Controller.component = 1+button.getText();
								Controller.count = i;
								button.doClick( );

		                        Vector addedWindows = JavaGUIRipper.getmodelessVisibleWindows();

								if ( !addedWindows.isEmpty() )
								{

			                        level = JavaGUIRipper.Level++;
		                        JavaGUIRipper.pending = appendVector(JavaGUIRipper.pending,addedWindows);

		                        for (int j = 0; j < addedWindows.size(); j++)
		                        {
		                        if (!JavaGUIRipper.pending.isEmpty())
		                        JavaGUIRipper.pending.removeElementAt(0);

		                        WindowLinks windowlinks = new WindowLinks(prntFrame,(Window)addedWindows.elementAt(j),button.getText());
		                        JavaGUIRipper.window_vector.addElement(windowlinks);
		                        GUI_ID guiid = new GUI_ID((Window)addedWindows.elementAt(j),j+1,false);
		                        JavaGUIRipper.GUI_IDVector.addElement(guiid);
		                        spyWindow((Window)addedWindows.elementAt(j),j+1,level);
		                        }
		                        } //if addedWindows
							}

							}
						}

					}
		    	} catch (Exception e) { System.out.println("DoComponentClick(): "+e); }

	    }

		private void TraverseMenu(JMenuBar m) {

            int menus = m.getMenuCount();

            for(int i = 0; i < menus; i++) {

                    TMenu(m.getMenu(i));
            }
        }

        private void TMenu(JMenu x) {

            int y = x.getItemCount();

	        for(int a = 0; a < y; a++) {

		   if (x.getItem(a) !=null) {


	                if(x.getItem(a) instanceof JMenu) {
						TMenu((JMenu) x.getItem(a));
	                }
                }
            }
        }


	/**
	 * Collects, depth-first, the leaves under cont into the shared tempvect and returns it: a
	 * child with no children is a leaf, a child with children is descended, and a JPopupMenu is
	 * skipped with everything under it. cont itself is added when it has no children, and leaves
	 * from earlier calls since the last clear stay in front.
	 */
	private Vector TraverseContainer(Component cont)
	{

		Container container = (Container) cont;

		if(cont instanceof JPopupMenu)
			return tempvect;

		int containerCount = container.getComponentCount();

		if (containerCount <= 0)
			tempvect.addElement(cont);

		Component[] components =  container.getComponents();

		for(int i = 0 ; i < components.length; i++)
		{
			if(components[i] == null)
				continue;

			if(components[i] instanceof Container)
				if( ((Container)components[i]).getComponentCount() > 0 ) {
					TraverseContainer(components[i]);
				} else {
					tempvect.addElement(components[i]);
				}
			else
				tempvect.addElement(components[i]);
		}

		return tempvect;
	}

	/**
	 * Keeps one LabelXcell per label text in JavaGUIRipper.LabelVector: a new label starts an
	 * entry with this path, and a known one gets the path added to its entry. Callers pass labels
	 * after Rename, so the same text in different windows shares one entry, told apart by the
	 * windows inside each path.
	 */
	public static void logtoLabelVector(Vector paths, String label,Window win)
	{
		try
		{
			if (! already_exists(label))
			{
				LabelXcell lblXcell = new LabelXcell(label);
				lblXcell.add(paths);
				JavaGUIRipper.LabelVector.addElement(lblXcell);
			}
			else
			{
				LabelXcell lblXcell = getLabelXcell(label);
				if(lblXcell != null)
					lblXcell.add(paths);

				int x = getLabelXcellLoc(label);
				if(x > 0)
				{
					JavaGUIRipper.LabelVector.removeElementAt(x);
					JavaGUIRipper.LabelVector.insertElementAt(lblXcell,x);
				}
			}
		}catch(Exception e){System.out.println("logtoLabelVector : "+e);}
	}

	/**
	 * Index of the first LabelXcell whose label equals label, or -1; already_exists and
	 * getLabelXcell run the same linear search, returning a boolean or the entry itself.
	 */
	public static int getLabelXcellLoc(String label)
	{
		try
		{
			if (!JavaGUIRipper.LabelVector.isEmpty())
			{
				for(int i = 0; i < JavaGUIRipper.LabelVector.size(); i++)
				{
					LabelXcell labelnode = (LabelXcell)JavaGUIRipper.LabelVector.elementAt(i);

					if(labelnode.label != null && labelnode.label.equals(label))
						return i;
				}
				return -1;
			}
		}catch(Exception e){System.out.println("getLabelXcellLoc: "+e);}
		return -1;
	}

	public static boolean already_exists(String label)
	{
		try
		{
			if (!JavaGUIRipper.LabelVector.isEmpty())
			{
				for(int i = 0; i < JavaGUIRipper.LabelVector.size(); i++)
				{
					LabelXcell labelnode = (LabelXcell)JavaGUIRipper.LabelVector.elementAt(i);
					if(labelnode.label != null && labelnode.label.equals(label))
						return true;
				}
				return false;
			}
		}
		catch(Exception e)
		{
			System.out.println("already_exists: "+e);
		}
		return false;
	}

	public static LabelXcell getLabelXcell( String label )
	{
		try
		{
			if (!JavaGUIRipper.LabelVector.isEmpty())
			{
				for(int i = 0; i < JavaGUIRipper.LabelVector.size(); i++)
				{
					LabelXcell labelnode = (LabelXcell)JavaGUIRipper.LabelVector.elementAt(i);
					if(labelnode.label != null && labelnode.label.equals(label))
						return labelnode;
				}
				return null;
			}
		}
		catch(Exception e)
		{System.out.println("getLabelXcell: "+e);}
		return null;
	}
	}
