/*
 * These tests cover project creation, saving and reopening the application choices, Save As, and
 * the lookup of enabled configurations. Each test creates a project in a JUnit temporary folder
 * through JGuitarFileHandler and opens it with JGuitarProject using xmlDocs from the working
 * directory. The UI is driven by locating components depth first with find and then clicking them
 * or setting their text directly. Dialogs raised on another thread are answered by answer, which
 * polls the showing windows.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Projects: create (with the paths of issue 3), save and reopen the application choices, save as,
 * and the enabled configurations of TConfig.xml. Runs with the repo root as working directory
 * (xmlDocs/).
 */
public class ProjectTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String newProject(String name) {
        // The test fails if createNewPrj returns false; the project path is the root folder plus
        // the name.
        assertTrue(new JGuitarFileHandler().createNewPrj(name, tmp.getRoot().getPath()));
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void createdProjectHasItsFilesWhereThePathsPoint() {
        String path = newProject("calc");
        JGuitarProject p = new JGuitarProject("xmlDocs" + File.separator, path);
        assertEquals("calc", p.getTitle());
        // A new project has exactly one enabled configuration, row 0.
        String[][] g = p.TConfigGetEnabledEntries();
        assertEquals(1, g.length);
        JGuitarGetFilePaths paths = new JGuitarGetFilePaths();
        // Each path getter is given configuration row 0, and every result must be an existing
        // file.
        String[] files = {paths.getGuiStruct(g, 0, path), paths.getEFG(g, 0, path),
            paths.getTestCaseFile(g, 0, path), paths.getLabelMap(g, 0, path), paths.getLog(g, 0, path),
            paths.getCls(path, p.getTitle()), paths.getVlm(path, p.getTitle()),
            path + "/admin/pref.txt", path + "/admin/TConfig.xml"};
        for (int i = 0; i < files.length; i++)
            assertTrue(files[i], new File(files[i]).isFile());
        // a new project is a Jar File project with no folder yet
        assertEquals("Jar File", p.getTypeOfApp());
        // The location is null because no folder has been chosen yet.
        assertNull(p.getLocOfApp());
        assertEquals(0, p.getFilesOfApp().length);
    }

