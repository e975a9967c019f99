/*
 * This test runs Execute > Test Cases end to end on a new project whose application is SampleApp's
 * compiled classes. It creates the project in a temp dir, writes pref.txt, copies a label map,
 * writes a one-event suite, and points the window's active project at it. A background thread
 * answers the question dialog, and the test then reads LOG/successlog.xls in the working
 * directory. The finally block removes Temp.cmd, LOG and the temp dir.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * Execute > Test Cases on a Class File project of SampleApp (test classes dir): the replay line
 * written to Temp.cmd runs through the cmd stand-in (stubs/ on PATH) and JavaClassFiles/.
 */
public class ExecuteTest {

    @Test
    public void oneTestSuiteReplaysThroughTempCmdAndLogsItsSuccessRow() throws Exception {
        File dir = Files.createTempDirectory("exe").toFile();
        MainInterface m = new MainInterface("0", "1.0");
        try {
            new JGuitarFileHandler().createNewPrj("p", dir.getPath());
            File prj = new File(dir, "p");
            // The classes directory is found from where SampleApp was loaded; toURI turns the
            // location into a file path.
            File classes = new File(SampleApp.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // The pref.txt lines are the application type, its location and the chosen file.
            ExternalToolsTest.write(new File(prj, "admin/pref.txt"), "Class File\n" + classes + "\nSampleApp.class\n");
            Files.copy(new File("src/test/resources/replayer/sample.map").toPath(), new File(prj, "LabelMappings/p.map").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            File tst = new File(prj, "TestCases.TCF/p.tst");
            ExternalToolsTest.write(tst, "<Testsuite><Mode>OTHERS</Mode><Testcase><Component><Window>Sample</Window>"
                    + "<Nonterminal>Options..._0</Nonterminal>"
                    + "<Eventtype>LEFTCLICK</Eventtype><Eventvalue>UNKNOWN</Eventvalue></Component></Testcase></Testsuite>");
            // Both fields are set directly, in place of opening the project through the menus.
            m.activeProjectPath = prj.getPath();
            m.activeProject = new JGuitarProject("xmlDocs" + File.separator, prj.getPath());
            // Polls every 100 ms for the first showing JDialog and treats component 0 of its
            // content pane as a JOptionPane. Setting NO_OPTION answers and closes the dialog, and
            // the thread then ends.
            Thread answer = new Thread() { // "Is the Code Instrumented?": No
                public void run() {
                    while (true) {
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing()) {
                                ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.NO_OPTION);
                                return;
                            }
                        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                    }
                }
            };
            answer.start();
            // The answer thread is started first because the question dialog raised during this
            // call waits for it.
            m.execute_testCases();
            List<String> rows = Files.readAllLines(new File("LOG/successlog.xls").toPath());
            assertEquals(1, rows.size());
            // The row is the suite's path, a tab, and true.
            assertEquals(tst + "\ttrue", rows.get(0));
            // After the run the main window must be back in the normal state rather than
            // iconified.
            assertEquals(Frame.NORMAL, m.getState());
        } finally {
            m.dispose();
            new File("Temp.cmd").delete();
            ExternalToolsTest.delete(new File("LOG"));
            ExternalToolsTest.delete(dir);
        }
    }
}
