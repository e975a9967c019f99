/*
 * Builds the full-screen main window of the tool and routes its menu commands to project handling,
 * generators, editors and test replay. Each project opens as an internal frame whose opened,
 * activated and closing events keep activeProject, activeProjectPath and numberOfFrames current.
 * The menu bar is greyed while no project frame is open. Most commands loop over the active
 * project's enabled entries and derive file paths from JGuitarGetFilePaths. They then either call
 * a Java-side ripper or replayer or start an external program through ManualInvoke. Java replays
 * are first written as command lines into Temp.cmd, and that script is then started through the
 * command shell.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Single top-level window; its content pane is a JDesktopPane that holds the project frames, the
 * view windows built from menu.xml and the active-project window.
 */
public class MainInterface extends JFrame {
    private JDesktopPane desktop;
    private File xml;
    private List menus;
    /**
     * Root folder that holds the project folders. Each project command re-reads it from the
     * options file, so a changed location applies without a restart.
     */
    private String myProjectsPath;
    /**
     * A relative path, so it resolves against the working directory; it is also handed to every
     * JGuitarProject that createGuitarPrj builds.
     */
    private String xmlDocsPath = "xmlDocs" + File.separator;
    private String xmlFileName = "menu.xml";
    private JGuitarFileHandler fileHandler;
    private JFileChooser filechooser = new JFileChooser();
    /**
     * These two fields point at the project frame last opened or activated. The closing handler
     * resets them to null, and most generate, edit, execute and project commands read them.
     */
    String activeProjectPath;
    JGuitarProject activeProject;
    /**
     * Count of open project frames. The opened handler raises it and the closing handler lowers
     * it, and reaching zero greys the menus and hides the other frames. It also sets the vertical
     * offset of the next project frame.
     */
    int numberOfFrames = 0;
    private JToolBar toolbar;
    JGuitarActivePrjWindow activeWindow;
    private JGuitarOptions options;
    private JGuitarMenuGray menuGray;
    private JGuitarGetFilePaths getFilesPaths;
    private Dimension screenSize;
    private JGuitarViewWindowHandler viewWindowHandler;
    /**
     * Application type labels, compared ignoring case with getTypeOfApp. They choose between the
     * Java ripper and replayer path and the external tools.
     */
    private String jarFile = "Jar File";
    private String classFile = "Class File";
    private String winFile = "Win32 App";
    /**
     * The one capture and replay instance, reused by every generate_testCases_Coordinate call.
     */
    private JavaCaptureReplay r = new JavaCaptureReplay();
    /**
     * Shared accumulator that getAllTests fills. execute_testCases replaces it with an empty
     * Vector before each enabled entry, so suites from one entry do not carry into the next.
     */
    private List testFilesList = new Vector();
    /**
     * Numeric mode taken from the first command-line argument and passed unchanged into every
     * JavaGUIReplayer command line.
     */
    private int mode;
    private String ver;

    /**
     * mode1 must parse as an int; otherwise Integer.parseInt throws NumberFormatException before
     * any window is built.
     */
    public MainInterface(String mode1, String ver1) {

        super("GUITAR");
        myProjectsPath = getPath();
        mode = (Integer.parseInt(mode1));
        ver = ver1;
        // Every drag, move, enter, exit, press, release or click over the frame triggers a repaint
        // of the whole window.
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent event) {
                MainInterface.this.repaint();
            }

            public void mouseMoved(MouseEvent event) {
                MainInterface.this.repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent event) {
                MainInterface.this.repaint();
            }

            public void mouseExited(MouseEvent event) {
                MainInterface.this.repaint();
            }

            public void mouseClicked(MouseEvent event) {
                MainInterface.this.repaint();
            }

            public void mouseReleased(MouseEvent event) {
                MainInterface.this.repaint();
            }

