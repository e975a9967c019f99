import _prof.prof;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Registers itself as the ActionListener of every button and menu item built in createFrame, so
 * actionPerformed tells the sources apart by identity.
 */
public class JavaGUIReplayer extends JFrame implements ActionListener {

    long currtime, endtime;

    /**
     * Set from any URL argument whose text contains "Versions": the part after that word and the
     * character following it, up to the next slash, so ".../Versions/v2/classes/" gives "v2". When
     * several URLs match the last one wins; when none does it stays null.
     */
    String version;

    
    /**
     * Timing counters written as tab-separated columns of the time log by disposeAllWindow;
     * initLoader zeroes them before each run.
     */
    static long time_widget = 0;
    static long time_active_wnd= 0;
    static long time_visible_wnd = 0;
    static long time_all_wnd = 0;
    /**
     * Set by disposeAllWindow to end_time minus start_time, where start_time is taken in
     * CallLoadClass.
     */
    static long total_time = 0;
    static long start_time, end_time;
    static long time_last_state = 0;

    static boolean DEBUG = false;
    /**
     * Opened on dest by setTCwithOracle and kept open across writetoFile calls; endHeader writes
     * the closing tags and closes it.
     */
    static BufferedWriter oracleWriter;
    /**
     * main sets this from the oracle argument: 0 means generating oracles (true), any other value
     * means replaying against them (false). It picks the success-log format in disposeAllWindow
     * and, together with oracletype 0, whether the oracle file is written.
     */
    static boolean oraclegeneration = true;
    /**
     * Read from args[6], the same argument main uses for oraclegeneration; value 0 together with
     * oraclegeneration enables the oracle file.
     */
    static int oracletype = 0;
    /**
     * Passed to every TestSuiteParser; main sets it true only for oracle argument 0.
     */
    static boolean withoutoracle = true;

    boolean writeflag = true;

    /**
     * Static run-wide counters, reset to zero by InitializeVar before each run.
     */
    static int id = 0;
    static int counter = 0,mcounter = 0;

    /**
     * Reset by InitializeVar to null, null, false and true before each run.
     */
    static Window prevwindow = null;
    static boolean TestcaseReplayinProgress = false;
    static Frame HiddenFrame;
    static boolean pushFlag = false;
    static boolean first = true;
 

    /**
     * Window bookkeeping shared by the static window queries and cleared by InitializeVar: toolWnd
     * holds windows visible before the application started and is removed from every query result,
     * and pending is removed from the modal and modeless visible results.
     */
    static Vector window_vector = new Vector();
    static Vector window_vector1 = new Vector();
    static Vector pending = new Vector();
    static Vector toolWnd = new Vector();
    static Vector window_component = new Vector();

    /**
     * Cleared by InitializeVar before each run.
     */
    static Vector forlabel = new Vector();
    static Vector LabelVector = new Vector();
    static Vector forlabel_but = new Vector();

    /**
     * Oracle entries of the current TCWithOracle, taken in CallLoadClass and passed to whichever
     * controller runs the test case.
     */
    private Vector oracleVect;
    /**
     * From TestSuiteParser.isManual; loadclass uses it to choose ControllerforManualReplayer over
     * RController.
     */
    private boolean manual = false;
    /**
     * Both controllers live as long as this replayer; loadclass reads their first flag and clears
     * the other controller's continuerun flag before starting one.
     */
    private RController mainThread = new RController();
    private ControllerforManualReplayer mainThreadMan = new ControllerforManualReplayer();
    private boolean nextactive = false;
    private boolean autoactive = false;
    /**
     * Last accepted Options values: OK compares against them to detect a changed test case or
     * label file and then refreshes them, and Cancel pushes them back into the panel.
     */
    private String oldtc,oldparam,oldlabel;
    private boolean oldselecttc = false;
    private int oldfrom,oldto;
    /**
     * Per-test-case logs under LOG, named by initializeLog; the interactive paths append a Test
     * case header line to both.
     */
    private File successFile, unsuccessfulFile;
    private BufferedWriter successwriter, unsuccessfulwriter;
    /**
     * Application class loaded by initLoader from name through loader; getmethod and the no-main
     * fallback in loadclass use it.
     */
    private Class appClass;
    private JFrame frame;
    private JPanel jp;
    private JButton button;
    private String classname;
    private URL[] urls;
    /**
     * Binary name of the application class: from args[2], a chosen .class file name or a jar
     * manifest. Every call that enables the run controls first checks that it is non-null.
     */
    private String name;
    private Frame HFrame;
    private BufferedWriter out;
    private Window currentwindow;
    private String currentDir;
    private File labelfile,testcasefile;
    private URLClassLoader loader;
    /**
     * Vector of TCWithOracle entries from TestSuiteParser; index selects one entry for each run.
     */
    private Vector testsuite;
    private JButton Replay,refresh, ok, cancel,ok_opt,cancel_opt;
    private ReplayoptionPanel optionpanel;
    private JMenuBar jmb;
    private JMenu jfile,jhelp,jpreferences;
    private JMenuItem jreplay,joptions, jabout, jexit,jnext,jauto1,jstop,jrefresh;
    private JFrame mainFrame;
    private JDialog optionframe;
    private JButton next,auto1,stop;
    private boolean oracle = false;
    private JProgressBar progressBar;
    /**
     * maxValue is the last test case number; nextvalue and startValue are 1-based numbers of the
     * next and first test case, set from the Options range or to 1.
     */
    private int maxValue;
    private int nextvalue = 1;
    private int startValue = 1;
    /**
     * Arguments for the application's main, split from params by getParameters; null means main
     * receives an empty array.
     */
    private String[] arg = null;
    private String params;
    private JLabel count;
    /**
     * When false, the Replay menu item is left out and Exit or closing the window does not end the
     * process.
     */
    boolean standalone = true;
    private Object object;
	/**
	 * Timeout argument handed to RController1, replaced by the Options panel's current timeout on
	 * OK.
	 */
	private int oldtime = 30000;
	/**
	 * When true, loadclass copies prof.class before starting the application and disposeAllWindow
	 * calls prof.write before exiting.
	 */
	private boolean instrumented = true;
	/**
	 * 0-based position in testsuite of the test case to run, from args[5] or from nextvalue minus
	 * one.
	 */
	private int index = 0;
	/**
	 * MANUAL or OTHERS, written into the Mode element of the oracle file; the String[] constructor
	 * sets it before setTCwithOracle reads it.
	 */
	private String mode;
	/**
	 * Paths from args[7] to args[9]: the oracle output, the time log and the success log.
	 */
	private String dest;
	private String timelog;
	private String successlog;
	/**
	 * Slots from index 2 onward are written next to arr in the success log. Slots 0 and 1 are
	 * never read here. In mode 1 RAnalyseGUI.VerifyOracle sets slots 2 to 6 to what differed.
	 */
	static String[] Result = new String[7];

    /**
     * Builds the control window before setValues, which reads its Options panel; initializeLog
     * relies on the testcasefile default that createFrame sets.
     */
    JavaGUIReplayer() {
        try{
            createFrame();
            initializeLog();
            setValues();
        } catch (Exception e) {
			System.out.println("JavaGUIReplayer():"+e);
		}
    } 

