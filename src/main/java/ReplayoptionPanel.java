/*
 * Builds a Swing panel of replay options: paths for a test case and a label map file, semicolon
 * separated parameters, a With Oracle check box, a test case range and a timeout. The constructor
 * calls readLogFile first, so the key:value lines in JavaGUIReplayer.log become the starting text
 * of the three text areas. Listeners keep shared fields current: oracle follows the check box,
 * currenttimeout follows the combo box, and the two Change buttons replace a path through a file
 * chooser. Callers read the choices through the getters, which also copy the current text into
 * testFile, labelFile and params, the values setDefault restores from.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class ReplayoptionPanel extends JPanel implements ActionListener, ItemListener
{
	/**
	 * testcase, labelfile and classfile hold the test case path, the label map path and the
	 * parameter string; setLabelTestcaseFile can lock the first two.
	 */
	JTextArea testcase,labelfile,classfile;
	/**
	 * The range fields stay read-only until Select Test Cases is turned on.
	 */
	JTextField  from,to;
	JButton change1,change2;
	JLabel label;
	JFileChooser jchooser;
	JPanel jp,jp1,jp2,jp3,jp32,jp4,jp5,jp51,jp52;
	JCheckBox withoracle;
	JRadioButton selecttc;
	/**
	 * testFile, labelFile and params start with the readLogFile values and are overwritten by each
	 * call to the matching getter; setpath holds the home directory after construction, then each
	 * path picked with a Change button.
	 */
	String filename,setpath,testFile,labelFile,params;
 	boolean oracle=false;
	String currDir;
	JComboBox time;
	/**
	 * timeopt and inttime are parallel: combo box index i shows timeopt[i] and maps to inttime[i]
	 * milliseconds, so both arrays must keep the same length and order.
	 */
	String timeopt[] ={"5000 Millisec","10000 Millisec","20000 Millisec","30000 Millisec"};

	int inttime[]={5000,10000,20000,30000};
	
/**
 * Starts at 30000, the entry the combo box shows first (index 3). It changes only when a combo box
 * action event fires.
 */
int currenttimeout=30000;

	ReplayoptionPanel()
	{
	// An exception here is only printed, and the steps after the failing line are skipped; the
	// panel itself gets its content only near the end, so an early failure leaves it empty.
	try
	{
		// Must run before the text areas are created, because they take testFile, labelFile and
		// params as their initial text.
		readLogFile();
		String dirpath = System.getProperty("user.home");

        testcase= new JTextArea(testFile,2,20);
        JScrollPane pane=new JScrollPane(testcase);
        time = new JComboBox(timeopt);
        // Index 3 is "30000 Millisec", which matches the starting value of currenttimeout.
        time.setSelectedIndex(3);
	JPanel pt=new JPanel();
        pt.add(time);
	 testcase.setOpaque(true);
        testcase.setEditable(true);
        change1= new JButton("Change");
 
	labelfile= new JTextArea(labelFile,2,20);
	JScrollPane pane1=new JScrollPane(labelfile);
	 labelfile.setOpaque(true);
        labelfile.setEditable(true);
        change2= new JButton("Change");

		withoracle= new JCheckBox("With Oracle",false);
		withoracle.addItemListener(this);

		label= new JLabel("Note:Params should be ; seperated");
		classfile= new JTextArea(params,2,20);
		JScrollPane pane2=new JScrollPane(classfile);
jp=new JPanel();
jp1=new JPanel();
JPanel ol=new JPanel();
jp2=new JPanel();
JPanel pl=new JPanel();
jp3=new JPanel();
jp4=new JPanel();
jp32=new JPanel();
ol.add(change1);
pl.add(change2);
jp32.add(label);
jp5=new JPanel();
jp51=new JPanel();

jp52=new JPanel();
selecttc=new JRadioButton("Select Test Cases ",false);
selecttc.addActionListener(this);

// Both fields start as one space; getFrom and getTo trim it, so an untouched field reads as 0.
from = new JTextField(" ");
to   =  new JTextField(" ");

from.setPreferredSize(new Dimension(45, 25));
to.setPreferredSize(new Dimension(45, 25));
from.setEditable(false);
to.setEditable(false);
JLabel lb1 = new JLabel("From: ");
JLabel lb2 = new JLabel("  To: ");

// Zero rows means as many rows as needed, with two columns, so jp52 and jp51 sit side by side.
jp5.setLayout(new GridLayout(0, 2));
jp51.add(selecttc);
jp51.setLayout(new FlowLayout());
jp51.add(lb1);
jp51.add(from);
jp51.add(lb2);
jp51.add(to);

// A Swing component has only one parent, so this second add moves selecttc from jp51 to jp52; jp51
// keeps only the From and To labels and fields.
jp52.add(selecttc);
jp5.add(jp52);
jp5.add(jp51);


JPanel pt1 = new JPanel();

jp2.setPreferredSize(new Dimension(600,600));
jp4.setPreferredSize(new Dimension(100,100));
pt1.setPreferredSize(new Dimension(70,70));

change1.addActionListener(this);
change2.addActionListener(this);
// The listener is added after setSelectedIndex(3), so the initial selection fires no event and
// currenttimeout keeps its default.
time.addActionListener(this);

jp2.setLayout(new BorderLayout());
jp.setLayout(new BorderLayout());
jp1.setLayout(new BorderLayout());
jp3.setLayout(new BorderLayout());
jp3.add(withoracle,BorderLayout.SOUTH);
jp2.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Miscellaneous Information"),
                                        BorderFactory.createEmptyBorder(10,10,10,10)));
