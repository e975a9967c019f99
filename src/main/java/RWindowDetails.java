/*
 * Records a snapshot of a window's title, class name, visibility, modality, bounds and
 * resizability into public fields, all filled in by one call to setValue.
 */
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

class RWindowDetails
{
public String title;
public String clsname;
public boolean enabled;
public boolean visible;
public boolean modal;

public int x;
public int y;
public int width;
public int height;
public boolean isResizable;

/**
 * fr must be non-null: the helpers tolerate null, but getClass here would throw. enabled is always
 * set true, not read from the window.
 */
public void setValue(Window fr)
{
title = getWindowTitle(fr);
// A Dialog or Frame with no title gives the text "null"; any other kind of window gets an empty
// title from getWindowTitle.
if(title == null) title = "null";

modal = checkifModal(fr); 
clsname = fr.getClass().getName();
enabled = true;
visible = fr.isVisible(); 
width = fr.getWidth();
height = fr.getHeight();
x = fr.getX();
y = fr.getY();
isResizable = checkifResizable(fr);
}

/**
 * JDialog extends Dialog and JFrame extends Frame, so the casts hold; any other Window, such as a
 * JWindow, is reported as not resizable.
 */
private boolean checkifResizable(Window fr)
{
boolean res = false;
try
	{
	if(fr!=null)
        {
        if( (fr instanceof JDialog) || (fr instanceof Dialog))
                        {
                                if(((Dialog)fr).isResizable())
                                        {
                                        res = true;
                                        }
                                else
                                res = false;
                        }

        if((fr instanceof Frame) || (fr instanceof JFrame) )
                        {
                                if(((Frame)fr).isResizable())
                                res = true;
                                else
                                res = false;

                        }
        }       
	}
	catch(Exception x){System.out.println("checkifResizable() "+x);}
	return res;
}

private String getWindowTitle(Window fr)
{
	try
        {
		if(fr!=null)
        	{
        		if( (fr instanceof JDialog) || (fr instanceof Dialog))
                        	return ((Dialog)fr).getTitle();

        		if((fr instanceof Frame) || (fr instanceof JFrame) )
           			return ((Frame)fr).getTitle();
		}	
        }
	catch(Exception x){System.out.println("checkifModal() "+x);}
	return "";
}

/**
 * Only a Dialog can be reported modal; frames and other windows give false, as does any exception.
 */
private boolean checkifModal(Window fr)
{
boolean ret = false;
try
	{
	if(fr!=null)
	{
	if( (fr instanceof JDialog) || (fr instanceof Dialog))        
			{
				if(((Dialog)fr).isModal())
					{
					ret = true;
					}
				else 
				ret = false;			
			}

	if((fr instanceof Frame) || (fr instanceof JFrame) )
                        {
				ret = false;
			}

	}
	}
	catch(Exception x){System.out.println("checkifModal() "+x);}
	return ret;	
}
}