    /**
     * Argument layout: 0 test case file, 1 label map, 2 class name, 3 standalone flag, 4
     * instrumented flag, 5 test case index, 6 oracle type, 7 oracle destination, 8 time log, 9
     * success log, then one or more class path URLs. No control window is built on this path; the
     * test case at index is started directly.
     */
    JavaGUIReplayer(String[] args) {
        try {
            testcasefile = new File(args[0]);
            if(!testcasefile.exists()){
                System.out.println("File does not exist");
                // Stops before any other argument is read.
                System.exit(0);
            }
            labelfile = new File(args[1]);
            name = args[2].trim();
            if(Integer.parseInt(args[3].trim()) == 0) standalone = false;
            else standalone = true;
            if(Integer.parseInt(args[4].trim()) == 0) instrumented = false;
            else instrumented = true;
            index = Integer.parseInt(args[5].trim());
            dest = args[7];
            timelog = args[8];
            successlog = args[9];
            oracletype = Integer.parseInt(args[6].trim());
            // URLs start at position 10, so main's check for at least 11 arguments leaves at least
            // one URL.
            URL[] urls = new URL[args.length - 10];
            for(int i = 0; i < args.length - 10; i++){
                urls[i] = new URL(args[i + 10]);
                int pos = args[i + 10].indexOf("Versions");
                if(pos > -1){
                    version = args[i + 10].substring(pos + 9);
                    int slash = version.indexOf("/");
                    version = version.substring(0, slash);
                }
            }
            // CounterforTimeout receives the test case file, version and mode; its reference is
            // not kept.
            new CounterforTimeout(testcasefile, version, oraclegeneration);
            // urls and name must both be set before initLoader builds the loader from them.
            this.urls = urls;
            System.out.println("Replayer() receiving TC: " + testcasefile.toString());
            System.out.println("Replayer() receiving Label map: " + labelfile.toString());
            System.out.println("Replayer() receiving class: " + name);
            System.out.println("Replayer() receiving URL : " + urls[0]);
            System.out.println("Replayer() receiving time log : " + timelog);
            System.out.println("Replayer() receiving successlog : " + successlog);
            initLoader();
            initializeLog();
            TestSuiteParser parser = new TestSuiteParser(testcasefile,withoutoracle);
            testsuite = parser.testsuite;
            manual = parser.isManual();
            if(manual) mode = "MANUAL";
            else mode = "OTHERS";
            mainThread.setMapFile(labelfile);
            // Opens the oracle file only when generating with type 0; CallLoadClass and endHeader
            // then write into it.
            if(oraclegeneration && oracletype == 0) setTCwithOracle();
            CallLoadClass();
        } catch (Exception e) {
            System.out.println("JavaGUIReplayer: "+e);
        }
    }

    JavaGUIReplayer(File labelfile, File testcasefile, String name,
                        URL[] urls, boolean standalone, boolean instrumented) {
        try {
        	// standalone and instrumented are stored first because createFrame reads standalone
        	// when deciding on the Replay menu item.
        	this.instrumented = instrumented;
        	this.standalone = standalone;
            createFrame();
            optionpanel.setLabelTestcaseFile(labelfile.toString(),testcasefile.toString());
            // These overwrite the defaults createFrame took from the Options panel.
            this.urls = urls; this.name = name; this.labelfile = labelfile; this.testcasefile = testcasefile;
            System.out.println("Replayer() receiving TC: " + this.testcasefile.toString());
            System.out.println("Replayer() receiving Label map: " + this.labelfile.toString());
            System.out.println("Replayer() receiving class: " + this.name);
            System.out.println("Replayer() receiving URL : " + this.urls[0]);
            // A directory is merged into one .tst file here, before parsing, so initializeLog
            // later names the logs after the merged file.
            checkForDir(this.testcasefile);
		    TestSuiteParser parser = new TestSuiteParser(this.testcasefile,withoutoracle);	
			testsuite = parser.testsuite;
			// The whole suite is the default range; setValues narrows it when the Options panel
			// has a non-zero from and to.
			maxValue = testsuite.size();
			manual = parser.isManual();
			if(this.name!= null) setGray(true);
            setValues();
            // Loads the application class; the run itself waits for Next or Auto.
            FromMaininterface();
            initializeLog();
            String message = "Test case : " + this.testcasefile.toString();
        	// Each writeLogFile call closes its writer, so each line gets its own appending
        	// FileWriter.
        	writeLogFile(message,new FileWriter(successFile,true));
        	writeLogFile(message,new FileWriter(unsuccessfulFile,true));
        } catch (Exception e) {
            System.out.println("JavaGUIReplayer():"+e);
        }
    }

    /**
     * If the test case path is a directory, every .tst file directly inside it (not in
     * subdirectories), except the merged file itself, is merged into <dir>/<dir>.tst inside a new
     * Testsuite wrapper. testcasefile then points at the merged file. A plain file is left as it is.
     */
    private void checkForDir(File tf){
    	try{
    		String tcdirectoryName = "";
    		tcdirectoryName = tf.getName();
			if(tf.isDirectory()){
				File xf = new File(tf.toString()+File.separator+tcdirectoryName+".tst");
				// writeHeader truncates any merged file left by a previous run.
				writeHeader(xf,tcdirectoryName);
				File fil[] = tf.listFiles();
				for(int i = 0; i < fil.length; i++){
					Vector vf = new Vector();
					// listFiles also returns the merged file created just above, so it is skipped
					// by equality; only plain .tst files are merged, in whatever order listFiles
					// returns them.
					if(!fil[i].isDirectory() && fil[i].toString().endsWith(".tst") && !fil[i].equals(xf)){
					 	vf = readThisFile(fil[i]);
					 	addThisFile(vf,xf);
					} 
				} 
				writeFooter(xf);
				testcasefile = xf;
				return;
			}  
    	}catch(Exception ioe){
    		System.out.println("checkForDir():"+ioe);
    	}
    	
    }  
    
    /**
     * Returns the lines of every Testcase block in the file, from a line whose trimmed text starts
     * with <Testcase> through the line starting with </Testcase>, inclusive and with their
     * original indentation; the XML declaration, Testsuite and Mode lines are dropped. On a read
     * error the lines gathered so far are returned.
     */
    private Vector readThisFile(File fil){
    	Vector tc = new Vector();
    	try{
    		BufferedReader inp = new BufferedReader(new FileReader(fil));
    		String tline = inp.readLine();
    		boolean inTestcase = false;
    		while(tline != null){
    			String trimmed = tline.trim();
    			if(trimmed.startsWith("<Testcase>")) inTestcase = true;
    			// Tested after the opening check and before the closing check, so both tag lines
    			// are kept.
    			if(inTestcase == true) tc.add(tline);
    			if(trimmed.startsWith("</Testcase>")) inTestcase = false;
    			tline = inp.readLine();
    		}
    		inp.close();
    	}catch(Exception ioe){
    		System.out.println("readThisFile():"+ioe);
    	}
    	return tc;
    }
    
    /**
     * Appends each line of tc to fil and echoes it to standard output. A new appending FileWriter
     * is opened per line because writeLogFile closes the writer it is given.
     */
    private void addThisFile(Vector tc, File fil){
    	try{
    		for(int i = 0; i < tc.size(); i++){
    			String b = (String) tc.elementAt(i);
	    		FileWriter fwriter = new FileWriter(fil,true);
       	 		writeLogFile(b,fwriter);
       	 		System.out.println(b);
       	 	}    
    	}catch(Exception ioe){
    		System.out.println("addThisFile():"+ioe);
    	}
    
    }
    
    /**
     * The first writer is not in append mode, so it truncates fil; the later ones append. The
     * directory name passes through LogOracleInfo.escape before it goes into the Mode element.
     */
    private void writeHeader(File fil, String tcdirectoryName){
      try{
      		FileWriter fwriter = new FileWriter(fil);
       	 	writeLogFile("<?xml version=\"1.0\" ?>",fwriter);
       	 	FileWriter fwriter1 = new FileWriter(fil,true);
       	 	writeLogFile("<Testsuite>",fwriter1);
       	 	FileWriter fwriter2 = new FileWriter(fil,true);
       	 	writeLogFile("\t<Mode>"+LogOracleInfo.escape(tcdirectoryName)+"</Mode>",fwriter2);
       	}catch(Exception e){
       		System.out.println("writeHeader():"+e);
       	}
    }
    
    /**
     * Closes the Testsuite element opened by writeHeader; checkForDir calls it after all Testcase
     * blocks are appended.
     */
    private void writeFooter(File fil){
    	try{
	      		FileWriter fwriter = new FileWriter(fil,true);
    	   	 	writeLogFile("</Testsuite>",fwriter);
       		}catch(Exception e){
       			System.out.println("writeFooter():"+e);
       		}
    }
    