jp.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Set Test Case File"),
                                        BorderFactory.createEmptyBorder(0,0,0,3)));
jp.add(pane,BorderLayout.NORTH);
jp.add(ol,BorderLayout.SOUTH);
jp5.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Test case selection"),
                                        BorderFactory.createEmptyBorder(0,0,0,3)));

jp1.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Set Label Map File"),
                                        BorderFactory.createEmptyBorder(0,0,0,3)));
jp3.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Oracle Info"),
                                        BorderFactory.createEmptyBorder(0,0,0,5)));
jp4.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Parameters"),
                                        BorderFactory.createEmptyBorder(0,0,0,3)));

pt1.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("Timeout in:"),
                                        BorderFactory.createEmptyBorder(0,0,0,3)));
jp1.add(pane1,BorderLayout.NORTH);
jp1.add(pl, BorderLayout.CENTER);
jp4.add(pane2,BorderLayout.NORTH);
jp4.add(jp32,BorderLayout.CENTER);
pt1.add(pt);
// This GridLayout replaces the BorderLayout set earlier; the five rows hold the test case,
// selection, label map, timeout and parameter sections in the order they are added.
jp2.setLayout(new GridLayout(5,0));
jp2.add(jp);

jp2.add(jp5);
jp2.add(jp1);
jp2.add(pt1);
jp2.add(jp4);
setLayout(new BorderLayout());
add(jp2,BorderLayout.NORTH);
setpath=dirpath;
	}catch(Exception e)
		{
			System.out.println("ReplayOption :" +e);
		}
	}
	public int getCurrentTimeout()
	{
		return currenttimeout;
	}

	public String getTestCaseFile()
	{
	 // Saving the text in testFile makes a later setDefault restore this value rather than the one
	 // from the log.
	 testFile=testcase.getText();
		return testcase.getText();
	}

	

	/**
	 * Shows the given label map and test case paths, then locks both fields and both Change
	 * buttons; no code in this class unlocks them again.
	 */
	public void setLabelTestcaseFile(String lm,String tc)
	{
		labelfile.setText(lm);
		testcase.setText(tc);

		labelfile.setEditable(false);
                testcase.setEditable(false);

		change1.setEnabled(false);
		change2.setEnabled(false);


	}

	public String getLabelFile()
	{
	 labelFile=labelfile.getText();
		return labelfile.getText();
	}
	public boolean getOracleInfo()
	{
		return oracle;
	}
	public String getparams()
	{
	 params=classfile.getText();
		return classfile.getText();
		
	}

	/**
	 * f and t are written only when yes is true; otherwise the old range text stays. setSelected
	 * fires no action event, so From/To are made editable here when yes is true.
	 */
	public void setOld(String tc,String lf,boolean yes,int f,int t,String params)
	{
		testcase.setText(tc);
		labelfile.setText(lf);
		classfile.setText(params);
		if(yes)
		{
			selecttc.setSelected(yes);
			from.setText(String.valueOf(f));
			to.setText(String.valueOf(t));
			from.setEditable(true);
			to.setEditable(true);
		}else{
			selecttc.setSelected(yes);
			}
		
	}

	/**
	 * Only the three text areas are restored; the range fields, the check box and the timeout keep
	 * their current state.
	 */
	public void setDefault()
	{
		testcase.setText(testFile);
		labelfile.setText(labelFile);
		classfile.setText(params);
	}


	public void actionPerformed(ActionEvent ae)
{
	// This chooser allows directories only, so the test case field gets a directory path.
	if(ae.getSource()==change1)
	{
		String dirpath = System.getProperty("user.home");
		jchooser = new JFileChooser(dirpath);
		jchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnval=jchooser.showDialog(ReplayoptionPanel.this,"Change");
		// A path is taken only when a file was chosen and the dialog returned neither cancel nor
		// error; otherwise the field keeps its text.
		if((jchooser.getSelectedFile()!=null)&&(returnval!=JFileChooser.CANCEL_OPTION)&&(returnval!=JFileChooser.ERROR_OPTION))
		{
			filename=jchooser.getSelectedFile().getPath();
			testcase.setText(filename);
			setpath=filename;
		}	
	}
	// This chooser keeps the default mode, so only files can be picked for the label map.
	if(ae.getSource()==change2)
	{
		String dirpath = System.getProperty("user.home");
		jchooser = new JFileChooser(dirpath);
		int returnval=jchooser.showDialog(ReplayoptionPanel.this,"Change");
		if((jchooser.getSelectedFile()!=null)&&(returnval!=JFileChooser.CANCEL_OPTION)&&(returnval!=JFileChooser.ERROR_OPTION))
	        {
	                 filename=jchooser.getSelectedFile().getPath();
        	         labelfile.setText(filename);
              		setpath=filename;
                }
			
	}
	if(ae.getSource()==selecttc)
	{
		// Turning the selection off also empties both range fields, so getFrom and getTo then
		// return 0.
		if(selecttc.isSelected())
		{
			from.setEditable(true);
			to.setEditable(true);
		}else{

				from.setEditable(false);
				to.setEditable(false);
				from.setText("");
				to.setText("");
		}
	}
	if(ae.getSource()==time)
	{
		int index=time.getSelectedIndex();
		// The combo box index indexes inttime directly, e.g. picking "10000 Millisec" (index 1)
		// sets currenttimeout to 10000.
		currenttimeout=inttime[index];
	}
	
}
	public boolean getTCSelection()
	{
		return selecttc.isSelected();	
	}

	/**
	 * Returns 0 for a blank field and -1 for text that is not an integer, e.g. " 12 " gives 12 and
	 * "1a" gives -1; a blank field and a typed 0 both give 0.
	 */
	public int getFrom()
	{
		try{
	
			String s=from.getText().trim();

			if((s==null)||(s.length()<=0)) return 0;

    			return Integer.parseInt(s);
		}catch(NumberFormatException nfe)
		{
			return -1;
		}

	}
	/**
	 * Applies the same rules as getFrom to the To field.
	 */
	public int getTo()
	{
                try{

                        String s=to.getText().trim();
                        if((s==null)||(s.length()<=0)) return 0;
                        return Integer.parseInt(s);
                }catch(NumberFormatException nfe)
                {
                        return -1;
                }
	}
