/*
 * This test runs Generate > GUI Structure on a Win32 App project and checks the command lines
 * passed to the external ripper, which are recorded in EXEs.log in the working directory. The file
 * also holds the write and delete helpers that the other test classes use.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/**
 * Generate > GUI Structure on a Win32 App project hands each enabled configuration to the
 * GUIRipper stand-in (EXEs/ under the working directory), which logs its command line in EXEs.log.
 */
public class ExternalToolsTest {

    /**
     * Replaces the whole file with text in the platform's default charset; the parent directory
     * must already exist.
     */
    static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    static void delete(File dir) throws Exception {
        // Files.walk lists a directory before its contents, so reverse order deletes children
        // first and each directory is empty by the time it is deleted. A missing directory is
        // skipped.
        if (dir.exists()) Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }

    @Test
    public void win32GuiStructureRunsGUIRipperOncePerEnabledConfiguration() throws Exception {
        File dir = Files.createTempDirectory("ext").toFile();
        File log = new File("EXEs.log");
        // Removing any leftover log makes sure the lines read later come only from this run.
        log.delete();
        MainInterface m = new MainInterface("0", "1.0");
        try {
            new JGuitarFileHandler().createNewPrj("p", dir.getPath());
            File prj = new File(dir, "p");
            write(new File(prj, "admin/pref.txt"), "Win32 App\n" + dir + "\napp.exe\n");
            // In this template the first %s is the enabled flag, the second the .gui name, and the
            // third the .map name.
            String cfg = "<config><enabled>%s</enabled><GUIStructure>%s.gui</GUIStructure><EventFlowGraphs/>"
                    + "<TestCases.TCF/><LabelMappings>%s.map</LabelMappings><Reports/><Logs/></config>";
            // Three configurations with the middle one disabled, so only two lines are expected, a
            // then b, in file order.
            write(new File(prj, "admin/TConfig.xml"), "<Configurations>" + String.format(cfg, "enabled", "a", "a")
                    + String.format(cfg, "disabled", "x", "x") + String.format(cfg, "enabled", "b", "b") + "</Configurations>");
            m.activeProjectPath = prj.getPath();
            m.activeProject = new JGuitarProject("xmlDocs" + File.separator, prj.getPath());
            m.generate_guiStructure();
            List<String> lines = Files.readAllLines(log.toPath());
            assertEquals(2, lines.size());
            // Both commands end with the same /a argument, the project's p.cls.
            String cls = " /a " + new File(prj, "admin/p.cls");
            assertEquals("GUIRipper /c ANALYZE /g " + new File(prj, "GUIStructure/a.gui") + " /m "
                    + new File(prj, "LabelMappings/a.map") + cls, lines.get(0));
            assertEquals("GUIRipper /c ANALYZE /g " + new File(prj, "GUIStructure/b.gui") + " /m "
                    + new File(prj, "LabelMappings/b.map") + cls, lines.get(1));
        } finally {
            m.dispose();
            log.delete();
            delete(dir);
        }
    }
}
