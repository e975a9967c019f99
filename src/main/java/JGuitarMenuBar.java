import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class JGuitarMenuBar extends JMenuBar {
	
	private File xml;
	private String xmlDocsPath = "xmlDocs" + File.separator;
	private String xmlFileName = "menu.xml";
	private List menus;
	private MainInterface mainInterface;
	
	public JGuitarMenuBar(MainInterface mainInt){
		this.mainInterface = mainInt;
		xml = new File(xmlDocsPath+xmlFileName);
		try{
			SAXBuilder builder = new SAXBuilder();  
			Document doc = builder.build(xml);
			// Only aMenu children of the root become top-level menus. The path is relative to the
			// working directory.
			List menuList = doc.getRootElement().getChildren("aMenu");
			for(int thisMenu=0; thisMenu<menuList.size(); thisMenu++) {
				add( new DynamicMenu((Element)(menuList.get(thisMenu))));            
			}
		}catch (Exception e){System.out.println("createTheBar prb: "+e);}	

		//add action listeners to all of the lowest level menu items
		for(int y=0; y<this.getMenuCount(); y++)
		{
			// The path of names starts empty for each top-level menu.
			menus = new ArrayList();
			addActionsToMenuItems(this.getMenu(y));
		}
	}
	
	
	public void addActionsToMenuItems(JMenu menu)
	{	
		//menus holds the path of menu names down to the current item
		menus.add(menu.getText());
		for(int ii=0; ii<menu.getItemCount(); ii++)
		{//go through the initial elements of the menu
			if (menu.getItem(ii) != null)//this prevents the instances of separators!
			{
					// These are binary names of nested classes, so the dollar sign is required.
					// Any other item class is only printed and gets no listener.
					if (menu.getItem(ii).getClass().getName().equalsIgnoreCase("DynamicMenu$DynamicMenuItem") ||
							menu.getItem(ii).getClass().getName().equalsIgnoreCase("DynamicMenu$DynamicCheckBoxMenuItem"))//(names have dollar sign in between)
					{
						//DynamicMenuItem or DynamicCheckBoxMenuItem.. in this case
						menus.add(menu.getItem(ii).getText());
						// The action is looked up from the path of menu texts down to this item.
						// If the lookup finds nothing it returns null, and a click then only
						// prints the exception.
						final String action = getMenuAction(menus);
						menu.getItem(ii).addActionListener(
				          new ActionListener() {
				          public void actionPerformed(ActionEvent e)
				          {
						try
						{
							java.lang.reflect.Method m = mainInterface.getClass().getMethod(action, null);
							m.invoke(mainInterface, null);
						}
						catch (Exception ex2)
						{
							System.out.println("method prob in mainInterface: "+ex2);
						}
					}
				});
						
						if (ii == (menu.getItemCount() -1))
						{
							// from the end, so the removals do not shift the entries still to go
							for (int remover=menus.size()-1;remover>=1;remover--)
								menus.remove(remover);
						}//end the remover
						else{
							// Dropping the item's text leaves the parent path in place for the
							// next sibling.
							menus.remove(menu.getItem(ii).getText());
						}
					}//end DynamicMenuItem or DynamicCheckBoxMenuItem
					else if (menu.getItem(ii).getClass().getName().equalsIgnoreCase("DynamicMenu"))//a jmenu this time...(no dollar sign)
					{
						addActionsToMenuItems((JMenu)menu.getItem(ii));
					}//end JMenu
					else {System.out.println("the menu: " + menu.getItem(ii).getClass().getName());}
			}
		}//end for
	}
	
	/**
	 * Every entry but the last is matched, case-insensitively, against the id attribute of an
	 * aMenu element. The last entry is matched against an item's text. For example,
	 * ["File","Open"] returns the action attribute of item "Open" inside aMenu id="File".
	 */
	public String getMenuAction(List path)
	{
		try
		{
			int indCnt = path.size();
			SAXBuilder builder = new SAXBuilder();
			// The file is parsed again on every call, so clearing kids below changes only this
			// copy of the document.
			Document doc = builder.build(xml);
			List kids = doc.getRootElement().getChildren();
			for (int level=0; level<indCnt; level++)
			{
				if (level != indCnt-1)
				{
					//descend into the menu named at this level
					for (int y=0; y<kids.size(); y++)
					{
						if (((Element)kids.get(y)).getName().equalsIgnoreCase("aMenu"))
						{
							if (((Element)kids.get(y)).getAttributeValue("id").equalsIgnoreCase((String)(path.get(level))))
							{
								Element tmp = (Element)kids.get(y);
								kids.clear();
								kids = tmp.getChildren();
								break;
							};
						};
					};
				}
				else
				{
					for (int y=0; y<kids.size(); y++)
					{
						if (((Element)kids.get(y)).getName().equalsIgnoreCase("item"))
						{
							if (((Element)kids.get(y)).getText().equalsIgnoreCase((String)path.get(indCnt-1)))
							{
								return ((Element)kids.get(y)).getAttributeValue("action");
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("getMenuAction prb: " + e);
		}//end catch
		return null;
	}//end method


}