public void itemStateChanged(ItemEvent ie)
{
	// oracle follows the check box on each state change, so getOracleInfo reports the last toggle.
	if(ie.getSource()==withoracle) oracle=withoracle.isSelected();
}

/**
 * Reads key:value lines from JavaGUIReplayer.log in the working directory. If the file is missing,
 * the defaults stay: testcase.tst and Label.map in the home directory, joined with File.separator.
 * When a key repeats, the later line wins. An exception keeps whatever was already assigned.
 */
private void readLogFile()
	{
		try{
			String logPath = System.getProperty("user.dir");
			logPath=logPath + File.separator + "JavaGUIReplayer.log";
			String dirpath = System.getProperty("user.home");
			testFile=dirpath + File.separator + "testcase.tst";
			labelFile=dirpath + File.separator + "Label.map";
			params="";
			// currDir starts as one space and is replaced by the value of an Apps line.
			this.currDir=" ";

			File logFile=new File(logPath);

			if(logFile.exists())
			{
				BufferedReader reader = new BufferedReader(new FileReader(logFile));

				String text=reader.readLine();
				while(text!=null)
				{
					// Lines are trimmed before the prefix checks, so leading spaces before a key
					// are ignored; a match is by prefix only, so a key such as TestCaseFileX also
					// counts as TestCaseFile.
					text=text.trim();
					if(text.startsWith("TestCaseFile"))
					{
						testFile=getfileValue(text);
					}
					if(text.startsWith("LabelFile"))
                                        {
                                                labelFile=getfileValue(text);
                                        }
					if(text.startsWith("Params"))
					{
						params=getfileValue(text);
					}
					if(text.startsWith("Apps"))
					{
						this.currDir=getfileValue(text);
					}
					text=reader.readLine();
				}
				reader.close();
			}
		}catch(Exception e)
		{
			System.out.println("readLogFile(): " +e);
		}
	}

	/**
	 * Returns everything after the first colon, untrimmed: "Params:a;b" gives "a;b" and
	 * "LabelFile: x" gives " x". A line with no colon, or with a colon only at position 0, comes
	 * back whole.
	 */
	private String getfileValue(String text)
	{
		int index=text.indexOf(":");
		if(index>0)
			return text.substring(index+1);
		return text;
	}

}