            public void mousePressed(MouseEvent event) {
                MainInterface.this.repaint();
            }
        });

        // Resolved against the working directory; createPositionWindows reads the View menu
        // entries from this file.
        xml = new File(xmlDocsPath + xmlFileName);
        fileHandler = new JGuitarFileHandler();
        viewWindowHandler = new JGuitarViewWindowHandler(this);
        // The window covers the whole screen. screenSize is kept because createPositionWindows
        // uses its width to line the view windows up with the right edge.
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(0, 0, screenSize.width, screenSize.height);
        getFilesPaths = new JGuitarGetFilePaths();
        // Closing the main window ends the whole JVM with status 0.
        addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        try {
                            System.exit(0);
                        } catch (Exception q) {
                            System.exit(0);
                        }
                    }
                }
        );
        // The order below matters. The menu bar must exist before Gray reads it through
        // getJMenuBar, and the view windows are added before closeAllFrames hides them. The
        // active-project window is added only after that hiding pass, so it stays visible.
        desktop = new JDesktopPane();
        this.setContentPane(desktop);
        this.setJMenuBar(new JGuitarMenuBar(this));
        createPositionWindows();
        closeAllFrames();
        Gray();
        createActivePrjWindow();
        // Outline drag mode makes the desktop draw only a frame's border while it is dragged.
        desktop.putClientProperty("JDesktopPane.dragMode", "outline");
        // Shown only after every frame and the greyed menu bar are in place.
        this.show();
    }

    /*===============
      Menülere carpılan method'lar burada yazılıyor...
      ================*/

    //method olusumu new prj 
    public void project_new() {
        try {
            //alınan new prj name'i projects klasoru altına yarat.
            myProjectsPath = getPath();
            // The path is re-read on each call, so a folder missing now, even one removed after
            // startup, stops here with an error dialog.
            File myProjectsFile = new File(myProjectsPath);
            if (!myProjectsFile.exists()) {
                JOptionPane.showMessageDialog(this, "Current 'My Projects' location is invalid. \n Please select valid location from Options", "GUITAR", JOptionPane.ERROR_MESSAGE);
                return;
            }
            myProjectsFile = new File(myProjectsPath);
            // Cancel returns null and skips the rest. An all-blank name trims to "", which makes
            // yeniPrjFile the projects folder itself; that folder exists, so the dialog reports
            // Project Already Exists.
            String alınanPrjName = JOptionPane.showInputDialog("Project Name: ");
            if (!(alınanPrjName == null)) {
                alınanPrjName = alınanPrjName.trim();
                File yeniPrjFile = new File(myProjectsPath + File.separator + alınanPrjName);
                if (!yeniPrjFile.exists()) {
                    // The new folder opens as a project frame only when createNewPrj returns true;
                    // otherwise only a console line is printed.
                    boolean createdFlag = fileHandler.createNewPrj(alınanPrjName, myProjectsPath);
                    if (createdFlag) {
                        createGuitarPrj(yeniPrjFile);
                    } else {
                        System.out.println("no new prj");
                    }
                } else
                    JOptionPane.showMessageDialog(this, "Project Already Exists!", "GUITAR", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Any exception in this method ends up here as a console message, including the
            // NullPointerException from new File when getPath returned null.
            System.out.println("new prb: " + e);
        }
    }

    /*----------------------
      project_open method'u
      ------------------------*/
    public void project_open() {
        // filechooser is a field reused across calls, so its selection mode and start directory
        // are set again each time.
        myProjectsPath = getPath();
        filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        File myPrjFile = new File(myProjectsPath);
        filechooser.setCurrentDirectory(myPrjFile);
        filechooser.setApproveButtonText("OK");
        int returnVal = filechooser.showOpenDialog(this);
        if (returnVal == filechooser.APPROVE_OPTION) {
            try {
                // properProject returns true for every argument, so any directory chosen here goes
                // on to the duplicate check.
                if (properProject(filechooser.getSelectedFile())) {
                    File openPrjFile = filechooser.getSelectedFile();
                    // An open project is found by comparing the chosen folder's name, ignoring
                    // case, with the title of every internal frame, view windows included. A
                    // folder whose name equals any frame title is therefore refused as already
                    // opened.
                    JInternalFrame[] f = desktop.getAllFrames();
                    for (int i = 0; i < f.length; i++) {
                        String openPrjPath = openPrjFile.getName();
                        if (f[i].getTitle().equalsIgnoreCase(openPrjPath)) {
                            JOptionPane.showMessageDialog(this, "Project Already Opened", "GUITAR", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }
                    createGuitarPrj(openPrjFile);
                } else JOptionPane.showMessageDialog(this, "Invalid Project", "GUITAR", JOptionPane.ERROR_MESSAGE);
            } catch (Exception e) {
                System.out.println("open prj prb: " + e);
            }
        }
    }

    /**
     * Fetches the folder names from JGuitarFNames but returns true for every File passed in.
     */
    public boolean properProject(File f) {
        JGuitarFNames names = new JGuitarFNames();
        String[] fN = names.getFolderNames(false);
        return true;
    }

    public void project_close() {
        // activeProject is null while no project frame is open and right after one starts closing.
        // This call, like those in project_save and project_saveAs, then throws
        // NullPointerException.
        activeProject.saveChanges();
    }

    public void project_save() {
        activeProject.save();
    }

    public void project_saveAs() {
        // Hands the active project's configuration tree and its folder path to the file handler.
        fileHandler.saveAsPrj(activeProject.getPConfigJTree(), activeProjectPath);
    }

    public void project_exit() {
        System.exit(0);
    }

    /*----------------------
      view_methods
      ------------------------*/

    public void view_generateTestCasesWindow() {
        System.out.println("worked");
        // Toggle pattern shared by the view_ methods. Each internal frame whose title matches,
        // ignoring case, is hidden when it is showing and shown otherwise. The main window is
        // repainted only after a hide.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("generate test cases window")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_generateTestOracleInformationWindow() {
        System.out.println("worked");
    }

    public void view_regressionTestingWindow() {
        // Same toggle as above, for frames titled regression testing window.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("regression testing window")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_test() {
        // Same toggle, for the frame titled test that createPositionWindows gets from
        // viewWindowHandler.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("test")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_generateCoverageReportWindow() {
        // Same toggle, for frames titled generate coverage report window.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("generate coverage report window")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_generateLabelMappingsWindow() {
        // Same toggle, for frames titled generate label mappings window.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("generate label mappings window")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_autoArrange() {
        System.out.println("worked");
    }

    public void view_generateGUIStructureWindow() {
        // Same toggle, for frames titled generate GUI Structure window.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("generate GUI Structure window")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_generateEventFlowGraphsWindow() {
        // Same toggle, for frames titled generate eventflowgraphs window.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTitle().equalsIgnoreCase("generate eventflowgraphs window")) {
                if (f[i].isShowing()) {
                    f[i].hide();
                    this.repaint();
                } else
                    f[i].show();
            }
        }
    }

    public void view_activeProject() {
        // The constructor sets activeWindow, so it is present by the time a menu calls this.
        // Unlike the frame toggles, this one repaints after showing as well as after hiding.
        if (activeWindow.isShowing()) activeWindow.hide();
        else activeWindow.show();
        this.repaint();
    }

    /*----------------------
      generate_method
      ------------------------*/

    public void generate_guiStructure() {
        // This call sits before the try block, so a null activeProject throws out of the method
        // instead of being printed.
        String[][] g = activeProject.TConfigGetEnabledEntries();
        try {
            // The Java branch and the Win32 branch below are independent ifs over the same
            // entries; a type label that matches none of the three runs nothing.
            String typeOfApp = activeProject.getTypeOfApp();
            if (typeOfApp.equalsIgnoreCase(jarFile) || typeOfApp.equalsIgnoreCase(classFile)) {
                for (int i = 0; i < g.length; i++) {
                    // For entry i, these two calls give the GUI structure and label map paths that
                    // are passed to the ripper.
                    String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                    String labelMap = getFilesPaths.getLabelMap(g, i, activeProjectPath);
                    Object[] mainClassDetails = activeProject.getFilesOfApp();
                    File[] absolute = new File[mainClassDetails.length];
                    String mainClassDirectory = activeProject.getLocOfApp();
                    for (int ct1 = 0; ct1 < mainClassDetails.length; ct1++) {
                        // Project file names are joined to the project location with File.separator.
                        // The array keeps the project's file order, which decides which jar's
                        // manifest is read first and which file counts as the main class.
                        absolute[ct1] = new File(mainClassDirectory + File.separator + (String) mainClassDetails[ct1]);
                        System.out.println(absolute[ct1].toString());
                    }
                    URL[] urls = new URL[mainClassDetails.length];
                    // A .class file contributes its parent directory, since a class path entry for
                    // loose classes is the folder that holds them; a jar contributes its own URL.
                    // For C:\app\Main.class the entry is the URL of C:\app.
                    for (int ct1 = 0; ct1 < mainClassDetails.length; ct1++) {
                        if (absolute[ct1].toString().endsWith(".class"))
                            urls[ct1] = absolute[ct1].getParentFile().toURL();
                        else
                            urls[ct1] = absolute[ct1].toURL();
                    }
                    if (typeOfApp.equalsIgnoreCase(jarFile)) {
                        // Uses the first file, in project order, whose jar manifest has a
                        // Main-Class line; the result is null when none has one.
                        String className1 = getMainClassFromJar(absolute);
                        System.out.println("will invoke: " + className1);
                        JavaGUIRipper jgr = new JavaGUIRipper(guiStruct, labelMap, false);
                        jgr.analyze(className1, urls);
                    } else if (typeOfApp.equalsIgnoreCase(classFile)) {
                        // Only the last name element of s is used, so the directory text before
                        // absolute[0] does not change the result. For a first project file
                        // Main.class, mainc becomes Main. A name without .class, or one that
                        // starts with it, leaves mainc empty.
                        String s = activeProject.getLocOfApp() + File.separator + absolute[0];
                        File fi = new File(s.trim());
                        String theClassname = fi.getName();
                        int dotClass = theClassname.indexOf(".class");
                        String mainc = "";
                        if (dotClass > 0) {
                            mainc = theClassname.substring(0, dotClass).trim();
                        }
                        System.out.println(mainc);
                        JavaGUIRipper jgr = new JavaGUIRipper(guiStruct, labelMap, false);
                        jgr.analyze(mainc, urls);
                    }
                }
            }

            // Win32 App projects start the external ripper with ANALYZE once per enabled entry,
            // and the window waits for each run to finish.
            if (typeOfApp.equalsIgnoreCase(winFile)) {
                for (int i = 0; i < g.length; i++) {
                    String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                    String labelMap = getFilesPaths.getLabelMap(g, i, activeProjectPath);
                    String cls = getFilesPaths.getCls(activeProjectPath, activeProject.getTitle());
                    String[] cmd = {"EXEs" + File.separator + "GUIRipper", "/c", "ANALYZE", "/g", guiStruct, "/m", labelMap, "/a", cls};
                    ManualInvoke(cmd, true);
                }
            }

        } catch (Exception e) {
            System.out.println("generate GuiStruct win prb: " + e);
        }
    }

    public void generate_testCases_Monkey() {
        try {
            String[][] g = activeProject.TConfigGetEnabledEntries();
            // Runs the external test case generator with CONVERT once per enabled entry. Only the
            // /m value differs from generate_testCases_All and generate_testCases_Random. The vlm
            // and test-case paths come from the project alone, so every pass uses the same /t and
            // /v values.
            for (int i = 0; i < g.length; i++) {
                String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                String efg = getFilesPaths.getEFG(g, i, activeProjectPath);
                String vlm = getFilesPaths.getVlm(activeProjectPath, activeProject.getTitle());
                String testCase = getFilesPaths.getTestCase(activeProjectPath);
                String[] cmd = {"EXEs" + File.separator + "TCGenerator", "/c", "CONVERT", "/m", "MONKEY", "/e", efg, "/t", testCase, "/g", guiStruct, "/v", vlm};
                ManualInvoke(cmd, true);
            }
        } catch (Exception e) {
            System.out.println("generate tst monkey prb: " + e);
        }
    }

    public void generate_testCases_Structural() {
        try {
            // Prints a console line only; no generator is started.
            System.out.println("Check this");
        } catch (Exception e) {
            System.out.println("generate tst structural prb: " + e);
        }
    }

    public void generate_testCases_All() {
        try {
            // Same loop and arguments as the monkey run, with EFGALL as the /m value.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            for (int i = 0; i < g.length; i++) {
                String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                String efg = getFilesPaths.getEFG(g, i, activeProjectPath);
                String vlm = getFilesPaths.getVlm(activeProjectPath, activeProject.getTitle());
                String testCase = getFilesPaths.getTestCase(activeProjectPath);
                String[] cmd = {"EXEs" + File.separator + "TCGenerator", "/c", "CONVERT", "/m", "EFGALL", "/e", efg,
                    "/t", testCase, "/g", guiStruct, "/v", vlm};
                ManualInvoke(cmd, true);
            }
        } catch (Exception e) {
            System.out.println("generate tst all prb: " + e);
        }
    }

    public void generate_testCases_Random() {
        try {
            // Same loop and arguments as the monkey run, with EFGRANDOM as the /m value.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            for (int i = 0; i < g.length; i++) {
                String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                String efg = getFilesPaths.getEFG(g, i, activeProjectPath);
                String vlm = getFilesPaths.getVlm(activeProjectPath, activeProject.getTitle());
                String testCase = getFilesPaths.getTestCase(activeProjectPath);
                String[] cmd = {"EXEs" + File.separator + "TCGenerator", "/c", "CONVERT", "/m", "EFGRANDOM", "/e", efg,
                    "/t", testCase, "/g", guiStruct, "/v", vlm};
                ManualInvoke(cmd, true);
            }
        } catch (Exception e) {
            System.out.println("generate tst monkey prb: " + e);
        }
    }

    public void generate_testCases_Widget() {
        try {
            String className = "";
            String typeOfApp = activeProject.getTypeOfApp();
            // Derives the paths, the URLs and the main class the same way generate_guiStructure
            // does. There is no loop over enabled entries here, so the work runs once for the
            // whole project.
            Object[] mainClassDetails = activeProject.getFilesOfApp();
            File[] absolute = new File[mainClassDetails.length];
            String mainClassDirectory = activeProject.getLocOfApp();
            for (int ct1 = 0; ct1 < mainClassDetails.length; ct1++) {
                absolute[ct1] = new File(mainClassDirectory + File.separator + (String) mainClassDetails[ct1]);
                System.out.println(absolute[ct1].toString());
            }
            URL[] urls = new URL[mainClassDetails.length];
            for (int ct1 = 0; ct1 < mainClassDetails.length; ct1++) {
                if (absolute[ct1].toString().endsWith(".class"))
                    urls[ct1] = absolute[ct1].getParentFile().toURL();
                else
                    urls[ct1] = absolute[ct1].toURL();
            }
            if (typeOfApp.equalsIgnoreCase(jarFile)) {
                className = getMainClassFromJar(absolute);
            } else if (typeOfApp.equalsIgnoreCase(classFile)) {
                String s = activeProject.getLocOfApp() + File.separator + absolute[0];
                File fi = new File(s.trim());
                String theClassname = fi.getName();
                int dotClass = theClassname.indexOf(".class");
                String mainc = "";
                if (dotClass > 0) {
                    mainc = theClassname.substring(0, dotClass).trim();
                }
                className = mainc;
            }
            String widgetFile = getFilesPaths.getTestCase(activeProjectPath);
            // The WidgetCapture is only constructed, with the project's test-case path, the class
            // name and the URLs; nothing further is called on it here. For a Win32 App project,
            // className stays "".
            WidgetCapture c = new WidgetCapture(widgetFile, className, urls, false);
        } catch (Exception e) {
            System.out.println("generate widgetmode testcases: " + e);
        }
    }

    public void generate_testCases_Coordinate() {
        // There is no try here, so an exception from these calls is not caught in this method.
        // Each enabled entry's test-case file is handed in turn to the shared capture and replay
        // instance.
        String[][] g = activeProject.TConfigGetEnabledEntries();
        for (int i = 0; i < g.length; i++) {
            String testCaseFile = getFilesPaths.getTestCaseFile(g, i, activeProjectPath);
            r.invokeCaptureReplay(new File(testCaseFile));
        }
    }

    public void generate_testOracleInformation() {
        // Java projects get nothing here. For Win32 App projects, the first project file joined to
        // the project location is passed with /x.
        if (activeProject.getTypeOfApp().equalsIgnoreCase(winFile)) {
            try {
                String[][] g = activeProject.TConfigGetEnabledEntries();
                Object[] files = activeProject.getFilesOfApp();
                String appPath = activeProject.getLocOfApp() + File.separator + files[0];
                for (int i = 0; i < g.length; i++) {
                    String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                    String labelMap = getFilesPaths.getLabelMap(g, i, activeProjectPath);
                    String testCase = getFilesPaths.getTestCase(activeProjectPath);
                    String log = getFilesPaths.getLog(g, i, activeProjectPath);
                    String[] cmd = {"EXEs" + File.separator + "GUIReplay", "/c", "ORACLEINFO", "/m", labelMap, "/t", testCase,
                        "/g", guiStruct, "/l", log, "/x", appPath};
                    ManualInvoke(cmd, true);
                }
            } catch (Exception e) {
                System.out.println("generate tst monkey prb: " + e);
            }
        }
    }

    public void generate_eventFlowGraphsAndIntegrationTree() {
        try {
            // For each enabled entry, the external EFG generator starts with CONVERT, that entry's
            // GUI structure path and its efg path, and the window waits for it.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            for (int i = 0; i < g.length; i++) {
                String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                String efg = getFilesPaths.getEFG(g, i, activeProjectPath);
                String[] cmd = {"EXEs" + File.separator + "EFGGenerator", "/c", "CONVERT", "/g", guiStruct, "/e", efg};
                ManualInvoke(cmd, true);
            }
        } catch (Exception e) {
            System.out.println("generate efg prb: " + e);
        }
    }

    public void generate_coverageReportsForGeneratedTestCases() {
        System.out.println("worked");
    }

    public void generate_coverageReportForExecutedTestCases() {
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new ImageFilter());
        // Several files can be chosen at once. Cancelling does nothing; otherwise the chosen array
        // goes to a JGuitarResultProcessor that is only constructed here.
        chooser.setMultiSelectionEnabled(true);
        chooser.setApproveButtonText("OK");
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File[] selectedFiles = chooser.getSelectedFiles();
            JGuitarResultProcessor qq = new JGuitarResultProcessor(selectedFiles);
        }
    }

    public void generate_labelMappings() {
        System.out.println("worked");
    }

    public void generate_instrumentedCode() {
        // Only constructs a JGuitarInstrumentor with false; nothing further is called on it here.
        JGuitarInstrumentor i = new JGuitarInstrumentor(false);
    }

    /*----------------------
      edit_method
      ------------------------*/
    public void edit_guiStructure() {
        try {
            // Uses the same arguments as the Win32 ripping run, with OPEN instead of ANALYZE.
            // Unlike that run, it does not check the application type.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            for (int i = 0; i < g.length; i++) {
                String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                String labelMap = getFilesPaths.getLabelMap(g, i, activeProjectPath);
                String cls = getFilesPaths.getCls(activeProjectPath, activeProject.getTitle());
                String[] cmd = {"EXEs" + File.separator + "GUIRipper", "/c", "OPEN", "/g", guiStruct, "/m", labelMap, "/a", cls};
                ManualInvoke(cmd, true);
            }
        } catch (Exception e) {
            System.out.println("edit_guiStructure prb: " + e);
        }
    }

    public void edit_testCases() {
        System.out.println("worked");
    }

    public void edit_testOracleInformation() {
        System.out.println("worked");
    }

    public void edit_eventFlowGraphsAndIntegrationTree() {
        try {
            // Same arguments as generate_eventFlowGraphsAndIntegrationTree, with OPEN instead of
            // CONVERT.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            for (int i = 0; i < g.length; i++) {
                String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                String efg = getFilesPaths.getEFG(g, i, activeProjectPath);
                String[] cmd = {"EXEs" + File.separator + "EFGGenerator", "/c", "OPEN", "/g", guiStruct, "/e", efg};
                ManualInvoke(cmd, true);
            }
        } catch (Exception e) {
            System.out.println("edit efg prb: " + e);
        }
    }

    public void edit_coverageReportForGeneratedTestCases() {
        System.out.println("worked");
    }

    public void edit_coverageReportForExecutedTestCases() {
        System.out.println("worked");
    }

    public void edit_labelMappings() {
        try {
            // Opens each entry's label map in the program named in the command without waiting.
            // Several of those windows can therefore be open at once, and the main window is not
            // minimised.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            for (int i = 0; i < g.length; i++) {
                String labelMap = getFilesPaths.getLabelMap(g, i, activeProjectPath);
                String[] cmd = {"notepad.exe", labelMap};
                ManualInvoke(cmd, false);
            }
        } catch (Exception e) {
            System.out.println("edit efg prb: " + e);
        }
    }

    public void edit_instrumentedCode() {
        System.out.println("worked");
    }

    public void edit_pddlOperators() {
        System.out.println("worked");
    }

    public void edit_pddlScenarios() {
        System.out.println("worked");
    }

    /*----------------------
      execute_testCases
      ------------------------*/
    private void getAllTests(File file) {
        // listFiles returns null for a path that is not a directory; execute_testCases calls this
        // only after isDirectory succeeds.
        File[] folder = file.listFiles();

        // Searches depth-first, in the order listFiles returns, which the platform does not fix.
        // The order of suites in testFilesList, and so of the lines in Temp.cmd, can therefore
        // vary.
        for (int i = 0; i < folder.length; i++) {
            if (folder[i].isDirectory()) {
                getAllTests(folder[i]);
            } else if (folder[i].isFile()) {
                String ext = null;
                String name = folder[i].getName();
                int dot = name.lastIndexOf('.');

                // Takes the text after the last dot only when that dot is neither first nor last.
                // suite.TST gives tst, while .tst and suite. give null and are skipped.
                if (dot > 0 && dot < name.length() - 1) {
                    ext = name.substring(dot + 1).toLowerCase();
                }
                // Zero-byte files are left out, so an empty .tst is never parsed.
                if ("tst".equalsIgnoreCase(ext) && folder[i].length() != 0) {

                    testFilesList.add(folder[i]);
                }
            }
        }
    }

    public void execute_testCases() {
        try {

            // Failures while fetching the enabled entries reach the outer handler; everything
            // after them reaches the inner one. cmd starts as a five-element array and is replaced
            // by the script command once a suite with at least one test has been written.
            String[][] g = activeProject.TConfigGetEnabledEntries();
            String[] cmd = new String[5];

            try {
                // Java path: for each enabled entry, the suites are gathered, one JavaGUIReplayer
                // line per test is appended to Temp.cmd, and the script is started.
                if (activeProject.getTypeOfApp().equalsIgnoreCase(jarFile) || activeProject.getTypeOfApp().equalsIgnoreCase(classFile)) {
                    for (
                            int i = 0; i < g.length; i++) {
                        File labelMapFF = new File(getFilesPaths.getLabelMap(g, i, activeProjectPath));
                        File testCaseFile = new File(getFilesPaths.getTestCaseFile(g, i, activeProjectPath));

                        testFilesList = new Vector();
                        // A directory is searched recursively for non-empty .tst files. For a
                        // plain file, or a directory with no such file, the list stays empty and
                        // that path itself is later given to TestSuiteParser.
                        if (testCaseFile.isDirectory()) {
                            getAllTests(testCaseFile);
                            for (int d = 0; d < testFilesList.size(); d++)
                                System.out.println(testFilesList.get(d));
                        }
                        Object[] mainClassDetails = activeProject.getFilesOfApp();
                        File[] absolute = new File[mainClassDetails.length];
                        String mainClassDirectory = activeProject.getLocOfApp();
                        for (int ct = 0; ct < mainClassDetails.length; ct++) {
                            absolute[ct] = new File(mainClassDirectory + File.separator + (String) mainClassDetails[ct]);
                            System.out.println(absolute[ct].toString());
                        }
                        URL[] urls = new URL[mainClassDetails.length];
                        for (
                                int ct = 0; ct < mainClassDetails.length; ct++) {
                            if (absolute[ct].toString().endsWith(".class"))
                                urls[ct] = absolute[ct].getParentFile().toURL();
                            else
                                urls[ct] = absolute[ct].toURL();
                        }
                        if (activeProject.getTypeOfApp().equalsIgnoreCase(jarFile)) {
                            String className1 = getMainClassFromJar(absolute);
                            System.out.println("will replay: " + className1);
                            // The answer becomes the oracleFlag of every line written for this
                            // entry. Yes gives 1, and any other answer, including closing the
                            // dialog, gives 0. recordFlag is 0 in every branch.
                            int selectedButton = JOptionPane.showConfirmDialog(this, "Is the Code Instrumented?", "GUITAR", JOptionPane.YES_NO_OPTION);
                            if (selectedButton == JOptionPane.YES_OPTION) {
                                if (!testFilesList.isEmpty()) {
                                    /* current working directory */
                                    File f = new File("Temp.cmd");
                                    // Deleted once per enabled entry because executeThisTestcase
                                    // only appends. Without this, lines from an earlier run would
                                    // be replayed again.
                                    if (f.exists()) f.delete();
                                    for (int q = 0; q < testFilesList.size(); q++) {
                                        File suiteFile = (File) testFilesList.get(q);
                                        TestSuiteParser p = new TestSuiteParser(suiteFile, false);
                                        // One line per test index: a suite of 3 tests gives lines
                                        // with indices 0, 1 and 2, and a suite with no tests adds
                                        // nothing.
                                        int fixedReductionLenth = p.testsuite.size();
                                        if (fixedReductionLenth > 0) {
                                            for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                                {
                                                    executeThisTestcase((File) testFilesList.get(q), labelMapFF, className1, 0, 1, bc, urls, f);
                                                }
                                            }
                                            // The shell's Start opens Temp.cmd in its own console
                                            // and returns. The wait in ManualInvoke therefore ends
                                            // when the launching shell exits, not when the replays
                                            // finish.
                                            cmd = new String[]{
                                                "cmd", "/c", "Start", "Temp.cmd"};
                                        }
                                    }
                                    // Runs once after every suite of the entry has been appended,
                                    // so one script covers them all.
                                    ManualInvoke(cmd, true);
                                } else {
                                    // With no gathered suites, the test-case path itself is
                                    // parsed; Temp.cmd is deleted and rewritten only if that suite
                                    // has tests.
                                    TestSuiteParser p = new TestSuiteParser(testCaseFile, false);
                                    int fixedReductionLenth = p.testsuite.size();
                                    if (fixedReductionLenth > 0) {
                                        /* current working directory */
                                        File f = new File("Temp.cmd");
                                        if (f.exists()) f.delete();
                                        for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                            executeThisTestcase(testCaseFile, labelMapFF, className1, 0, 1, bc, urls, f);
                                        }
                                        cmd = new String[]{
                                            "cmd", "/c", "Start", "Temp.cmd"};
                                        ManualInvoke(cmd, true);
                                    }
                                }
                            } else {
                                if (!testFilesList.isEmpty()) {
                                    /* current working directory */
                                    File f = new File("Temp.cmd");
                                    if (f.exists()) f.delete();
                                    for (int q = 0; q < testFilesList.size(); q++) {
                                        File suiteFile = (File) testFilesList.get(q);
                                        TestSuiteParser p = new TestSuiteParser(suiteFile, false);
                                        int fixedReductionLenth = p.testsuite.size();
                                        if (fixedReductionLenth > 0) {
                                            for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                                {
                                                    // Same writing pattern as the Yes branch, with
                                                    // oracleFlag 0.
                                                    executeThisTestcase((File) testFilesList.get(q), labelMapFF, className1, 0, 0, bc, urls, f);
                                                }
                                            }
                                            cmd = new String[]{
                                                "cmd", "/c", "Start", "Temp.cmd"};
                                        }
                                    }
                                    ManualInvoke(cmd, true);
                                } else {
                                    TestSuiteParser p = new TestSuiteParser(testCaseFile, false);
                                    int fixedReductionLenth = p.testsuite.size();
                                    if (fixedReductionLenth > 0) {
                                        /* current working directory */
                                        File f = new File("Temp.cmd");
                                        if (f.exists()) f.delete();
                                        for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                            {
                                                executeThisTestcase(testCaseFile, labelMapFF, className1, 0, 0, bc, urls, f);
                                            }
                                        }
                                        cmd = new String[]{
                                            "cmd", "/c", "Start", "Temp.cmd"};
                                        ManualInvoke(cmd, true);
                                    }
                                }
                            }
                        } //else if close
                        else if (activeProject.getTypeOfApp().equalsIgnoreCase(classFile)) {
                            // Class File projects repeat the jar branch's four cases. Only the
                            // class name differs: it comes from the first project file, derived as
                            // in generate_guiStructure.
                            String s = activeProject.getLocOfApp() + File.separator + absolute[0];
                            File fi = new File(s.trim());
                            String mainClassFile = fi.getName();
                            int dotClass = mainClassFile.indexOf(".class");
                            String mainc = "";
                            if (dotClass > 0) {
                                mainc = mainClassFile.substring(0, dotClass).trim();
                            }
                            String className1 = mainc;
                            System.out.println("will replay: " + className1);
                            int selectedButton = JOptionPane.showConfirmDialog(this, "Is the Code Instrumented?", "GUITAR", JOptionPane.YES_NO_OPTION);
                            if (selectedButton == JOptionPane.YES_OPTION) {
                                if (!testFilesList.isEmpty()) {
                                    File f = new File("Temp.cmd");
                                    if (f.exists()) f.delete();
                                    for (int q = 0; q < testFilesList.size(); q++) {
                                        File suiteFile = (File) testFilesList.get(q);
                                        TestSuiteParser p = new TestSuiteParser(suiteFile, false);
                                        int fixedReductionLenth = p.testsuite.size();
                                        if (fixedReductionLenth > 0) {
                                            for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                                {
                                                    executeThisTestcase((File) testFilesList.get(q), labelMapFF, className1, 0, 1, bc, urls, f);
                                                }
                                            }
                                            cmd = new String[]{
                                                "cmd", "/c", "Start", "Temp.cmd"};
                                        }
                                    }
                                    ManualInvoke(cmd, true);
                                } else {
                                    TestSuiteParser p = new TestSuiteParser(testCaseFile, false);
                                    int fixedReductionLenth = p.testsuite.size();
                                    if (fixedReductionLenth > 0) {
                                        File f = new File("Temp.cmd");
                                        if (f.exists()) f.delete();
                                        for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                            {
                                                executeThisTestcase(testCaseFile, labelMapFF, className1, 0, 1, bc, urls, f);
                                            }

                                        }
                                        cmd = new String[]{
                                            "cmd", "/c", "Start", "Temp.cmd"};
                                        ManualInvoke(cmd, true);
                                    }
                                }
                            } else {
                                if (!testFilesList.isEmpty()) {
                                    /* current working directory */
                                    File f = new File("Temp.cmd");
                                    if (f.exists()) f.delete();
                                    for (int q = 0; q < testFilesList.size(); q++) {
                                        File suiteFile = (File) testFilesList.get(q);
                                        TestSuiteParser p = new TestSuiteParser(suiteFile, false);
                                        int fixedReductionLenth = p.testsuite.size();
                                        if (fixedReductionLenth > 0) {
                                            for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                                {
                                                    executeThisTestcase((File) testFilesList.get(q), labelMapFF, className1, 0, 0, bc, urls, f);
                                                }
                                            }
                                            cmd = new String[]{
                                                "cmd", "/c", "Start", "Temp.cmd"};
                                        }
                                    }
                                    ManualInvoke(cmd, true);
                                } else {
                                    TestSuiteParser p = new TestSuiteParser(testCaseFile, false);
                                    int fixedReductionLenth = p.testsuite.size();
                                    if (fixedReductionLenth > 0) {
                                        /* current working directory */
                                        File f = new File("Temp.cmd");
                                        if (f.exists()) f.delete();
                                        for (int bc = 0; bc < fixedReductionLenth; bc++) {
                                            {
                                                executeThisTestcase(testCaseFile, labelMapFF, className1, 0, 0, bc, urls, f);
                                            }
                                        }
                                        cmd = new String[]{
                                            "cmd", "/c", "Start", "Temp.cmd"};
                                        ManualInvoke(cmd, true);
                                    }
                                }
                            }
                        } //else close
                    } //for loop close
                } // if classfile close
                // Win32 App projects skip Temp.cmd. The external replayer runs with REPLAY once
                // per enabled entry, using the first project file as the program and the
                // project-wide test-case path.
                if (activeProject.getTypeOfApp().equalsIgnoreCase(winFile)) {
                    Object[] files = activeProject.getFilesOfApp();
                    String appPath = activeProject.getLocOfApp() + File.separator + files[0];
                    for (int i = 0; i < g.length; i++) {
                        String guiStruct = getFilesPaths.getGuiStruct(g, i, activeProjectPath);
                        String labelMap = getFilesPaths.getLabelMap(g, i, activeProjectPath);
                        String testCase = getFilesPaths.getTestCase(activeProjectPath);
                        String log = getFilesPaths.getLog(g, i, activeProjectPath);
                        String[] cmd1 = {"EXEs" + File.separator + "GUIReplay", "/c", "REPLAY", "/t", testCase, "/g", guiStruct,
                            "/m", labelMap, "/x", appPath, "/l", log};
                        ManualInvoke(cmd1, true);
                    }
                } // winFile if close
            } catch (Exception e) {
                System.out.println("first prb in executing testcases: " + e);
            }
        } catch (Exception e) {
            System.out.println("execute testcase prb: " + e);
        }
    }


    /**
     * Appends the replay command for one test, testIndex, to the script f, so callers must delete
     * f beforehand to get a fresh script. Any exception is only printed, which leaves that test's
     * line out of the script.
     */
    private void executeThisTestcase(File testCaseFile, File labelMapFile, String className, int recordFlag, int oracleFlag, int testIndex, URL[] urls, File f) {
        try {
            /* current working directory */
            String jarFilesLocation = " ";
            // The text starts with a space, and each URL adds a space and a quoted URL. For a
            // single URL file:/C:/app/a.jar, the tail after the log paths is two spaces and then
            // "file:/C:/app/a.jar" in quotes.
            for (int i = 0; i < urls.length; i++) {
                jarFilesLocation += " \"" + urls[i].toString() + "\"";
            }
            // Arguments follow in this order: test file, label map, class name, recordFlag,
            // oracleFlag, testIndex, mode, three LOG paths, then the URLs. With flags 0 and 1,
            // test 2 and mode 0, the middle reads 0 1 2 0. The ; class path separator and the
            // backslash paths suit the Windows shell that runs the script.
            String cmdString = "java -cp JavaClassFiles;..\\help JavaGUIReplayer " + "\"" + testCaseFile.toString() + "\"" + " \"" + labelMapFile.toString() + "\"" + " \"" + className + "\"" + " " + recordFlag + " " + oracleFlag + " " + testIndex + " " + mode + " " + "LOG\\oracle.tst" + " " + "LOG\\timelog.xls" + " " + "LOG\\successlog.xls" + jarFilesLocation;
            // FileWriter opened with append set to true adds to the end of f. The extra newLine
            // leaves a blank line between commands.
            BufferedWriter bw = new BufferedWriter(new FileWriter(f, true));
            bw.write(cmdString, 0, cmdString.length());
            bw.newLine();
            bw.newLine();
            bw.close();
        } catch (Exception e) {
            System.out.println("executeThisTestCase: " + e);
        }
    }

    /*----------------------
      options method
      ------------------------*/
    public void options_() {
        // A new options dialog is built on every call.
        options = new JGuitarOptions();
        options.pack();
        options.show();
    }

    /*----------------------
      help methods
      ------------------------*/

    public void help_userGuide() {
        // cmd /c with a document path lets the shell open that file with its associated program.
        // Nothing waits, so the main window stays as it is.
        String[] cmd = {"cmd", "/c", "help" + File.separator + "guitar.htm"};
        ManualInvoke(cmd, false);
    }

    public void help_about() {
        HelpEditorPane h = new HelpEditorPane();
    }

    /*------------------------
      main
      -------------------------*/
    public static void main(String args[]) {
        // Needs two arguments: args[0] is an integer mode and args[1] a version string. Fewer than
        // two throw ArrayIndexOutOfBoundsException. The constructor shows the window itself.
        MainInterface q = new MainInterface(args[0], args[1]);
    }

    /*------------------------
      invoke methods
      -----------------------*/
    protected void ManualInvoke(String[] invokeCommand, boolean waitFor) {
        try {
            // inheritIO connects the child's standard input, output and error to this JVM's own
            // streams.
            Process p = new ProcessBuilder(invokeCommand).inheritIO().start();
            // While waiting, the main window is minimised and restored afterwards; waitFor blocks
            // the calling thread until the child exits. A failure to start is printed to standard
            // error before any state change.
            if (waitFor) {
                this.setState(this.ICONIFIED);
                p.waitFor();
                this.setState(this.NORMAL);
            }
        } catch (Exception e) {
            System.err.println("prob with starting independent app: " + e);
        }
    }

    protected void createGuitarPrj(File f) {
        JGuitarProject project = new JGuitarProject(xmlDocsPath, f.getPath());
        // Placed using numberOfFrames before this frame is counted. With none open, y is
        // (0-1)*30+100 = 70, and with one open it is 100, so frames stack 30 pixels apart.
        project.setLocation(0, (numberOfFrames - 1) * 30 + 100);
        project.addInternalFrameListener(
                new InternalFrameAdapter() {
                    // On opening, this frame becomes the active project and is counted, the menus
                    // are ungreyed and the other frames are shown.
                    public void internalFrameOpened(InternalFrameEvent e) {
                        MainInterface.this.activeProjectPath = f.getPath();
                        MainInterface.this.activeProject = project;
                        MainInterface.this.numberOfFrames++;
                        UnGray();
                        showAllFrames();
                        activeWindow.setPrjName(activeProject.getTitle());
                    }

                    // The active project is cleared whenever any project frame starts closing,
                    // even if others stay open, until a remaining frame is activated again. The
                    // last frame to close greys the menus and hides the other frames.
                    public void internalFrameClosing(InternalFrameEvent e) {
                        MainInterface.this.activeProjectPath = null;
                        MainInterface.this.activeProject = null;
                        activeWindow.setPrjName("no active Project");
                        MainInterface.this.numberOfFrames--;
                        if (numberOfFrames == 0) {
                            MainInterface.this.activeProjectPath = null;
                            MainInterface.this.activeProject = null;
                            activeWindow.setPrjName("no active Project");
                            Gray();
                            closeAllFrames();
                        }
                    }

                    // Activation only switches the active project and its name in activeWindow;
                    // the frame count is unchanged.
                    public void internalFrameActivated(InternalFrameEvent e) {
                        MainInterface.this.activeProjectPath = f.getPath();
                        MainInterface.this.activeProject = project;
                        activeWindow.setPrjName(activeProject.getTitle());
                    }
                });
        // The listener is attached before the frame is shown and added to the desktop.
        project.show();
        desktop.add(project);
    }

    protected void Gray() {
        // Installs the menu bar that a new JGuitarMenuGray returns from the current one.
        // setJMenuBar must have run before the first call; UnGray works the same way.
        menuGray = new JGuitarMenuGray();
        this.setJMenuBar(menuGray.menuGray(this.getJMenuBar()));
    }

    protected void UnGray() {
        menuGray = new JGuitarMenuGray();
        this.setJMenuBar(menuGray.menuUnGray(this.getJMenuBar()));
    }

    /**
     * Scans the files in the given order and returns the trimmed value of the first manifest line
     * that starts with main-class:, ignoring case. It returns null when no file has one, or on an
     * outer failure.
     */
    private String getMainClassFromJar(File[] locationDetails) {
        try {
            boolean found = false;
            String className = "";
            for (int i = 0; i < locationDetails.length; i++) {
                JarFile jarfile = null;
                try {
                // Each file is opened as a jar. One that cannot be opened or read is printed,
                // closed and skipped, and the scan moves on.
                jarfile = new JarFile(locationDetails[i]);

                ZipEntry entryFile = jarfile.getEntry("META-INF/MANIFEST.MF");
                // A jar with no manifest makes getEntry return null and getInputStream throw. That
                // jar is skipped and closed, and the search goes on with the next one.
                InputStream stream = jarfile.getInputStream(entryFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmedLine = line.trim();
                    String key = "main-class:";
                    String lowerCaseLine = trimmedLine.toLowerCase();
                    System.out.println(trimmedLine);
                    // Example: Main-Class: App lowercases to main-class: app and matches. The
                    // substring after the 11-character key is " App", which is trimmed to App on
                    // return.
                    if (lowerCaseLine.startsWith(key)) {
                        className = trimmedLine.substring(key.length());
                        System.out.println("class name: " + className);
                        found = true;
                        break;
                    }
                }

                } catch (Exception e) {
                    System.out.println("getMainClassFromJar(): " + e);
                } finally {
                    // The finally block closes each jar, including the one that matched, before
                    // the early return below.
                    if (jarfile != null) jarfile.close();
                }
                if (found) return className.trim();
            }
            return null;
        } catch (Exception e) {
            System.out.println("getMainClassFromJar(): " + e);
        }
        return null;
    }

    protected String getPath() {
        try {
            // Reads xmlDocs/JGuitarOptions.xml from the working directory and returns the trimmed
            // text of the root's path child. A missing file or element yields null after a console
            // message.
            File xmlOptions = new File("xmlDocs" + File.separator + "JGuitarOptions.xml");
            Document doc = new SAXBuilder().build(xmlOptions);
            Element root = doc.getRootElement();
            String path = root.getChild("path").getText().trim();
            return path;
        } catch (Exception e) {
            System.out.println("getPath prb: " + e);
            return null;
        }
    }

    protected void createActivePrjWindow() {
        // Added to the desktop after closeAllFrames has run, so the constructor's hiding pass does
        // not reach it.
        activeWindow = new JGuitarActivePrjWindow(this);
        desktop.add(activeWindow);
    }

    protected void createPositionWindows() {
        try {
            // Reads menu.xml; only aMenu elements whose id is View are used.
            Document doc = new SAXBuilder().build(xml);
            Element root = doc.getRootElement();
            List menus = root.getChildren("aMenu");
            for (int i = 0; i < menus.size(); i++) {
                if (((Element) menus.get(i)).getAttributeValue("id").equalsIgnoreCase("View")) {
                    List someViewItems = ((Element) menus.get(i)).getChildren();
                    // Each item child except Auto Arrange, Active Project Window and test becomes
                    // a JGuitarViewGen with the single action GO! and the item's action2
                    // attribute. The test item gets its window from viewWindowHandler.
                    for (int j = 0; j < someViewItems.size(); j++)
                        if (((Element) someViewItems.get(j)).getName().equalsIgnoreCase("item") && !((Element) someViewItems.get(j)).getText().equalsIgnoreCase("Auto Arrange") && !((Element) someViewItems.get(j)).getText().equalsIgnoreCase("Active Project Window") && !((Element) someViewItems.get(j)).getText().equalsIgnoreCase("test")) {
                            String[] actions = {"GO!"};
                            JInternalFrame frame = new JGuitarViewGen(((Element) someViewItems.get(j)).getText(), actions, actions, ((Element) someViewItems.get(j)).getAttributeValue("action2"), this);
                            // Right-aligned 10 pixels from the screen edge. y follows the child's
                            // position j among all children, skipped ones included, so j = 2 gives
                            // 65 + 170 = 235.
                            frame.setLocation((int) screenSize.getWidth() - (frame.getWidth() + 10), 65 + 85 * j);
                            frame.toBack();
                            desktop.add(frame);
                        } else if (((Element) someViewItems.get(j)).getText().equalsIgnoreCase("test")) {
                            JInternalFrame frame = viewWindowHandler.createTestWindow();
                            frame.setLocation((int) screenSize.getWidth() - (frame.getWidth() + 10), 65 + 85 * j);
                            desktop.add(frame);
                        }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an aMenu without an id, stops the remaining windows from being
            // built and is printed.
            System.out.println("createViewWindows prb: " + e);
        }
    }

    protected void closeAllFrames() {
        // Hides every internal frame except those titled Active Project, so any open project
        // frames are hidden along with the view windows.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (!f[i].getTitle().equalsIgnoreCase("Active Project")) f[i].hide();
        }
    }

    protected void showAllFrames() {
        // Shows every internal frame except those titled Active Project, including hidden view
        // windows.
        JInternalFrame[] f = desktop.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (!f[i].getTitle().equalsIgnoreCase("Active Project")) f[i].show();
        }
    }
}
