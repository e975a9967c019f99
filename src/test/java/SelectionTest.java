/*
 * Opens a suite of three test cases in the test window through its Open file chooser, then sends
 * all of them to the Final Test Suite View with Add All; every test starts from that state. The
 * tests press Sort, Delete, Next, Using Log and Save, then read each saved file back with
 * TestSuiteParser. choose runs a button click on its own thread, because the file chooser the
 * click opens blocks the event thread's caller, and answers the chooser from the test thread. find
 * searches the component trees for buttons, tables and choosers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The View > test window and the Final Test Suite View, driven through their buttons.
 */
public class SelectionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * frame, testWindow and finalView are set on the event thread in openSuiteAndAddAll and read
     * by every test.
     */
    private JFrame frame;
    private JInternalFrame testWindow;
    private JInternalFrame finalView;

    @Before
    public void openSuiteAndAddAll() throws Exception {
        // The three cases hold 3, 1 and 2 events, so column 1 of the table reads "3 1 2".
        File suite = write("three.tst", "<Testsuite>\n\t<Mode>MANUAL</Mode>\n" + tc("a1", "a2", "a3") + tc("b1") + tc("c1", "c2")
                + "</Testsuite>\n");
        SwingUtilities.invokeAndWait(() -> {
            JDesktopPane desktop = new JDesktopPane();
            frame = new JFrame();
            // The desktop is the content pane, so testWindow.getDesktopPane() later finds the
            // frame that Add All opens.
            frame.setContentPane(desktop);
            testWindow = new JGuitarViewWindowHandler(null).createTestWindow();
            desktop.add(testWindow);
            testWindow.show();
            frame.setSize(1000, 700);
            frame.show();
        });
        choose(testWindow, "Open", suite);
        assertEquals("3 1 2", lengths(testWindow, 3));
        SwingUtilities.invokeAndWait(() -> {
            ((AbstractButton) find(testWindow, "Add All")).doClick();
            // After Add All the desktop holds testWindow and the new view; the loop keeps the last
            // frame that is not testWindow.
            JInternalFrame[] fs = testWindow.getDesktopPane().getAllFrames();
            for (int i = 0; i < fs.length; i++)
                if (fs[i] != testWindow) finalView = fs[i];
        });
        assertEquals("Final Test Suite View", finalView.getTitle());
    }

    @After
    public void close() {
        frame.dispose();
    }

    @Test
    public void sortedSelectionWithoutItsFirstSavesAsASuiteTheParserReads() throws Exception {
        // Sort orders the cases by length: b1 (1), c1 c2 (2), a1 a2 a3 (3), giving "1 2 3".
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(finalView, "Sort")).doClick());
        assertEquals("1 2 3", lengths(finalView, 3));
        // Row 0 is now the one-event case b1, so deleting it leaves the c case, then the a case,
        // for the save.
        SwingUtilities.invokeAndWait(() -> {
            ((JTable) find(finalView, null)).setRowSelectionInterval(0, 0);
            ((AbstractButton) find(finalView, "Delete")).doClick();
        });
        assertEquals("[c1, c2][a1, a2, a3]", save("two.tst"));
    }

    @Test
    public void aLogPicksTheTestCasesOfTheNextSaveOnlyAndOnlyALogFileCounts() throws Exception {
        // A log named .txt changes nothing: the first save still holds all three cases in their
        // order.
        choose(finalView, "Using Log", write("run.txt", "********\nTest case\n2\n*******\n"));
        assertEquals("[a1, a2, a3][b1][c1, c2]", save("first.tst"));
        // Only the .log file narrows the second save; the third save holds all three cases again.
        choose(finalView, "Using Log", write("run.log", "********\nTest cases failed\n3\n0\n1\n*******\n2\n"));
        assertEquals("[c1, c2][a1, a2, a3]", save("second.tst"));
        assertEquals("[a1, a2, a3][b1][c1, c2]", save("third.tst"));
    }

    /** Delete with no row chosen on page 2 deletes nothing, and a save that cannot write says so. */
    @Test(timeout = 60000)
    public void deleteWithoutASelectionKeepsAllAndAFailedSaveIsReported() throws Exception {
        String big = "<Testsuite>\n\t<Mode>MANUAL</Mode>\n";
        // 1000 one-event cases plus the three from the setup make 1003 rows.
        for (int i = 0; i < 1000; i++)
            big += tc("e" + i);
        choose(testWindow, "Open", write("big.tst", big + "</Testsuite>\n"));
        // Next moves to page 2 with no row selected, so Delete removes nothing.
        SwingUtilities.invokeAndWait(() -> {
            ((AbstractButton) find(testWindow, "Add All")).doClick();
            ((AbstractButton) find(finalView, "Next")).doClick();
            ((AbstractButton) find(finalView, "Delete")).doClick();
        });
        File all = new File(tmp.getRoot(), "all.tst");
        choose(finalView, "Save", all);
        assertEquals(1003, new TestSuiteParser(all, true).testsuite.size());
        // The folder "none" is never created, so this save fails; it runs on its own thread
        // because choose waits on a click that does not end while the message dialog stays open.
        Thread failed = new Thread(() -> {
            try { choose(finalView, "Save", new File(tmp.getRoot(), "none/x.tst")); } catch (Exception e) { }
        });
        failed.start();
        JOptionPane pane = null;
        // Polls up to 100 times every 100 ms for a showing JDialog whose first component is a
        // JOptionPane.
        for (int i = 0; i < 100 && pane == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
        }
        assertNotNull("no failure message", pane);
        JOptionPane shown = pane;
        // Setting a value closes the message, so the click, and with it the thread, can end before
        // join.
        SwingUtilities.invokeAndWait(() -> shown.setValue(JOptionPane.OK_OPTION));
        failed.join();
    }

    private String save(String name) throws Exception {
        File saved = new File(tmp.getRoot(), name);
        choose(finalView, "Save", saved);
        return events(saved);
    }

    /**
     * One Testcase element with one CLICK Component per event name, each in window Sample.
     */
    private static String tc(String... events) {
        String s = "\t<Testcase>\n";
        for (String e : events)
            s += "\t\t<Component>\n\t\t\t<Window>Sample</Window>\n\t\t\t<Nonterminal>" + e
                    + "</Nonterminal>\n\t\t\t<Eventtype>CLICK</Eventtype>\n\t\t\t<Eventvalue></Eventvalue>\n\t\t</Component>\n";
        return s + "\t</Testcase>\n";
    }

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /**
     * Joins each case's list of event names, e.g. "[a1, a2, a3][b1]".
     */
    private static String events(File suite) {
        String s = "";
        Vector cases = new TestSuiteParser(suite, true).testsuite;
        for (int i = 0; i < cases.size(); i++) {
            Vector tc = ((TCWithOracle) cases.get(i)).tc;
            Vector names = new Vector();
            for (int j = 0; j < tc.size(); j++)
                names.add(((TestCaseevent) tc.get(j)).name);
            s += names;
        }
        return s;
    }

    /**
     * Column 1 of the first rows rows joined by spaces; a null in the next row shows that no
     * further case is listed.
     */
    private static String lengths(JInternalFrame f, int rows) throws Exception {
        JTable t = (JTable) find(f, null);
        String s = "";
        for (int i = 0; i < rows; i++)
            s += (i > 0 ? " " : "") + t.getValueAt(i, 1);
        assertEquals(null, t.getValueAt(rows, 1));
        return s;
    }

    /** Clicks the button, picks file in the file chooser it opens, and waits until the click is done. */
    private static void choose(JInternalFrame f, String button, File file) throws Exception {
        // The click must run on the event thread, but invokeAndWait there returns only after the
        // chooser closes, so it waits on this separate thread while the test thread answers the
        // chooser.
        Thread click = new Thread(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(f, button)).doClick());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click.start();
        JFileChooser chooser = null;
        // Polls for about 10 s for a showing window that contains a JFileChooser.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            Window[] ws = Window.getWindows();
            for (int w = 0; w < ws.length; w++)
                if (ws[w].isShowing() && find(ws[w], "") != null) chooser = (JFileChooser) find(ws[w], "");
        }
        assertNotNull("file chooser of " + button, chooser);
        JFileChooser c = chooser;
        // invokeLater keeps the test thread from waiting; approveSelection closes the chooser so
        // the click can finish, and join waits for it at most 10 s.
        SwingUtilities.invokeLater(() -> {
            c.setSelectedFile(file);
            c.approveSelection();
        });
        click.join(10000);
    }

    /** A button by text; a JTable for null; a JFileChooser for "". */
    private static Component find(Container c, String text) {
        Component[] kids = c.getComponents();
        for (int i = 0; i < kids.length; i++) {
            // The text picks the kind of match: null finds a JTable, "" a JFileChooser, any other
            // text an AbstractButton with exactly that text; the search is depth-first and returns
            // the first match.
            if (text == null ? kids[i] instanceof JTable : "".equals(text) ? kids[i] instanceof JFileChooser
                    : kids[i] instanceof AbstractButton && text.equals(((AbstractButton) kids[i]).getText()))
                return kids[i];
            // The search never enters a JFileChooser, so a button inside a chooser is never
            // returned, even one whose text matches.
            if (kids[i] instanceof Container && !(kids[i] instanceof JFileChooser)) {
                Component found = find((Container) kids[i], text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
