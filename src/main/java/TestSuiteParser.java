import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;

/**
 * Reads a test suite file into testsuite, one TCWithOracle per Testcase element. tc holds the Menu
 * and Component events as TestCaseevent. Unless withoutoracle is set, oracle holds one Vector per
 * event with the Oracleinfo blocks that follow it, in file order (the replayer writes levels 2 to 5),
 * each block a Vector of OracleInfoOfComponent: type "Window" for a window, "Menu" for a menu item
 * and "Component" for any other component. A missing, empty or unreadable file gives an empty suite.
 */
class TestSuiteParser
{
	Vector testsuite = new Vector();
	private boolean manual = false;

	TestSuiteParser(File file, boolean withoutoracle)
	{
		try {
			if (!file.exists() || file.length() == 0) return;
			Element root = new SAXBuilder().build(file).getRootElement();
			manual = "MANUAL".equals(root.getChildTextTrim("Mode"));
			Iterator tcs = root.getChildren("Testcase").iterator();
			while (tcs.hasNext()) {
				Vector tc = new Vector();
				Vector oracle = new Vector();
				Iterator it = ((Element) tcs.next()).getChildren().iterator();
				while (it.hasNext()) {
					Element e = (Element) it.next();
					if (e.getName().equals("Menu") || e.getName().equals("Component")) {
						tc.addElement(new TestCaseevent(e.getChildTextTrim("Nonterminal"), e.getChildTextTrim("Window"),
								e.getChildTextTrim("Eventtype"), e.getChildText("Eventvalue")));
						if (!withoutoracle) oracle.addElement(new Vector());
					}
					if (e.getName().equals("Oracleinfo") && !oracle.isEmpty())
						((Vector) oracle.lastElement()).addElement(readOracle(e));
				}
				testsuite.addElement(new TCWithOracle(tc, oracle));
			}
		} catch (Exception e) {
			System.out.println("TestSuiteParser: " + e);
		}
	}

	public boolean isManual()
	{
		return manual;
	}

	/**
	 * Every element with a Class child is one entry, in document order.
	 */
	private Vector readOracle(Element info)
	{
		Vector v = new Vector();
		Iterator it = info.getDescendants(new ElementFilter());
		while (it.hasNext()) {
			Element e = (Element) it.next();
			if (e.getChild("Class") == null) continue;
			String type = e.getName();
			if (type.equals("Component") && e.getParentElement().getName().equals("Menu")) type = "Menu";
			v.addElement(new OracleInfoOfComponent(type, e.getChildText("Title"), e.getChildText("Class"),
					"" + e.getChildTextTrim("Enabled"), num(e, "X"), num(e, "Y"), num(e, "Width"), num(e, "Height"),
					e.getChildText("ActionCommand"), num(e, "Mnemonic"), "" + e.getChildTextTrim("Selected"),
					flt(e, "XAlignment"), flt(e, "YAlignment")));
		}
		return v;
	}

	private int num(Element e, String name)
	{
		String s = e.getChildTextTrim(name);
		return s == null ? 0 : Integer.parseInt(s);
	}

	private float flt(Element e, String name)
	{
		String s = e.getChildTextTrim(name);
		return s == null ? 0 : Float.parseFloat(s);
	}
}