    /**
     * Builds the control window: a three-row grid of run buttons, progress bar and status label, a
     * File, Preferences and Help menu bar, and a modal Options dialog. It then takes the test case
     * file, label file, parameters and directory from the Options panel and leaves the run
     * controls disabled until an application class is known.
     */
    private void createFrame() {

        mainFrame = new JFrame("JavaGUIReplayer");
        mainFrame.getContentPane().setLayout(new GridLayout(3, 1));
        
        count = new JLabel("Select Application");
        
        next = new JButton("Next");
        auto1 = new JButton("Auto");
        stop = new JButton("Stop");
        refresh = new JButton("Restart");
        JPanel jpnorth = new JPanel();
        jpnorth.add(next);jpnorth.add(auto1);jpnorth.add(stop);jpnorth.add(refresh);
        
        progressBar = new JProgressBar();
        progressBar.setIndeterminate(false);
        JPanel jman = new JPanel();
        JPanel jpcenter = new JPanel();
        Replay = new JButton("JavaGUIReplayer");

        jmb = new JMenuBar();
        jfile = new JMenu("File");jfile.setMnemonic('F');
        jhelp = new JMenu("Help");jhelp.setMnemonic('H'); 
        jpreferences = new JMenu("Preferences"); jpreferences.setMnemonic('P');
        jreplay = new JMenuItem("Replay"); jreplay.setMnemonic('R');
        jnext= new JMenuItem("Next"); jnext.setMnemonic('N');
        jauto1 = new JMenuItem("Auto");  jauto1.setMnemonic('A');
         jstop = new JMenuItem("Stop"); jstop.setMnemonic('S');
        jrefresh = new JMenuItem("Restart"); jrefresh.setMnemonic('T');
        jexit = new JMenuItem("Exit"); jexit.setMnemonic('R');
        jabout = new JMenuItem("About");jabout.setMnemonic('t');
        joptions = new JMenuItem("Options..."); joptions.setMnemonic('O');

        // standalone must already be set, since it decides whether the Replay item is added.
        if(standalone)jfile.add(jreplay);
	    jfile.add(jnext); jfile.add(jauto1); jfile.add(jstop);
	    jfile.add(jrefresh);
	    jfile.add(jexit); jpreferences.add(joptions); jhelp.add(jabout);
        jmb.add(jfile); jmb.add(jpreferences); jmb.add(jhelp);

        jreplay.addActionListener(this); 
	    jnext.addActionListener(this);
	    jauto1.addActionListener(this);
	    jrefresh.addActionListener(this);
	    jstop.addActionListener(this);
        jexit.addActionListener(this);
        joptions.addActionListener(this);
        jabout.addActionListener(this);
        refresh.addActionListener(this);
        next.addActionListener(this);
        auto1.addActionListener(this);
        stop.addActionListener(this);

        progressBar.setPreferredSize(new Dimension(300,25));    
        jpcenter.add(progressBar);
        JPanel count1 = new JPanel();
        count1.add(count);
        mainFrame.getContentPane().add(jpnorth); 
        mainFrame.getContentPane().add(jpcenter);
        mainFrame.getContentPane().add(count1);
  
        Replay.addActionListener(this);
        mainFrame.setJMenuBar(jmb);

        mainFrame.setSize(500,200);
        // Closing the window ends the process only when standalone. If System.exit throws, the
        // security manager is cleared and exit is tried again.
        mainFrame.addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent e) {  
             try {
        	 		if(!standalone) return;
					System.exit(0);
        		}catch(Exception e1){ 
	        		System.setSecurityManager(null);
					System.exit(0);
				}
			}
	    });    	

        optionframe = new JDialog(mainFrame, "Options", true );
        optionpanel = new ReplayoptionPanel();
        ok_opt = new JButton("OK");
        cancel_opt = new JButton("Cancel");
        JPanel jpsouth = new JPanel();
        JPanel all_option_panel = new JPanel();
        jpsouth.add(ok_opt); jpsouth.add(cancel_opt);
        all_option_panel.add(optionpanel,BorderLayout.NORTH);
        all_option_panel.add(jpsouth,BorderLayout.SOUTH);
        optionframe.getContentPane().add(all_option_panel);	
        ok_opt.addActionListener(this);
        cancel_opt.addActionListener(this);
		optionframe.setSize(685,685);
		optionframe.setResizable(false);
	
		// Defaults apply when the panel has no stored file: Testcase.tst and Label.map relative to
		// the working directory.
		if (optionpanel.getTestCaseFile() != null) testcasefile = new File(optionpanel.getTestCaseFile());
		else testcasefile = new File("Testcase.tst");
		if (optionpanel.getLabelFile()!= null) labelfile = new File(optionpanel.getLabelFile());
		else labelfile = new File("Label.map");
		params = optionpanel.getparams();
		// These become the baseline that OK compares against and Cancel restores.
		oldparam = params; oldtc = optionpanel.getTestCaseFile();
		oldlabel = optionpanel.getLabelFile();
		currentDir = optionpanel.currDir;
		// Splits the stored parameters into arg, then disables Next, Auto, Stop and Restart until
		// a class is chosen.
		getParameters(params); setGray(false);
        mainFrame.setResizable(false);
    
    	mainFrame.show();
        

    }
    
    /**
     * The LOG folder is relative to the working directory, while the file names are built from
     * user.dir with File.separator. Both logs are named after the test case file, for
     * example Suite.tst_successful.log.
     */
    private void initializeLog(){
    	try{
    		File folder = new File("LOG");
    		if(!folder.exists()) folder.mkdir();
    		String dir = System.getProperty("user.dir");
    		String fname1 = dir+File.separator+"LOG"+File.separator+testcasefile.getName()+"_successful.log";
    		successFile = new File(fname1);
    		
    		String fname2 = dir+File.separator+"LOG"+File.separator+testcasefile.getName()+"_unsuccessful.log";
    		unsuccessfulFile = new File(fname2);

          	Date d = new Date(); 
	        SimpleDateFormat sdf = new SimpleDateFormat("MMMM/dd/yyyy  hh:mm:ss",Locale.getDefault());
    	    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        	String date = sdf.format(d);
        	String message = "************************" + date + "************************";
         } catch (Exception e) {
            System.out.println("initializeLog():"+e);
        } 
    }

    /**
     * Rewrites JavaGUIReplayer.log in the working directory: the old file is deleted, then four
     * lines give the Options panel's test case file, label file, parameters and currentDir.
     */
    private void writeLogFile(){

        try {
        String TestCaseFile = optionpanel.getTestCaseFile();
        String LabelFile = optionpanel.getLabelFile();
         String params1 = optionpanel.getparams();

		String dir=System.getProperty("user.dir");
		String fname=dir+File.separator+"JavaGUIReplayer.log";
		if(DEBUG)System.out.println(fname);

		File f = new File(fname);
		f.delete();

         FileWriter fwriter = new FileWriter(f,true);
        writeLogFile("TestCaseFile:"+TestCaseFile,fwriter);
        FileWriter fwriter1 = new FileWriter(f,true);
        writeLogFile("LabelFile:"+LabelFile,fwriter1);
        writeLogFile("Params:"+params1,new FileWriter(f,true));
        writeLogFile("Apps:"+currentDir,new FileWriter(f,true));
        } catch (Exception e) {
            System.out.println("writeLogFile(): "+e);
        }

    }

    /**
     * Writes LogString and a line separator, then closes the BufferedWriter, which also closes fw;
     * callers therefore pass a fresh FileWriter for each line. A null LogString writes nothing.
     */
    private void writeLogFile(String LogString,FileWriter fw){
        try {

            if(LogString != null){
             BufferedWriter out = new BufferedWriter(fw);
             
             out.write(LogString,0,LogString.length()); out.newLine();
             out.close(); // closing buffered writer
            }
        } catch (Exception e) {
            System.out.println("writeLogFile(): "+e);
        }
    }

	/**
	 * Splits str1 on semicolons into the ten-slot array arg; unused slots stay null and the array
	 * goes as is to the application's main. For "a;b;c" the loop stores a and b, then the
	 * remainder c goes to arg[2]. An empty or blank string sets arg to null.
	 */
	private void getParameters(String str1) {
		try {

            int count = 0, last = 0;
			str1 = str1.trim();
			if (str1 == null) {
				arg = null; return;
			}

            if(str1.length() == 0) {
                arg = null; return;
            }

			arg = new String[10];
			int index = str1.indexOf(";");
			// last stays 0 because str1 is cut after each separator, so each piece starts at
			// position 0 of what remains.
			while (index > 0) {
				arg[count++] = str1.substring(last, index);
				str1 = str1.substring(index + 1);
				index = str1.indexOf(";");
			}
			arg[count] = str1;

		} catch (Exception e) {
			System.out.println("getParameter : " + e);
		}
	}

    /**
     * Applies the Options range: when both from and to are non-zero the run starts at from and
     * maxValue becomes to; otherwise the run starts at test case 1 and maxValue keeps the value
     * the caller set. It also gives labelfile to the mapped controller and reads the oracle flag.
     */
    private void setValues() {

        int frInt = optionpanel.getFrom();
        int toInt = optionpanel.getTo();

        oldlabel = optionpanel.getLabelFile();
        oldtc = optionpanel.getTestCaseFile();

        if (frInt != 0 && toInt != 0) {
            nextvalue = frInt;
            startValue = frInt;
            maxValue = toInt;
         }
         else {
            nextvalue = 1;
            startValue = 1;
         }

        mainThread.setMapFile(labelfile);
    	oracle = optionpanel.getOracleInfo();

    }

    /**
     * Enables or disables the run buttons and their matching menu items together.
     */
    private void setGray(boolean b) {

            next.setEnabled(b);auto1.setEnabled(b);stop.setEnabled(b);
            refresh.setEnabled(b);
            jnext.setEnabled(b);jauto1.setEnabled(b);jstop.setEnabled(b);
            jrefresh.setEnabled(b);
    }

    /**
     * Resets the timing counters and builds a new class loader over urls for each run. If loading
     * fails, the failure is printed and appClass keeps its earlier value.
     */
    private void initLoader() {

        try {

			time_widget = 0;
			time_active_wnd = 0;
			time_visible_wnd = 0;
		    time_all_wnd = 0;
		    total_time = 0;
		    time_last_state = 0;
       		loader = new URLClassLoader(urls);	
        	appClass = loader.loadClass(name);
        }catch(Exception e){
        	System.out.println("initLoader :"+e);
        }
      }


   /**
    * Loads the application class for the interactive constructor; it does nothing beyond
    * initLoader.
    */
   private void FromMaininterface() {
   		initLoader();
   } 
   
   
    /**
     * Lets the user pick class files or jars. Each file becomes a class path URL; a .class file
     * instead adds its parent directory and gives the class name, so /apps/demo/Main.class yields
     * URL /apps/demo/ and name Main. When no .class file is chosen, the name comes from the jars'
     * Main-Class entries. It then parses the suite if none is loaded, sets the range, writes the
     * log header lines and loads the class.
     */
    public void invokeDialog() {
    
    try{
       	JFrame classfr = new JFrame();
        JFileChooser jfc = new JFileChooser();
        jfc.setMultiSelectionEnabled(true);
        jfc.setCurrentDirectory(new File(currentDir));
        int returnVal = jfc.showDialog(classfr,"Class File?");
        // Cancel or error leaves urls, name and currentDir untouched.
        if (returnVal == JFileChooser.CANCEL_OPTION || returnVal == JFileChooser.ERROR_OPTION )
                return ;
        currentDir = jfc.getCurrentDirectory().toString();
        File[] f = jfc.getSelectedFiles();
		
		int counter = f.length;
		urls = new URL[counter];
		name = new String();

		for(int i = 0; i < counter; i++){			
		
				// Stops at the first missing file, after urls has already been replaced and partly
				// filled.
				if(!f[i].exists()){
					JOptionPane.showMessageDialog(null,"class file" + f[i] + " not found",
					"Error",JOptionPane.ERROR_MESSAGE);
					return ;
				}
				urls[i] = f[i].toURL();
				if(f[i].getName().indexOf(".class") > 0){
					name = f[i].getName();
					int pos = f[i].getName().indexOf(".class");
					name = name.substring(0,pos);
					urls[i] = f[i].getParentFile().toURL();
				}
		}
		
		// name is still empty only when no selected file name contains .class after its first
		// character; the jar manifests are then searched.
		if(name.length() <= 0) name = getMainClassFromJar(f);
		if(DEBUG) System.out.println("class : " + name);
        if(testsuite == null){
			TestSuiteParser parser = new TestSuiteParser(testcasefile,withoutoracle);
			testsuite = parser.testsuite;
			manual = parser.isManual();
		} 
		// A range chosen in Options keeps its own maxValue.
		if(!oldselecttc) maxValue = testsuite.size();

        if(name != null) setGray(true);
        
        String message = "Test case : " + testcasefile.toString();
        writeLogFile(message,new FileWriter(successFile,true));
        writeLogFile(message,new FileWriter(unsuccessfulFile,true));

        initLoader();

     }catch(Exception e) { System.out.println("JavaGUIReplayer():"+e);}
    }

	/**
	 * Returns the trimmed Main-Class value of the first jar whose manifest has one. The key is
	 * matched case-insensitively. A file that cannot be read as a jar with a manifest is skipped,
	 * and each jar is closed. It returns null when no jar has one.
	 */
	private String getMainClassFromJar(File f[]) {
	try{
        boolean found = false; String classname = null;
        for(int i = 0; i < f.length; i++){
			JarFile jf = null;
			try{
			jf = new JarFile(f[i]);
			JarEntry ent = jf.getJarEntry("META-INF/MANIFEST.MF");
			InputStream is = jf.getInputStream(ent);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String str = null;
			while((str = br.readLine()) != null) {
				str = str.trim();
				// Matching uses a lower-cased copy but the value is cut from the original line,
				// keeping the class name's case; "Main-Class: com.x.App" gives " com.x.App",
				// trimmed on return.
				String smain = "main-class:";
				String str1 = str.toLowerCase();
				if(DEBUG)System.out.println(str);
				if(!str1.startsWith(smain)) continue;
				classname = str.substring(smain.length());
				if(DEBUG)System.out.println("class name: "+classname);
				found = true; break;
			}
			}catch(Exception e){
				System.out.println("getMainClassFromJar(): "+e);
			}finally{
				// Closed after every jar, whether or not a match was found.
				if(jf != null) jf.close();
			}
			if(found) return(classname.trim());
        }
		
		return null;
       } catch(Exception e){
       		System.out.println("getMainClassFromJar(): "+e);
       }

	return null;
	}

    /**
     * Starts one test case: records start_time for the time log, takes the test and oracle vectors
     * of entry index, writes the opening Testcase, Test and Length elements when generating type-0
     * oracles, and calls loadclass unless the test case is empty. Test holds the 0-based index, so
     * the third test case is written as 2. An index outside the suite throws and is only printed.
     */
    public void CallLoadClass() {
    	try{
    		start_time = System.currentTimeMillis();
         	 oracleVect = ((TCWithOracle)testsuite.elementAt(index)).oracle;
         	 Vector tc = ((TCWithOracle)testsuite.elementAt(index)).tc;
         	 System.out.println("SIZE: "+tc.size());
         	 if(oraclegeneration && oracletype == 0){
         	 	writetoFile("\t<Testcase>",oracleWriter);
         	 	writetoFile("\t<Test>"+index+"</Test>",oracleWriter);
         	 	writetoFile("\t\t<Length>"+tc.size()+"</Length>",oracleWriter);
         	 }
         	 if(tc.size() > 0) loadclass(name,tc);
         	 
         }catch(Exception e){System.out.println("CallLoadClass():"+e);}
    	
    }

    /**
     * Accepts a 1-based range where both ends are at least 1, from is strictly below to and
     * neither exceeds max; from 3 and to 5 with 4 test cases fails the last check, and from equal
     * to to fails the second. Each failure shows an error dialog and returns false.
     */
    private boolean validate(int from, int to, int max){

        if(from < 1 || to < 1) {
           JOptionPane.showMessageDialog(null,
			 "Invalid Number format or negative number entered or number less than 1.","Exception", JOptionPane.ERROR_MESSAGE);
           return false;
        }

		if(from >= to) {
           JOptionPane.showMessageDialog(null,
              "From field should be greater than To field.","Exception", JOptionPane.ERROR_MESSAGE);
           return false;
        }

        if(from > max || to > max) {
           JOptionPane.showMessageDialog(null,
              "Field value exceeded the max number of test cases available.","Exception", JOptionPane.ERROR_MESSAGE);
           return false;
        }

        return true;
      }

    /**
     * Accepts the pair only when both files exist and end, ignoring case, in .tst and .map
     * respectively, showing an error dialog for the first check that fails.
     */
    private boolean validateFile(File testcasefile,File labelfile) {

        String s = testcasefile.toString();
        String l = labelfile.toString();

        if(!testcasefile.exists() || !s.toLowerCase().endsWith(".tst"))  {
           JOptionPane.showMessageDialog(null,
              "Invalid Testcase File format or File does not exist.","Exception", JOptionPane.ERROR_MESSAGE);
           return false;
        }

		if(!labelfile.exists() || !l.toLowerCase().endsWith(".map"))  {
           JOptionPane.showMessageDialog(null,
              "Invalid Label File format or File does not exist.","Exception", JOptionPane.ERROR_MESSAGE);
           return false;
        }

        return true;
      }

    /**
     * Every source is tested in its own if, so one event runs only the branches whose source
     * matches.
     */
    public void actionPerformed(ActionEvent ae) {

        if ( ae.getSource() == jreplay || ae.getSource() == Replay)
                invokeDialog();

        if ( ae.getSource() == jexit) {
	    	try{
        	 	if(!standalone) return;
				System.exit(0);
        	}catch(Exception e){ 
        		System.setSecurityManager(null);
				System.exit(0);
			}
		}

        if ( ae.getSource() == joptions) optionframe.setVisible(true);

        // OK applies the Options dialog: it resolves the files, reloads the label map only if its
        // path changed, reparses the suite only if the test case path changed or none is loaded,
        // and then sets the range. Without range selection the whole suite is used; with it, the
        // dialog stays open until validate accepts from and to.
        if ( ae.getSource() == ok_opt ){

			boolean tcchanged = false;
			if(optionpanel.getTestCaseFile() != null) testcasefile = new File(optionpanel.getTestCaseFile());
			else testcasefile = new File("TestCase.tst");
			if(optionpanel.getLabelFile() != null) labelfile = new File(optionpanel.getLabelFile());
			else labelfile = new File("Label.map");
			if(!oldlabel.equals(optionpanel.getLabelFile())) mainThread.setMapFile(labelfile);
			if(!oldtc.equals(optionpanel.getTestCaseFile())) tcchanged = true;
			params = optionpanel.getparams();
			getParameters(params);
			oldtc = optionpanel.getTestCaseFile();
			oldlabel = optionpanel.getLabelFile();
			oldselecttc = optionpanel.getTCSelection();
			oldparam = params;
			oldtime = optionpanel.getCurrentTimeout();
			oracle = optionpanel.getOracleInfo();
			nextvalue = 1;
			// Run before parsing so a directory choice is parsed as its merged file.
			checkForDir(testcasefile);
			if((tcchanged) || testsuite == null){
				TestSuiteParser parser = new TestSuiteParser(testcasefile,withoutoracle);
				testsuite = parser.testsuite;          
				manual = parser.isManual();
			}

            if(!oldselecttc) {
                maxValue = testsuite.size();
                nextvalue = 1;
                startValue = 1;
               optionframe.setVisible(false);
               if(name != null) setGray(true);
               return;
            }
			oldfrom = optionpanel.getFrom();
			oldto = optionpanel.getTo();
			if(validate(oldfrom,oldto,testsuite.size())) {
			   maxValue = oldto;
			   nextvalue = oldfrom;
			   startValue = oldfrom;
    	   	   if(name != null) setGray(true);
			   optionframe.setVisible(false);
			}// end of val
        } // end of ok

        if ( ae.getSource() == cancel_opt ){
		   // Restores the panel to the last accepted values, discarding edits.
		   optionpanel.setOld(oldtc,oldlabel,oldselecttc,oldfrom,oldto,oldparam);
		   optionframe.setVisible(false);
        }

        if(ae.getSource() == next || ae.getSource() == jnext ) {
        	setGray(false);
        	nextactive = true;
        	// nextvalue is 1-based and index 0-based, so nextvalue 3 runs testsuite element 2.
        	index = nextvalue - 1;
          	if(name != null) CallLoadClass();
        }
        if(ae.getSource() == auto1  || ae.getSource() == jauto1) {
        	// Controls stay disabled while the test case runs.
        	setGray(false);
        	autoactive = true;nextactive = false;
        	index = nextvalue - 1;
        	if(name != null) CallLoadClass();
        }
       	if(ae.getSource() == stop  || ae.getSource() == jstop) {
	        setGray(false);
	        nextactive = false;autoactive = false;
        }
       	if(ae.getSource() == refresh  || ae.getSource() == jrefresh) {
    	      // Clears the progress bar and status text and disables the run controls.
    	      progressBar.setMaximum(0);
    	      count.setText("Select Application"); setGray(false);
        }
  
    } // end of action

	/**
	 * Closes the Testcase and Testsuite elements and then the oracle writer, which flushes what
	 * writetoFile buffered; errors are ignored.
	 */
	private void endHeader(){
		try {
	 		 if(oraclegeneration && oracletype == 0){
			 	writetoFile("\t</Testcase>",oracleWriter);
			 	writetoFile("</Testsuite>",oracleWriter);
			 	oracleWriter.close();
			 }	 
	 	}catch(Exception e){ }
	 	
	}	

    protected void finalize() throws Throwable {
    	try{	
    		super.finalize();
    	}catch(Throwable e){ System.out.println(e);}
    }


    /**
     * Clears per-run state before loadclass starts an application: RtheStack's stack, the static
     * counters and the window bookkeeping vectors. It also requests finalization and garbage
     * collection and prints free memory.
     */
    private void InitializeVar() {
       
       	 try{
    	 	if(!DEBUG) System.out.println("Free mem before " + Runtime.getRuntime().freeMemory());       	
			RtheStack.EmptyStack();
			finalizeRoutine();
			id = 0;counter = 0;mcounter = 0;
			forlabel.removeAllElements();
	        LabelVector.removeAllElements();
	        forlabel_but.removeAllElements();
			prevwindow = null; HiddenFrame = null;
			pushFlag = false; first = true;
			window_vector.removeAllElements();
			window_vector1.removeAllElements();
			pending.removeAllElements(); 
			toolWnd.removeAllElements(); 
			window_component.removeAllElements();
         }catch(Throwable e){
         	System.out.println("InitilizeVar :"+e);
         }
 
    }

    /**
     * Runs one test case in this JVM. The order matters: state is reset, already visible windows
     * go to toolWnd so later queries skip them, the application's main is invoked, and only then
     * are its frames and owned windows added to RtheStack.fullvector. With no visible modal or
     * modeless window it returns without starting a controller; otherwise the manual or mapped
     * controller receives the windows and the test case.
     */
    public void loadclass(String classname, Vector tc)  {

        try{

            InitializeVar();
            

            /* Windows already visible before the application starts are kept in toolWnd */
            
            Frame f1[] = Frame.getFrames();
    		if(f1 != null){
    			for(int i = 0; i < f1.length; i++){
    				if(f1[i].isVisible()) { toolWnd.addElement(f1[i]); }
    			}
    		}
    		if(f1 != null){
    			for(int i = 0; i < f1.length; i++){
    				Window[] frname1 = f1[i].getOwnedWindows();
    				if(frname1 != null) {
    					for(int j = 0; j < frname1.length; j++){
    						// Only visible dialogs owned by these frames are recorded here; the
    						// frames themselves were added above.
    						if((frname1[j] instanceof Dialog || frname1[j] instanceof JDialog ) && ((Dialog)frname1[j]).isVisible())
    						toolWnd.addElement(frname1[j]); 
    					}		
    				}
    			}
    		}

			if(instrumented){
				 try{
				 	System.out.println("DID THE COPY");
	                // Copies the profiling class from the first URL's directory into
	                // JavaClassFiles/_prof. A copy failure is printed and the run continues.
	                copyFile(urls[0].getFile()+File.separator+"_prof","prof.class","JavaClassFiles"+File.separator+"_prof","prof.class");
	             }catch(Exception copye){
	             	System.out.println("copy did not work: replayer: "+copye);
	             }
	         }

            Method runmethod = getmethod("main");
            if(runmethod != null) {
                    try{
                        // The String[] is wrapped in an Object[] so reflection passes it as main's
                        // single argument.
                        if(arg != null)
                                object = runmethod.invoke(null,new Object[]{arg});
                        else
                                object = runmethod.invoke(null,new Object[]{new String[0]});
                    }catch(Exception ex){ System.out.println("Invoke():"+ex);}
            } else  { 
            	// With no public main(String[]), the class is created through its no-argument
            	// constructor instead.
            	object = appClass.newInstance();
            }          

     
     		// Frames are listed again after start-up so windows opened by main are included.
     		f1 = Frame.getFrames();
                 
    		if(f1 != null){
    			for(int i = 0; i < f1.length; i++){
    				RtheStack.fullvector.addElement(f1[i]);
    			}	
    		}
    		if(f1 != null){
    			for(int i = 0; i < f1.length; i++){
    				Window[] frname1 = f1[i].getOwnedWindows();
    				if(frname1 != null) {
    					for(int j = 0; j < frname1.length; j++) RtheStack.fullvector.addElement(frname1[j]);
           			}
           		}
            }       	
            
			Vector modalWin = new Vector();
			Vector modelessWin = new Vector();
			modalWin = getModalVisibleWindows();
			modelessWin = getmodelessVisibleWindows();
	        // Nothing to drive: the run ends here without a controller and without calling
	        // disposeAllWindow.
	        if(modalWin.isEmpty() && modelessWin.isEmpty()){
				System.out.println("FINISHED WORK");
	        	return;
			}
			// Each controller's first flag is read here and passed into its start call.
			boolean firstMapped = mainThread.first;
			boolean firstManual = mainThreadMan.first;

		    System.out.println(nextvalue);
			if(!manual){
				// The other controller's continuerun is cleared, and goFlag is held false while
				// RController1 is set up, then set true.
				mainThreadMan.continuerun = false;mainThread.goFlag = false;
				System.out.println("TC: "+tc.size());
	            mainThread.RController1(this,modalWin,modelessWin,tc,labelfile,oracle,firstMapped,oldtime,oracleVect);
	            mainThread.goFlag = true;
           	}else{
           		System.out.println("ORACLE: "+oracleVect.size());
           		System.out.println("TC: "+tc.size());
				// Same pattern for manual replay: the mapped controller's continuerun is cleared
				// and running is raised after setup, starting at position 0.
				mainThread.continuerun = false; mainThreadMan.running = false;
				 mainThreadMan.setControllerforManualReplayer(this,tc,0,firstManual,oracleVect);     
				mainThreadMan.running = true;
          	}
       }catch(Exception e){
       		System.out.println("LoadClass():" + e);
       }

    }


    /**
     * Copies fromFileDir/fromFile to toFileDir/toFile byte by byte through buffered streams,
     * overwriting the target. Both streams are closed by try-with-resources; a missing source or
     * target directory raises an IOException to the caller.
     */
    public void copyFile(String fromFileDir,String fromFile,
                               String toFileDir,String toFile) throws IOException {
        File fIn = new File(fromFileDir,fromFile);
        File fOut = new File(toFileDir,toFile);
        try (BufferedInputStream fBIS = new BufferedInputStream(new FileInputStream(fIn));
        	BufferedOutputStream fBOS = new BufferedOutputStream(new FileOutputStream(fOut))) {
        int data;
        while((data = fBIS.read()) != -1)
                fBOS.write(data);
        }
    }

	/**
	 * Creates or truncates the oracle file at dest and writes its header; the writer stays open in
	 * oracleWriter for CallLoadClass and endHeader.
	 */
	private void setTCwithOracle(){
		try{
			File f = new File(dest);		
			FileWriter fwriter = new FileWriter(f);
				oracleWriter = new BufferedWriter(fwriter);
				writeHeaderTC();
		}catch(Exception e){ System.out.println("setTCwithOracle : "+e);}
	}
	
	/**
	 * Writes the XML declaration and the opening Testsuite and Mode elements, so mode must already
	 * be set.
	 */
	private void writeHeaderTC(){
		try{
			 writetoFile("<?xml version=\"1.0\" ?>",oracleWriter);
			 writetoFile("\t<Testsuite>",oracleWriter);
			 writetoFile("\t<Mode>"+mode+"</Mode>",oracleWriter);	 
		 }catch(Exception e){ }
		
	}

	/**
	 * Writes one line without flushing or closing, unlike writeLogFile, so many calls share the
	 * one writer. A null str writes nothing.
	 */
	private void writetoFile(String str,BufferedWriter writer){
        try {
            if(str != null){
             writer.write(str,0,str.length()); writer.newLine();
            }
        } catch (Exception e) {
            	System.out.println("writetofile(): "+e);
        }
    }
	    
    /**
     * Calls this object's finalize, then requests finalization and two garbage collections; the
     * JVM is free to ignore the requests.
     */
    private void finalizeRoutine() {

        try{
            finalize();
            System.runFinalization();
            System.gc();
            Runtime.getRuntime().gc();
        } catch(Throwable e){
            System.out.println("finalizeRoutine() :"+e);
        }

    }

    /**
     * Ends a run and the process. It appends one tab-separated line to successlog: the test case
     * path, then in replay mode each arr[i] from slot 2 on paired with Result[i], or in generation
     * mode only arr[2]. It then disposes the visible windows, finishes the oracle file, writes
     * profiling data when instrumented, appends timings to timelog and calls System.exit(0). Any
     * exception is printed and the process keeps running.
     */
    public void disposeAllWindow(boolean[] arr) {

        try {
        	
        	File folder = new File("LOG");
    		if(!folder.exists()) folder.mkdir();    

           if(!DEBUG) System.out.println("Free mem after " + Runtime.getRuntime().freeMemory());
			File f = new File(successlog);
           	BufferedWriter out = new BufferedWriter(new FileWriter(f,true));
           	String s = testcasefile.toString();
        	if(!oraclegeneration) {
        		// For arr of length 4 in replay mode the line is path, arr[2], Result[2], arr[3],
        		// Result[3]; Result slots that were never set print as null.
        		for(int i = 2; i < arr.length; i++) s = s + "\t"+arr[i]+"\t"+Result[i];
        	}else s = s + "\t"+arr[2];
           	out.write(s,0,s.length()); out.newLine();
          	out.close(); // closing buffered writer
          
           Vector v = getVisibleWindows();
 
           // Disposed from the end of the list back to the start.
           for(int i = v.size() -1 ; i >= 0; i--){
                ((Window)v.elementAt(i)).dispose();
           }

	       // endHeader runs before System.exit because exit does not flush the BufferedWriter.
	       if(oraclegeneration && oracletype == 0) endHeader();
           if(instrumented){
           		System.out.println("did the prof.write()");
	   	 		prof.write();
	   	 	}
			end_time = System.currentTimeMillis();
			// Covers the time from CallLoadClass until after disposal and profiling output.
			total_time = end_time - start_time;
	   	 		   	 		
	   	 	File f1 = new File(timelog);
           	BufferedWriter out1 = new BufferedWriter(new FileWriter(f1,true));
        	// Seven columns: path, total time, then the widget, active-window, visible-window,
        	// all-window and last-state timings.
        	String s1 = testcasefile.toString() + "\t" + total_time+ "\t" + time_widget + "\t" + time_active_wnd + "\t" + time_visible_wnd + "\t" + time_all_wnd + "\t" + time_last_state;
           	out1.write(s1,0,s1.length()); out1.newLine();
          	out1.close(); // closing buffered writer        
	   		System.exit(0);
        }catch(Throwable e){
            System.out.println("disposewindows: "+e);
        }
    }

    /**
     * Disposes the visible windows in reverse list order without writing logs or exiting.
     */
    public static void disposeWhenExp() {

        try {

            Vector v = getVisibleWindows();

            for(int i = v.size() -1 ; i >= 0; i--){
                 ((Window)v.elementAt(i)).dispose();
            }

        } catch (Exception e) {
                System.out.println("disposeWhenExp "+e);
        }

    }

    /**
     * Looks up a public method named str taking one String[]; getMethod also finds inherited
     * public methods. Returns null, after printing, when there is none.
     */
    public Method getmethod(String str) {

        Method m = null;
        try {
                 m  = appClass.getMethod(str,new Class[] {String[].class});
        } catch(Exception e) {
                System.out.println("getMethod():"+e);
        }
        return m;
    }
       

    /**
     * Requires at least 11 arguments, ten fixed plus one URL. arg[6] decides the mode: 0 sets
     * oraclegeneration and withoutoracle true, any other number sets both false, and a non-number
     * throws NumberFormatException out of main. The constructor reads the same argument again into
     * oracletype.
     */
    public static void main(String arg[]) {


        int t;
        
        if ( arg.length < 11 ){
			System.out.println("Usage: java JavaGUIReplayer <String-tcfile> "+
				"<String-labelfile> <String-classname> <int(1/0)-standalone> < int(1/0)-instrumented>" +
				" <int-index> <oracle gen(0) or replay (1)>" +
				" <String-dest file> <String-time log file> <String-success log> <String-URL[0] URL[1]....>");
				System.exit(0);
        }
        
        
			t = Integer.parseInt(arg[6].trim());
			switch(t){
				case 0:
							oraclegeneration = true;
							break;
				default:
							oraclegeneration = false;
			}
			
			switch(t){
				case 0:
							withoutoracle = true;
							break;
				default:
							withoutoracle = false;
			}

	   	new JavaGUIReplayer(arg);

    }

	
	/**
	 * Returns the visible modal dialogs the replay has not yet claimed. Candidates are visible
	 * dialogs owned by the frame whose class name ends with SwingUtilities$1 and visible dialogs
	 * owned by any window in RtheStack.fullvector; entries in pending, RtheStack.Stack and toolWnd
	 * are then removed. Returns null if an exception occurs.
	 */
	public static Vector getModalVisibleWindows(){
		try{
			Frame f1[] = Frame.getFrames();
            Window sharedOwner = null;
            
            for(int u=0; u < f1.length; u++){
            	if(((f1[u].getClass()).toString()).endsWith("SwingUtilities$1")){
		      		sharedOwner = f1[u]; break;
		      	}
			}    
		
			Vector vec = new Vector();
			Vector ret = new Vector();
			
			if(sharedOwner != null){
				Window[] frname1 = sharedOwner.getOwnedWindows();
				if(frname1 != null) {
					for(int j = 0; j < frname1.length; j++){
						vec.addElement(frname1[j]);
						if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog ) && ((Dialog)frname1[j]).isVisible())
							ret.addElement(frname1[j]);
					}	
               	}
			} 
			
			Vector tempo = new Vector();
			Vector tempo2 = new Vector();
    					
    	// Windows owned by anything already in fullvector are candidates too, which reaches
    	// dialogs owned by the application's frames.
    	if(!RtheStack.fullvector.isEmpty()){ 			
			for(int i=0;i<RtheStack.fullvector.size();i++){
				Window[] frname1 = ((Window)RtheStack.fullvector.elementAt(i)).getOwnedWindows();		
				if(frname1 != null) {
					for(int j = 0; j < frname1.length; j++) {
						tempo.addElement(frname1[j]);
						if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog) && ((Dialog)frname1[j]).isVisible())
						tempo2.addElement(frname1[j]);
					} 	
               	}
			}	
		}
			
		
			// Side effect: every window owned by those owners, visible or not, is added to
			// fullvector, so the next call also looks at windows they own.
			if(!vec.isEmpty()){
				for(int u=0; u < vec.size(); u++){
					Window det = (Window)vec.elementAt(u);
                    if(!RtheStack.fullvector.contains(det)) 
					RtheStack.fullvector.addElement(det);
				}
			}

			if(!tempo.isEmpty()){
				for(int u=0; u < tempo.size(); u++) {
					Window details = (Window)tempo.elementAt(u);
					if(!RtheStack.fullvector.contains(details)) RtheStack.fullvector.addElement(details);
				}
			}	

			Vector fin = new Vector();
       		
       		// fin is built without duplicates, so each Vector.remove below takes out the only
       		// copy.
       		if(!ret.isEmpty()){
       			for(int u1=0;u1< ret.size(); u1++){ 
       			    if(!fin.contains(ret.elementAt(u1))) fin.addElement(ret.elementAt(u1));
       			} 
       		}
       		
       		if(!tempo2.isEmpty()){
       			for(int u2=0;u2 < tempo2.size(); u2++){
       			    if(!fin.contains(tempo2.elementAt(u2))) fin.addElement(tempo2.elementAt(u2));
       			} 
       		}

       		if(!fin.isEmpty()){
       			if(!pending.isEmpty()) {
       				for(int u1=0;u1< pending.size(); u1++) {
       					if(fin.contains(pending.elementAt(u1))) fin.remove(pending.elementAt(u1));
       				}	
       			}
       			if(!RtheStack.Stack.isEmpty()){	
       				for(int j = 0; j < RtheStack.Stack.size(); j++){
       					if(fin.contains(RtheStack.Stack.elementAt(j))) fin.remove(RtheStack.Stack.elementAt(j));
       				}
       			} 
       			for(int u1=0;u1 < toolWnd.size(); u1++){
       				if(fin.contains(toolWnd.elementAt(u1))) fin.remove(toolWnd.elementAt(u1));
       		  	} 
        	}
       		
       		
       		Vector ret1 = new Vector();
			for(int u=0; u < fin.size(); u++){
				Window field = (Window)fin.elementAt(u);
				if(((field instanceof JDialog || field instanceof Dialog ) && ((Dialog)field).isModal() && ((Dialog)field).isVisible()))
						ret1.addElement(field);
			}	
		
			return ret1;
		}

		catch(Exception e){
			System.out.println("getModalVisibleWindows():"+e);
		}
		return null;
	}

 

    /**
     * Returns every visible frame and visible dialog except toolWnd entries; unlike the modal and
     * modeless queries it keeps windows in pending and RtheStack.Stack. It grows fullvector with
     * all frames and all windows owned by sharedOwner or fullvector members. disposeAllWindow and
     * disposeWhenExp close what it returns.
     */
    public static Vector getVisibleWindows(){
		try{
			Frame f1[] = Frame.getFrames();
			Window sharedOwner = null;
			for(int u=0; u < f1.length; u++){
				if(((f1[u].getClass()).toString()).endsWith("SwingUtilities$1")){
                      sharedOwner = f1[u]; break;
                }
			}    
		
			Vector vec = new Vector();
			Vector ret = new Vector();

			for(int u = 0; u < f1.length; u++){ 
				vec.addElement(f1[u]);
				// Frame.getFrames lists every frame, so each is added to vec and the visible ones
				// become candidates.
				if((f1[u] instanceof Frame || f1[u] instanceof JFrame) && f1[u].isVisible() ) 
    						ret.addElement(f1[u]); 
			}				
			
			Vector tempo = new Vector();
			Vector tempo2 = new Vector();
			
			if(sharedOwner != null){
				Window[] frname1 = sharedOwner.getOwnedWindows();
				if(frname1 != null) {
					for(int j = 0; j  < frname1.length; j++){ 
						tempo.addElement(frname1[j]);
						if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog ) && 
							((Dialog)frname1[j]).isVisible()) tempo2.addElement(frname1[j]);
					}	
               	}
            }
			
			
		if(!RtheStack.fullvector.isEmpty()){ 
				for(int i=0;i<RtheStack.fullvector.size(); i++){
						Window[] frname1 = ((Window)RtheStack.fullvector.elementAt(i)).getOwnedWindows();		
						if(frname1 != null) {
							for(int j = 0; j  < frname1.length; j++){ 
								tempo.addElement(frname1[j]);
								if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog ) && 
									((Dialog)frname1[j]).isVisible()) tempo2.addElement(frname1[j]);
							}	
               			}
               		}
       		}
			
				if(!vec.isEmpty()) {
					for(int u=0; u < vec.size(); u++){
						Window det = (Window)vec.elementAt(u);
						if(!RtheStack.fullvector.contains(det)) RtheStack.fullvector.addElement(det);
					}
				}	
				
				if(!tempo.isEmpty()){
					for(int u=0;u < tempo.size(); u++) {
						Window details = (Window)tempo.elementAt(u);
						if(!RtheStack.fullvector.contains(details)) RtheStack.fullvector.addElement(details);
					}
				}

				Vector fin = new Vector();
       		
       			if(!ret.isEmpty()) {
       				for(int u1=0;u1 <  ret.size(); u1++){ 
       			    	if(!fin.contains(ret.elementAt(u1))) fin.addElement(ret.elementAt(u1));
       				} 
       			}
       		
       			if(!tempo2.isEmpty()){ 
       				for(int u2=0;u2 <  tempo2.size(); u2++){
       			    	if(!fin.contains(tempo2.elementAt(u2))) fin.addElement(tempo2.elementAt(u2));
       				} 
       			}
       	
       			if(!fin.isEmpty()) {
       				for(int u1=0; u1  < toolWnd.size(); u1++){
       	  				if(fin.contains(toolWnd.elementAt(u1))) fin.remove(toolWnd.elementAt(u1));
       		  		} 
        		}
       		
       		
				Vector ret1 = new Vector();
				for(int u=0;u < fin.size(); u++){  
					Window field = (Window)fin.elementAt(u);
				    if(((field instanceof JDialog || field instanceof Dialog ) && ((Dialog)field).isVisible())){
						ret1.addElement(field);
					}	
					if(((field instanceof JFrame || field instanceof Frame ) && ((Frame)field).isVisible())){
						ret1.addElement(field);
					}  
				}		

				return ret1;
		
		}

		catch(Exception e){
			System.out.println("getVisibleWindows():"+e);
		}
		return null;
	}

	/**
	 * Returns frames and dialogs that exist but are not visible, leaving out toolWnd entries and
	 * the shared-owner frame, gathered from Frame.getFrames and the windows owned by sharedOwner
	 * and by fullvector members. It grows fullvector like the other queries and returns null on an
	 * exception.
	 */
	public static Vector getInvisibleWindows(){
		try{
			Frame f1[] = Frame.getFrames();
			Window sharedOwner = null;
			for(int u=0; u <f1.length; u++){
		      	if(((f1[u].getClass()).toString()).endsWith("SwingUtilities$1")){
                     sharedOwner = f1[u]; break;
               	}
			}    	
		
			Vector vec = new Vector();
			Vector ret = new Vector();
			
			for(int u = 0; u < f1.length; u++){ 
				vec.addElement(f1[u]);
				// Visibility is not checked here; the final filter keeps only hidden windows, and
				// sharedOwner is left out of both steps.
				if((f1[u] instanceof Frame || f1[u] instanceof JFrame)&& f1[u] != sharedOwner )
						ret.addElement(f1[u]); 
			}				
			
			Vector tempo = new Vector();
			Vector tempo2 = new Vector();

			if(sharedOwner != null) {
				Window[] frname1 = sharedOwner.getOwnedWindows();
				if(frname1 != null) {
					for(int j = 0; j  < frname1.length; j++){ 
						tempo.addElement(frname1[j]);
						if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog )) tempo2.addElement(frname1[j]);
					}
				}	
            }
			
		if(!RtheStack.fullvector.isEmpty()){
			for(int i=0; i<RtheStack.fullvector.size(); i++){
				Window[] frname1 = ((Window)RtheStack.fullvector.elementAt(i)).getOwnedWindows();		
				if(frname1 != null) {
					for(int j = 0; j  < frname1.length; j++){ 
						tempo.addElement(frname1[j]);
						if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog )) tempo2.addElement(frname1[j]);
					}
				}	
            }
         }	
		
			if(!vec.isEmpty()){
				 for(int u=0;u < vec.size(); u++){
				 	Window det = (Window)vec.elementAt(u);
    				if(!RtheStack.fullvector.contains(det)) RtheStack.fullvector.addElement(det);
    				}
    		}
    		
    		if(!tempo.isEmpty()){
    			 for(int u=0;u < tempo.size(); u++){
    			 	Window details = (Window)tempo.elementAt(u);
    			 	if(!RtheStack.fullvector.contains(details)) RtheStack.fullvector.addElement(details);
    			 }	
    		}
		
			Vector fin = new Vector();
       		
       		if(!ret.isEmpty()) {
       			for(int u1=0; u1 <  ret.size(); u1++){ 
       			    if(!fin.contains(ret.elementAt(u1))) fin.addElement(ret.elementAt(u1));
       			}
       		}
       		
       		if(!tempo2.isEmpty()){
       			for(int u2=0; u2 <  tempo2.size(); u2++) {
       			    if(!fin.contains(tempo2.elementAt(u2))) fin.addElement(tempo2.elementAt(u2));
       			} 
       		}
       		
       		if(!fin.isEmpty()){ 
       			for(int u1=0; u1 < toolWnd.size(); u1++){
       				if(fin.contains(toolWnd.elementAt(u1))) fin.remove(toolWnd.elementAt(u1));
       			} 
       		}		
       		
       		
			Vector ret1 = new Vector();
			for(int u=0;u < fin.size(); u++){  
				Window field = (Window)fin.elementAt(u);
				if(((field instanceof JDialog || field instanceof Dialog ) && !(((Dialog)field).isVisible()))) ret1.addElement(field);
				if(((field instanceof JFrame || field instanceof Frame ) && field != sharedOwner && !(((Frame)field).isVisible())))
								ret1.addElement(field);  
			}		
			return ret1;
		
		}

		catch(Exception e){
			System.out.println("getAllWindows():"+e);
		}
		return null;
	}

	/**
	 * Returns visible non-modal dialogs and visible frames, removing entries in pending,
	 * RtheStack.Stack and toolWnd; loadclass pairs it with getModalVisibleWindows. It grows
	 * fullvector like the other queries and returns null on an exception.
	 */
	public static Vector getmodelessVisibleWindows(){
		try{
			Frame f1[] = Frame.getFrames();
			Window sharedOwner = null;
			for(int u=0;u < f1.length; u++){
		      	if(((f1[u].getClass()).toString()).endsWith("SwingUtilities$1")){
		      		sharedOwner = f1[u]; break;
		      	}
			}    	
		
			Vector vec = new Vector();
			Vector ret = new Vector();
			
			for(int u = 0;u < f1.length; u++){  
				vec.addElement(f1[u]);
				if((f1[u] instanceof Frame || f1[u] instanceof JFrame) && f1[u].isVisible()) ret.addElement(f1[u]); 
			}				
			
			Vector tempo = new Vector();
			Vector tempo2 = new Vector();

			if(sharedOwner != null){
				Window[] frname1 = sharedOwner.getOwnedWindows();
				if(frname1 != null) {
					for(int j = 0;j < frname1.length; j++){ 
						tempo.addElement(frname1[j]);
						if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog ) && ((Dialog)frname1[j]).isVisible())
							tempo2.addElement(frname1[j]);
					}
				}
            }
			
		if(!RtheStack.fullvector.isEmpty()){ 
				for(int i=0;i<RtheStack.fullvector.size(); i++) {
					Window[] frname1 = ((Window)RtheStack.fullvector.elementAt(i)).getOwnedWindows();		
						if(frname1 != null) {
							for(int j = 0;j  < frname1.length; j++){ 
								tempo.addElement(frname1[j]);
								if((frname1[j] instanceof JDialog || frname1[j] instanceof Dialog ) && ((Dialog)frname1[j]).isVisible())
									tempo2.addElement(frname1[j]);
							}	
               			}
               		}
           	}
			
				if(!vec.isEmpty()){
					for(int u=0; u < vec.size(); u++){
						Window det = (Window)vec.elementAt(u);
						if(!RtheStack.fullvector.contains(det)) RtheStack.fullvector.addElement(det);
					}
				}
				
				if(!tempo.isEmpty()){
					for(int u=0;u < tempo.size(); u++){
						Window details = (Window)tempo.elementAt(u);
						if(!RtheStack.fullvector.contains(details)) RtheStack.fullvector.addElement(details);
					}
				}

				Vector fin = new Vector();
       		
       			if(!ret.isEmpty()){  
       				for(int u1=0;u1 <  ret.size(); u1++){ 
       			    	if(!fin.contains(ret.elementAt(u1))) fin.addElement(ret.elementAt(u1));
       				} 
       			}
       		
       			if(!tempo2.isEmpty()) {
       				for(int u2=0;u2 <  tempo2.size(); u2++) {
       			    	if(!fin.contains(tempo2.elementAt(u2))) fin.addElement(tempo2.elementAt(u2));
       				} 
       			}

       			if(!fin.isEmpty()){
       			if(!pending.isEmpty())  {
       				for(int u1=0; u1 < pending.size(); u1++){
    	   				if(fin.contains(pending.elementAt(u1))) fin.remove(pending.elementAt(u1));
       				}	
       			}	
       			if(!RtheStack.Stack.isEmpty()){
       				for(int u1=0; u1 < RtheStack.Stack.size(); u1++){
    	   				if(fin.contains(RtheStack.Stack.elementAt(u1))) fin.remove(RtheStack.Stack.elementAt(u1));
       				}	
       			}
       	
       			for(int u1=0; u1 < toolWnd.size(); u1++) {
       	  			if(fin.contains(toolWnd.elementAt(u1))) fin.remove(toolWnd.elementAt(u1));
       		  	} 
        	}	
       		
				Vector ret1 = new Vector();
				for(int u=0;u <fin.size(); u++){  
					Window field = (Window)fin.elementAt(u);
					// Modal dialogs are filtered out here; getModalVisibleWindows is the query
					// that returns them.
					if(((field instanceof JDialog || field instanceof Dialog ) && !((Dialog)field).isModal() && ((Dialog)field).isVisible()))
						ret1.addElement(field);
					if(((field instanceof JFrame || field instanceof Frame ) && ((Frame)field).isVisible()))
						ret1.addElement(field);  
				}		
				return ret1;
		
			}
	
			catch(Exception e){
				System.out.println("getModalessVisibleWindows():"+e);
			}
		return null;
	}

}
