import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class JGuitarMenuGray extends JMenuBar {
	
	/**
	 * In each row, the first entry is the menu text and the rest are item texts. A row with only a
	 * menu name applies to every item of that menu.
	 */
	private String[][] permanentGrayMenus = {{"View","Auto Arrange"},
										{"Generate","Coverage Report for Generated Test Cases"},
										{"Edit",
										"Coverage Report for Generated Test Cases",
										"Coverage Report for Executed Test Cases",
										"Instrumented Code",
										"PDDL Operators",
										"PDDL Scenarios"}};
	private String[][] neverGrayMenus = {{"Project","New","Open","Exit"},
									{"Options"},
									{"Help"}};
				
	
	/**
	 * Every item is disabled first, and then only the items named in neverGrayMenus are enabled
	 * again. Top-level menus themselves stay enabled. All matching ignores case.
	 */
	public JMenuBar menuGray(JMenuBar jmb){
			for (int p=0; p<jmb.getMenuCount(); p++)
			{
				JMenu m = jmb.getMenu(p);
				//go through all of the child menus, and gray all of them out!
				for (int i=0; i<m.getItemCount(); i++)
					if (m.getItem(i) != null)//separators are a JMenuItem but they are a null object!
						m.getItem(i).setEnabled(false);	
				
				//go through the never gray ones!
				for (int x=0; x<neverGrayMenus.length; x++)
				{
					// Project keeps New, Open and Exit enabled. Options and Help keep all of their
					// items.
					if (m.getText().equalsIgnoreCase(neverGrayMenus[x][0]))
						if (neverGrayMenus[x].length > 1 )
							for (int i=0; i<m.getItemCount(); i++)//sub menu level
							{	
								
								for (int y=0; y<neverGrayMenus[x].length; y++)
								{
									if (m.getItem(i) != null)//make sure its not an horizontal divider (i.e. it is a bona fide menu item!)
									{
										if (m.getItem(i).getText().equalsIgnoreCase(neverGrayMenus[x][y]))
										{
											m.getItem(i).setEnabled(true);	
										}
									}
								}
							}
						else
							for (int i=0; i<m.getItemCount(); i++)
								m.getItem(i).setEnabled(true);
				}
			}

		return jmb;
	}
	
	/**
	 * Everything is enabled first, and then the items in permanentGrayMenus are disabled again.
	 */
	public JMenuBar menuUnGray(JMenuBar jmb){
		for (int p=0; p<jmb.getMenuCount(); p++)
		{
			JMenu m = jmb.getMenu(p);
			//loop through all of the child menus and let's ungray them!
			for (int i=0; i<m.getItemCount(); i++)
			{
				if (m.getItem(i) != null)//separators are a JMenuItem but they are a null object!
				{
					m.getItem(i).setEnabled(true);
					// This also puts every check-box item into the selected state.
					m.getItem(i).setSelected(true);
				};
			};
			
			for (int x=0; x<permanentGrayMenus.length; x++)
				if (m.getText().equalsIgnoreCase(permanentGrayMenus[x][0]))
				{
					if (permanentGrayMenus[x].length > 1 )
					{
						for (int i=0; i<m.getItemCount(); i++)
							for (int y=0; y<permanentGrayMenus[x].length; y++)
								if (m.getItem(i) != null)//the separator! and we don't want a nullpointerexception
								{
									if (m.getItem(i).getText().equalsIgnoreCase(permanentGrayMenus[x][y]))
										m.getItem(i).setEnabled(false);	
								}
					}
					else {
						for (int i=0; i<m.getItemCount(); i++)
							m.getItem(i).setEnabled(false);
					}
				}
		}
		return jmb;

	}
}
