/*
 * These tests check the desktop that MainInterface builds by inspecting its menu bar and internal
 * frames instead of clicking through them. Each test gets a fresh MainInterface, built on the
 * Swing event thread in start and disposed in stop. The first test reads menu titles, enabled
 * items and visible frames. The second reads, by reflection, the method name held by each menu
 * item's and GO! button's listener, and checks that each one is a public no-argument MainInterface
 * method. The third rewrites two xmlDocs files, builds lookups from them, and then restores the
 * files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The desktop as MainInterface builds it from xmlDocs/menu.xml (working directory = repo root).
 */
public class DesktopTest {
    /**
     * Set inside start on the event thread; invokeAndWait returns only after run has finished, so
     * each test sees a fully built window.
     */
    private MainInterface main;

    @Before
    public void start() throws Exception {
        // Construction happens on the event thread. An exception there comes back wrapped by
        // invokeAndWait, and start rethrows it because it declares Exception.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                main = new MainInterface("0", "1.0");
            }
        });
    }

    @After
    public void stop() {
        // Disposing after every test keeps windows from one test from showing up in the frame and
        // dialog lookups of the next.
        main.dispose();
    }

    @Test
    public void menusComeFromMenuXmlAndOnlyProjectStartItemsAreEnabledBeforeAProjectOpens() {
        JMenuBar bar = main.getJMenuBar();
        // Raw Vectors are used so that toString gives the bracketed, comma-separated form that the
        // assertions compare against.
        Vector menus = new Vector();
        Vector enabled = new Vector();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            menus.add(m.getText());
            // Only the first level of each menu is read, and each enabled entry is recorded as
            // "Menu>Item".
            for (int j = 0; j < m.getItemCount(); j++)
                if (m.getItem(j).isEnabled()) enabled.add(m.getText() + ">" + m.getItem(j).getText());
        }
        // The order here must follow the order of the menus in menu.xml.
        assertEquals("[Project, View, Generate, Edit, Execute, Options, Help]", menus.toString());
        assertEquals("[Project>New, Project>Open, Project>Exit, Options>Options, Help>User Guide, Help>About]",
                enabled.toString());
        // Only the active-project window shows; the tool windows wait for a project.
        Vector shown = new Vector();
        // getAllFrames also returns hidden frames, so the visibility filter below is what
        // separates the one shown window from the tool windows.
        JInternalFrame[] frames = main.activeWindow.getDesktopPane().getAllFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isVisible()) shown.add(frames[i].getTitle());
        assertEquals("[Active Project]", shown.toString());
        // The count includes the hidden tool windows: eight frames in all, of which one is shown.
        assertEquals(8, frames.length);
    }

    @Test
    public void everyMenuItemAndGoButtonNamesAPublicNoArgMainInterfaceMethod() throws Exception {
        Vector actions = new Vector();
        JMenuBar bar = main.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
            collectMenuActions(bar.getMenu(i), actions);
        // Forty-two is the number of leaf items across all menus, with submenus flattened by
        // collectMenuActions.
        assertEquals(42, actions.size());
        JInternalFrame[] frames = main.activeWindow.getDesktopPane().getAllFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof JGuitarViewGen) collectButtonActions(frames[i].getContentPane(), actions);
        assertEquals(42 + 6, actions.size());
        for (int i = 0; i < actions.size(); i++) {
            String action = (String) actions.get(i);
            // getMethod with no parameter types finds only a public no-argument method, inherited
            // ones included, and throws NoSuchMethodException otherwise. The action name serves as
            // the assertion message.
            assertTrue(action, MainInterface.class.getMethod(action).getParameterCount() == 0);
        }
    }

    /** A menu with two submenus before an item, and top folders that each have a subfolder. */
    @Test
    public void nestedMenusAndSubfoldersKeepTheirPlaceInTheLookups() throws Exception {
        File menu = new File("xmlDocs/menu.xml"), names = new File("xmlDocs/JGuitarFNames.xml");
        // Both files are read into memory first so that the finally block can restore them even
        // when an assertion fails.
        byte[] oldMenu = Files.readAllBytes(menu.toPath()), oldNames = Files.readAllBytes(names.toPath());
        try {
            ExternalToolsTest.write(menu, "<menubar><aMenu id=\"Generate\"><aMenu id=\"Test Cases\"><item action=\"a\">Monkey</item></aMenu>"
                    + "<aMenu id=\"Reports\"><item action=\"b\">Coverage</item></aMenu><item action=\"c\">Label Mappings</item></aMenu></menubar>");
            ExternalToolsTest.write(names, "<folderNames><folderName id=\"A\"><fileExt>.a</fileExt><folderName id=\"A1\"><fileExt>.a1</fileExt>"
                    + "</folderName></folderName><folderName id=\"B\"><fileExt>.b</fileExt><folderName id=\"B1\"><fileExt>.b1</fileExt>"
                    + "</folderName></folderName></folderNames>");
            // The rewritten menu.xml has a single menu, Generate. Its entries are Test Cases
            // (index 0), Reports (index 1) and the item c (index 2), so index 2 shows that the
            // submenus still keep their positions.
            JMenuItem last = new JGuitarMenuBar(main).getMenu(0).getItem(2);
            assertEquals("c", listenerAction(last.getActionListeners(), last.getText()));
            // Each top folder is followed by its own subfolder in one flat array of name and
            // extension pairs.
            assertEquals("[[A, .a], [A1, .a1], [B, .b], [B1, .b1]]", Arrays.deepToString(new JGuitarFNames().getExtForFolders()));
        } finally {
            Files.write(menu.toPath(), oldMenu);
            Files.write(names.toPath(), oldNames);
        }
    }

    /**
     * Walks the menu depth first, descending into submenus and adding each leaf's action in
     * display order.
     */
    private void collectMenuActions(JMenu menu, Vector actions) throws Exception {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) collectMenuActions((JMenu) item, actions);
            else actions.add(listenerAction(item.getActionListeners(), item.getText()));
        }
    }

    /**
     * A JButton is recorded before any container check, so a button's own children are never
     * searched. "GO!" is used only as the assertion message.
     */
    private void collectButtonActions(Container c, Vector actions) throws Exception {
        Component[] kids = c.getComponents();
        for (int i = 0; i < kids.length; i++)
            if (kids[i] instanceof JButton) actions.add(listenerAction(((JButton) kids[i]).getActionListeners(), "GO!"));
            else if (kids[i] instanceof Container) collectButtonActions((Container) kids[i], actions);
    }

    /** The method name the item's (single) listener captured, null when it has none. */
    private String listenerAction(ActionListener[] ls, String what) throws Exception {
        // Every item must have exactly one listener; the item's text names the failure.
        assertEquals(what, 1, ls.length);
        // The first String field declared by the listener's class, such as a captured method name,
        // is taken as the action.
        Field[] fields = ls[0].getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++)
            if (fields[i].getType() == String.class) {
                // setAccessible is needed because the field may be private or synthetic.
                fields[i].setAccessible(true);
                return (String) fields[i].get(ls[0]);
            }
        // Reached when the listener's class declares no String field.
        return null;
    }
}