    @Test
    public void savedChoicesReopenAndCloseAsksNothing() throws Exception {
        String path = newProject("calc");
        File jars = tmp.newFolder("jars");
        new File(jars, "a.jar").createNewFile();
        new File(jars, "b.jar").createNewFile();
        JGuitarProject p = new JGuitarProject("xmlDocs", path);
        JGuitarApplicationPanel panel = find(JGuitarApplicationPanel.class, p);
        // The radio button is found by its text.
        find(JRadioButton.class, panel, "Jar File").doClick();
        // This is the panel's first JTextField.
        find(JTextField.class, panel).setText(jars.getPath());         // what the "..." chooser sets
        JGuitarSelector selector = find(JGuitarSelector.class, panel);
        // The left list is filled with the folder's .jar files, a.jar and b.jar.
        selector.changeLeftView(jars.getPath(), "jar");
        JList left = find(JList.class, selector);
        assertEquals(2, left.getModel().getSize());
        left.setSelectedValue("b.jar", false);
        // The >> button moves the selected b.jar to the right list, which marks the panel as
        // changed.
        find(JButton.class, selector, ">>").doClick();
        assertTrue(panel.hasChanged());
        p.save();
        assertFalse("no question after a save", panel.hasChanged());
        final boolean[] closing = {false};
        p.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) { closing[0] = true; }
        });
        // saveChanges runs on the test thread with no answering thread, so a question dialog here
        // would block the test. The listener records that the frame began closing.
        p.saveChanges();
        assertTrue(closing[0]);

        // Reopening from disk shows that the choices were actually written.
        JGuitarProject again = new JGuitarProject("xmlDocs", path);
        assertEquals("Jar File", again.getTypeOfApp());
        assertEquals(jars.getPath(), again.getLocOfApp());
        assertArrayEquals(new Object[] {"b.jar"}, again.getFilesOfApp());
        assertArrayEquals(new Object[] {"b.jar"}, find(JGuitarSelector.class, again).getRightList().toArray());
        assertFalse(find(JGuitarApplicationPanel.class, again).hasChanged());
    }

    /** Save As asks for the new name with a JOptionPane input dialog; the test answers it. */
    @Test(timeout = 30000)
    public void saveAsCopiesAdminAndTheTree() throws Exception {
        // The timeout bounds answer's polling loop, which has no limit of its own.
        final String path = newProject("calc");
        final JGuitarProject p = new JGuitarProject("xmlDocs", path);
        new File(path, "Reports/empty").mkdir();   // made after the window opened
        // saveAsPrj runs on its own thread because it waits in an input dialog.
        Runnable saveAs = () -> new JGuitarFileHandler().saveAsPrj(p.getPConfigJTree(), path);
        Thread t = new Thread(saveAs);
        t.start();
        answer("calc2");
        t.join();
        File copy = new File(tmp.getRoot(), "calc2");
        // The copied files keep their old calc names rather than calc2.
        String[] expected = {"admin/pref.txt", "admin/TConfig.xml", "admin/calc.cls", "GUIStructure/calc.gui",
            "LabelMappings/calc.map", "Logs/calc.log"};
        for (int i = 0; i < expected.length; i++)
            assertTrue(expected[i], new File(copy, expected[i]).isFile());
        assertTrue(new File(copy, "Reports/empty").isDirectory());

        // the project's own name, overwrite confirmed: its files keep their content
        t = new Thread(saveAs);
        t.start();
        // Giving the project's own name leads to a second dialog, the overwrite question, which is
        // answered with OK and no input.
        answer("calc");
        answer(null);
        t.join();
        // pref.txt still holds what createNewPrj wrote, so saving over itself kept the content.
        assertEquals("Jar File\n", new String(Files.readAllBytes(new File(path, "admin/pref.txt").toPath())));
        assertTrue(new File(path, "admin/TConfig.xml").length() > 0);
    }

    @Test
    public void anEmptyPrefFileOpensAndAChosenTypeCountsAsAChange() throws Exception {
        String path = newProject("calc");
        // The pref file is emptied before the project opens.
        ExternalToolsTest.write(new File(path, "admin/pref.txt"), "");
        JGuitarApplicationPanel panel = find(JGuitarApplicationPanel.class, new JGuitarProject("xmlDocs", path));
        // Choosing a type counts as a change even when the file named no type.
        find(JRadioButton.class, panel, "Class File").doClick();
        assertTrue(panel.hasChanged());
    }

    /** Waits for a JOptionPane dialog and answers OK (Yes), with input for an input dialog. */
    private static void answer(final String input) throws Exception {
        JOptionPane pane = null;
        // Polls every 100 ms with no limit; a showing dialog without a JOptionPane leaves pane
        // null, so polling continues.
        while (pane == null) {
            Thread.sleep(100);
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++)
                if (w[i] instanceof JDialog && w[i].isShowing())
                    pane = find(JOptionPane.class, (Container) w[i]);
        }
        final JOptionPane answer = pane;
        // The input and the value are set on the event thread. Setting the value closes the dialog
        // created from this JOptionPane, and the blocked caller gets its answer.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (input != null)
                    answer.setInputValue(input);
                answer.setValue(JOptionPane.OK_OPTION);
            }
        });
    }

    @Test
    public void disabledConfigIsSkipped() throws Exception {
        String path = newProject("calc");
        // The file is written directly: the first configuration is disabled, and the second is
        // enabled with six child values.
        FileWriter w = new FileWriter(path + "/admin/TConfig.xml");
        w.write("<Configurations><config><enabled>disabled</enabled><a>x.gui</a></config>"
            + "<config><enabled>enabled</enabled><a>1</a><b>2</b><c>3</c><d>4</d><e>5</e><f>6</f></config>"
            + "</Configurations>");
        w.close();
        String[][] g = new JGuitarProject("xmlDocs", path).TConfigGetEnabledEntries();
        assertEquals(1, g.length);
        // The row is the enabled flag followed by the child texts in file order.
        assertArrayEquals(new String[] {"enabled", "1", "2", "3", "4", "5", "6"}, g[0]);
    }

    private static <T> T find(Class<T> type, Container c) {
        return find(type, c, null);
    }

    /** First component of the type (and, when text is given, a button with that text), depth first. */
    private static <T> T find(Class<T> type, Container c, String text) {
        for (Component child : c.getComponents()) {
            // When text is given, the match must be an AbstractButton whose text equals it.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            // The search still descends into a component whose type matched but whose text did
            // not.
            if (child instanceof Container) {
                T found = find(type, (Container) child, text);
                if (found != null)
                    return found;
            }
        }
        // Returns null when nothing in the tree matches.
        return null;
    }
}
