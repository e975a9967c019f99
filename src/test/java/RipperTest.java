import static org.junit.Assert.*;

import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Test;

public class RipperTest {

	File dir = new File(System.getProperty("java.io.tmpdir"), "rippertest" + System.nanoTime());

	@After
	public void cleanUp() {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			w[i].dispose();
		File[] f = dir.listFiles();
		for (int i = 0; f != null && i < f.length; i++)
			f[i].delete();
		dir.delete();
	}

	/** Rips SampleApp from the event thread, as the desktop does, with a desktop window open. */
	@Test(timeout = 60000)
	public void ripsSampleAppFromEventThread() throws Exception {
		dir.mkdirs();
		final File gui = new File(dir, "s.gui");
		final File map = new File(dir, "s.map");
		final URL[] urls = {SampleApp.class.getProtectionDomain().getCodeSource().getLocation()};
		final JFrame desk = new JFrame("Desk");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				desk.setSize(100, 100);
				desk.setVisible(true);
				new JavaGUIRipper(gui.getPath(), map.getPath(), false).analyze("SampleApp", urls);
			}
		});
		assertTrue("desktop window stays visible", desk.isVisible());

		LabelParser lp = new LabelParser(map);
		assertEquals(1, lp.getmap("Open...", 0).size());
		assertEquals(1, lp.getmap("Options...", 0).size());
		assertEquals(2, lp.getmap("OK", 0).size());
		Vector close = lp.getmap("Close", 0);
		assertEquals(2, close.size());
		// first step: the "Options..." button (type 1) of the frame
		assertEquals(1, ((Rmapobject1) close.elementAt(0)).type);
		assertEquals(2, new Mapparser(map).getmap("OK", 0).size());

		Element root = new SAXBuilder().build(gui).getRootElement();
		Vector titles = new Vector();
		for (Iterator i = root.getChild("Windows").getChildren("WindowInfo").iterator(); i.hasNext();)
			titles.add(((Element) i.next()).getChild("Oracleinfo").getChild("GUI").getChild("Window").getChildText("Title"));
		assertEquals("[Sample, Open, Options]", titles.toString());
		Vector events = new Vector();
		for (Iterator i = root.getChild("Links").getChildren("Link").iterator(); i.hasNext();) {
			Element l = (Element) i.next();
			events.add(l.getChildText("From") + ">" + l.getChildText("Event") + ">" + l.getChildText("To"));
		}
		assertEquals("[Sample_0>Open...>Open_1, Sample_0>Options...>Options_2]", events.toString());
	}

	/**
	 * Test data: a frame whose A... opens D1; in D1 both X... and Y... open D2, then Z & Co...
	 * opens D3 & <x>. D2 is spied twice in a row, and the path to D3's button must still hold A...
	 * and Z & Co...; the names with & and < must reach both files as XML text.
	 */
	public static class Nested {
		public static void main(String[] args) {
			JFrame f = new JFrame("F");
			JDialog d1 = dialog(f, "D1", "X...", "Y...", "Z & Co...");
			JDialog d2 = dialog(d1, "D2", "Two"), d3 = dialog(d1, "D3 & <x>", "Three");
			f.getContentPane().add(opens(new JButton("A..."), d1));
			opens((JButton) d1.getContentPane().getComponent(0), d2);
			opens((JButton) d1.getContentPane().getComponent(1), d2);
			opens((JButton) d1.getContentPane().getComponent(2), d3);
			f.setSize(200, 100);
			f.setVisible(true);
		}

		static JDialog dialog(Window owner, String title, String... buttons) {
			JDialog d = new JDialog(owner, title);
			d.getContentPane().setLayout(new FlowLayout());
			for (int i = 0; i < buttons.length; i++)
				d.getContentPane().add(new JButton(buttons[i]));
			return d;
		}

		static JButton opens(JButton b, final Window w) {
			b.addActionListener(e -> w.setVisible(true));
			return b;
		}
	}

	@Test(timeout = 60000)
	public void windowSpiedTwiceKeepsItsParentsPath() throws Exception {
		dir.mkdirs();
		final File gui = new File(dir, "t.gui");
		final File map = new File(dir, "t.map");
		final URL[] urls = {SampleApp.class.getProtectionDomain().getCodeSource().getLocation()};
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new JavaGUIRipper(gui.getPath(), map.getPath(), false).analyze("RipperTest$Nested", urls);
			}
		});
		// A... in F, Z & Co... in D1, then Three
		assertEquals(3, new LabelParser(map).getmap("Three", 0).size());
		List w = new SAXBuilder().build(gui).getRootElement().getChild("Windows").getChildren("WindowInfo");
		assertEquals("D3 & <x>_4", ((Element) w.get(w.size() - 1)).getChildText("Name"));
	}

	/** A jar without Main-Class gives a null class name: a message, no files, no exception. */
	@Test
	public void noMainClassWritesNothing() throws Exception {
		dir.mkdirs();
		File gui = new File(dir, "n.gui");
		new JavaGUIRipper(gui.getPath(), new File(dir, "n.map").getPath(), false).analyze(null, new URL[0]);
		assertEquals(0, dir.listFiles().length);
	}
}
