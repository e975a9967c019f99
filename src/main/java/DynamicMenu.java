import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jdom.Element;

/**
 * A menu built from one aMenu element of xmlDocs/menu.xml: its id is the menu text, each item
 * child becomes a DynamicMenuItem (or, with type="check", a DynamicCheckBoxMenuItem) and each aMenu
 * child a nested DynamicMenu. JGuitarMenuBar attaches the actions by class name.
 */
public class DynamicMenu extends JMenu {

	public DynamicMenu(Element aMenu) {
		super(aMenu.getAttributeValue("id"));
		List kids = aMenu.getChildren();
		for (int i = 0; i < kids.size(); i++) {
			Element kid = (Element) kids.get(i);
			if (kid.getName().equalsIgnoreCase("aMenu"))
				add(new DynamicMenu(kid));
			else if (kid.getName().equalsIgnoreCase("item")) {
				if ("check".equalsIgnoreCase(kid.getAttributeValue("type")))
					add(new DynamicCheckBoxMenuItem(kid.getText()));
				else
					add(new DynamicMenuItem(kid.getText()));
			}
		}
	}

	static class DynamicMenuItem extends JMenuItem {
		DynamicMenuItem(String text) {
			super(text);
		}
	}

	/**
	 * Starts selected, as the windows it toggles are shown whenever a project is open.
	 */
	static class DynamicCheckBoxMenuItem extends JCheckBoxMenuItem {
		DynamicCheckBoxMenuItem(String text) {
			super(text, true);
		}
	}
}
