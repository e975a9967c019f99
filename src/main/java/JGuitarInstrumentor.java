/*
 * A Swing frame that walks the user through numbered steps for instrumenting Java sources, writing
 * Windows command scripts and a rewritten profiling class into a copy location that the user runs
 * by hand between steps. Every button is wired by name: its listener looks up a public no-argument
 * method of this frame by reflection and invokes it, so the second column of each button table
 * must match such a method. The source panel is the shared state that every step queries for the
 * source location, the copy location and the list of files. Step1 writes Step2.cmd, Step3 reads
 * and rewrites _prof/prof.java and writes Step4.cmd, and the other steps only show messages.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class JGuitarInstrumentor extends JFrame {
	/**
	 * Label and method-name pairs for the west column, in step order; Step1 maps to instr_instr
	 * rather than to a method called step1.
	 */
	private String[][] otherButtons= {{"Step1","instr_instr"},
									  {"Step2","step2"},
									  {"Step3","step3"},
									  {"Step4","step4"},
									  {"Step5","step5"}};
	/**
	 * Set in the constructor from standAlone and read by createPanel, so it must be assigned
	 * before createPanel runs.
	 */
	private String[][] buttons;
	private boolean standAlone = false;//default
	/**
	 * Created once in the constructor; every step asks it for locations and for the list of files,
	 * so steps see whatever the user has selected at the time of the click.
	 */
	private JGuitarSourcePanel sourcePanel;
	
	public JGuitarInstrumentor(boolean standAlone)
	{
		this.standAlone = standAlone; 
		// Standalone mode adds a View Stats button, and Exit and Close both call instr_cancel,
		// which only disposes this frame.
		if(this.standAlone)
			buttons= new String[][]{{"Exit","instr_cancel"},
									{"UnInstrument","instr_unInstr"},
									{"View Stats","resultsParsing"}};
		else
			buttons = new String[][]{{"Close","instr_cancel"},
									 {"UnInstrument","instr_unInstr"}};
		setTitle("GUITAR Instrumentor");
		//Add center panel.
		getContentPane().setLayout(new BorderLayout());
		sourcePanel = new JGuitarSourcePanel();
		getContentPane().add(sourcePanel,"Center");
		//Add buttons panel.
		getContentPane().add(createPanel(),"South");
		getContentPane().add(createButtonPanel(),"West");
		//Make the Instrumentor frame as compact as possible and show.
		pack();
		// Constructing the frame is enough to display it, which main relies on.
		show();
	}
	
	
	public void resultsParsing()
	{//lets the user pick result files and opens them in a result processor
		JFileChooser jfc = new JFileChooser();
		jfc.addChoosableFileFilter(new ImageFilter());
		jfc.setMultiSelectionEnabled(true);
		jfc.setApproveButtonText("OK");
		int returnVal = jfc.showOpenDialog(this);
		// Nothing happens if the dialog is cancelled; with multiple selection enabled, every
		// chosen file goes to the result processor in one array.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = jfc.getSelectedFiles(); 
			JGuitarResultProcessor viewResults = new JGuitarResultProcessor(selectedFiles);
		}
	}
	
	
	protected JPanel createPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		for (int i=0; i<buttons.length; i++)
		{
			panel.add(new JButton(buttons[i][0]));
			final String name = buttons[i][1];
			//each button calls the method of this frame named in buttons
			((JButton)panel.getComponent(i)).addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e2)
				{
					try
					{
						// A null parameter list selects the no-argument overload. A missing
						// method, or an exception thrown inside the invoked one, ends up in the
						// catch below and is only printed.
						java.lang.reflect.Method m = JGuitarInstrumentor.this.getClass().getMethod(name, null);
						m.invoke(JGuitarInstrumentor.this, null);
					}
					catch (Exception ex2)
					{
						System.out.println("instrumentor method invoke: "+ex2);
					}
				}
			});
		}
		return panel;
	}
	
	
	protected JPanel createButtonPanel()
	{
		JPanel panel = new JPanel();
		// Zero rows with one column stacks the buttons vertically, one per row, however many there
		// are.
		panel.setLayout(new GridLayout(0,1));
		panel.setBorder(new LineBorder(Color.lightGray,1));
		for (int i=0; i<otherButtons.length; i++) 
		{
			// Each button sits in its own FlowLayout panel, so it keeps its preferred width
			// instead of stretching to the grid cell.
			JPanel panel1=new JPanel();
			JButton b = new JButton(otherButtons[i][0]);
			panel1.add(b);
			final String name = otherButtons[i][1];
			b.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e2)
				{
					try
					{
						java.lang.reflect.Method m = JGuitarInstrumentor.this.getClass().getMethod(name, null);
						m.invoke(JGuitarInstrumentor.this, null);
					}
					catch (Exception ex2)
					{
						System.out.println("method invoke: "+ex2);
					}
				}
			});
			panel.add(panel1);
		}
		return panel;
	}
	
	public void instr_cancel()
	{
		dispose();
	}
	
	public void instr_instr()
	{//writes Step2.cmd, which copies the sources and runs the instrumentor
		try
		{
			DefaultListModel model = sourcePanel.getRightSide();
			String sourceLocation = sourcePanel.getSourceLocation();
			String copyLoc = sourcePanel.getCopyLocation();
			String workingDir = System.getProperty("user.dir");
			String instrLoc;
			String queryLoc;
			File instrCopy,queryCopy;
			
			// Only the directory that the instr and query trees are copied from depends on the
			// mode. The mkdir results are ignored, so existing folders are reused.
			if (standAlone)
			{
				instrLoc = workingDir + File.separator + "Instrumentor2" + File.separator + "instr";
				instrCopy = new File(copyLoc+File.separator+"instr");
				instrCopy.mkdir();
				queryLoc = workingDir + File.separator + "Instrumentor2" + File.separator + "query";
				queryCopy = new File(copyLoc+File.separator+"query");
				queryCopy.mkdir();
			}
			else
			{
				instrLoc = workingDir +  File.separator + "JavaClassFiles" + File.separator + "instr";
				instrCopy = new File(copyLoc+File.separator+"instr");
				instrCopy.mkdir();
				queryLoc = workingDir +  File.separator + "JavaClassFiles" + File.separator + "query";
				queryCopy = new File(copyLoc+File.separator+"query");
				queryCopy.mkdir();
			};
					
			//***Step2.cmd***
			FileWriter fw1 = new FileWriter(copyLoc+File.separator+"Step2.cmd");
			PrintWriter out = new PrintWriter(fw1);
			// The script uses cmd syntax, and every path is quoted so that locations containing
			// spaces stay single arguments.
			out.println("copy \""+sourceLocation+"\" \""+copyLoc+"\"");
			out.println("copy \""+instrLoc+"\" \""+instrCopy.toString()+"\"");
			out.println("copy \""+queryLoc+"\" \""+queryCopy.toString()+"\"");
			out.println("cd \""+copyLoc+"\"");
			out.print("java instr.instr_stmt ");
			// The file names follow on the same line, each with a trailing space: a model holding
			// A.java and B.java gives "java instr.instr_stmt A.java B.java ".
			for (int c=0; c<model.size(); c++){out.print("" + model.getElementAt(c)+" ");}
			out.flush();
			out.close();
			fw1.close();
			
			// Reached only if every write succeeded. On an exception the user sees no dialog, only
			// console output.
			JOptionPane.showMessageDialog(this, "Step1 successfully completed", 
									            "GUITAR", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e2)
		{
			System.out.println("instr_instr problem: " + e2);
		}
	};
	
	public void step2()
	{
		// Runs nothing itself; Step2.cmd has to be executed by the user.
		String copyLoc = sourcePanel.getCopyLocation();
		JOptionPane.showMessageDialog(this, "DoubleClick on Step2.cmd in "+copyLoc+"!",
									        "GUITAR", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void step3()
	{
		Vector v = new Vector();
		//keep the generated part of prof.java after its header lines
		try
		{
			String copyLoc = sourcePanel.getCopyLocation();
			File profFile = new File(copyLoc+File.separator+"_prof"+File.separator+"prof.java");
			BufferedReader in = new BufferedReader(new FileReader(profFile));
			// Kept are the lines from the first array declaration (cnt, files, lns) up to the
			// instrumented prof's own write(), which the new header replaces along with what
			// follows; the class's final curly is then added here.
				String s = in.readLine();
				// If no line contains "[]", s ends as null and nothing is kept.
				while (s != null && s.indexOf("[]") < 0)
					s = in.readLine();
				while (s != null && s.indexOf("void write") < 0)
				{
					v.addElement(s);
					s = in.readLine();
				};
				// The closing brace is added only when a "void write" line was found. If the file
				// ends first, everything from the first "[]" line onward is kept without an extra
				// brace.
				if (s != null)
					v.addElement("}");
			
			in.close();
		}
		catch (Exception ex)
		{
			System.out.println("firstMistake: " + ex);
			// without the instrumented prof.java there is nothing to keep, so nothing is rewritten
			JOptionPane.showMessageDialog(this, "Step3 failed, prof.java could not be read: " + ex,
									            "GUITAR", JOptionPane.ERROR_MESSAGE);
			return;
		};
		
	// Both branches write the same three files with the same content apart from spacing inside the
	// generated header.
	if (standAlone){
		//add RECORD to prof	
		try
		{
			String copyLoc = sourcePanel.getCopyLocation();
					
			// Resetting the counter to 0 on every Step3 makes the next profiled run write
			// test0.out again.
			File numbersFile = new File(copyLoc+File.separator+"numbers.txt");
			numbersFile.createNewFile();
			
			FileWriter fw = new FileWriter(numbersFile);
			PrintWriter out = new PrintWriter(fw);
			out.println("0");
			out.flush();
			out.close();
			
			File profFile = new File(copyLoc+File.separator+"_prof"+File.separator+"prof.java");
			
			// Opening the writer truncates prof.java, which is why its kept lines had to be read
			// into v beforehand.
			FileWriter fw2 = new FileWriter(profFile);
			PrintWriter out2 = new PrintWriter(fw2);			
			// The generated class is written as a single line. write() names each output
			// after the counter in numbers.txt and then bumps it: with the file at 0, the first
			// run writes test0.out and leaves 1.
			out2.println("package _prof;"+
						"import java.io.File;"+
						"import java.io.*;"+
						"import java.util.*;"+
						"public class prof {"+
							"public static prof x = new prof();"+
								
							"public static void write(){"+
								"instr.ProfData p = new instr.ProfData(files, lns, cnt, true);"+
								"int x = getNumber();"+
								"p.writeOut(\"test\"+x+\".out\", true);"+
								"updateNumber();"+
							"}"+
								
							"public static int getNumber(){"+
								"try{"+
									"File numberFile = new File(\"numbers.txt\");"+
									"FileReader reader = new FileReader(numberFile); " +
									"BufferedReader in = new BufferedReader(reader);"+
									"String line = in.readLine();"+
									"reader.close();"+
									"int x = Integer.parseInt(line);"+
									"return x;"+
								"}catch(Exception p){"+
									"System.out.println(\"prb reading file: \" + p);"+
									"int x = 0;"+
									"return x ;"+
								"}"+
							"}"+
								
							"public static void updateNumber(){ "+
								"try{"+
									"int x = getNumber();"+
									"FileWriter writer = new FileWriter(\"numbers.txt\");"+
									"PrintWriter out = new PrintWriter(writer);"+
									"out.println(x + 1);"+
									"writer.close();"+
								"} catch(Exception p){"+
									"System.out.println(\"prb writing to file: \" + p);"+
								"}"+
							//the class's final curly comes with the kept lines
							"}");
			
			
			// The header leaves the class open, and the kept lines supply the files, lns and cnt
			// fields that write() uses, plus the closing brace.
			for (int f=0; f<v.size();f++)
				out2.println(v.elementAt(f));
			
			out2.flush();
			out2.close();
			

			//***Step4.cmd***
			FileWriter fw1 = new FileWriter(copyLoc+File.separator+"Step4.cmd");
			PrintWriter out3 = new PrintWriter(fw1);
			DefaultListModel model = sourcePanel.getRightSide() ;
			// Step4.cmd compiles the same file list that Step2.cmd passed to the instrumentor, on
			// one line with no newline.
			out3.print("javac ");
			for (int c=0; c<model.size(); c++){out3.print(model.elementAt(c)+" ");}
			out3.flush();
			out3.close();
			
			JOptionPane.showMessageDialog(this, "Step3 successfully completed", 
									            "GUITAR", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e4)
		{
			System.out.println("step3 failure: " + e4);
		}
		
	
	}//end standAlone
	else
	{
			//add RECORD to prof	
		try
		{
			String copyLoc = sourcePanel.getCopyLocation();
			
			File numbersFile = new File(copyLoc+File.separator+"numbers.txt");
			numbersFile.createNewFile();
			
			FileWriter fw = new FileWriter(numbersFile);
			PrintWriter out = new PrintWriter(fw);
			out.println("0");
			out.flush();
			out.close();
			
			File profFile = new File(copyLoc+File.separator+"_prof"+File.separator+"prof.java");
			
			FileWriter fw2 = new FileWriter(profFile);
			PrintWriter out2 = new PrintWriter(fw2);			
			// The same header as the standalone branch, left open at the class level in the same
			// way.
			out2.println("package _prof;"+
						"import java.io.File;"+
						"import java.io.*;"+
						"import java.util.*;"+
						"public class prof {"+
							"public static prof x = new prof();"+
								
							"public static void write(){"+
								"instr.ProfData p = new instr.ProfData(files, lns, cnt, true);"+
								"int x = getNumber();"+
								"p.writeOut(\"test\"+x+\".out\", true);"+
								"updateNumber();"+
							"}"+
								
							"public static int getNumber(){"+
								"try{"+
									"File numberFile = new File(\"numbers.txt\");"+
									"FileReader reader = new FileReader(numberFile); " +
									"BufferedReader in = new BufferedReader(reader); "+
									"String line = in.readLine(); "+
									"reader.close(); "+
									"int x = Integer.parseInt(line); "+
									"return x;"+
								"} catch(Exception p){"+
									"System.out.println(\"prb reading file: \" + p); "+
									"int x = 0;"+
									"return x ;"+
								"}"+
							"} "+
								
							"public static void updateNumber(){ "+
								"try{"+
									"int x = getNumber();"+
									"FileWriter writer = new FileWriter(\"numbers.txt\");"+
									"PrintWriter out = new PrintWriter(writer);"+
									"out.println(x + 1);"+
									"writer.close();"+
								"} catch(Exception p){"+
									"System.out.println(\"prb writing to file: \" + p);"+
								"}"+
							"}");
			
			
			// Appends the kept declarations and the closing brace, as in the standalone branch.
			for (int f=0; f<v.size();f++)
				out2.println(v.elementAt(f));
			
			out2.flush();
			out2.close();
			
			//***Step4.cmd***
			FileWriter fw1 = new FileWriter(copyLoc+File.separator+"Step4.cmd");
			PrintWriter out3 = new PrintWriter(fw1);
			DefaultListModel model = sourcePanel.getRightSide();
			out3.print("javac ");
			for (int c=0; c<model.size(); c++){out3.print(model.elementAt(c)+" ");}
			out3.flush();
			out3.close();
			
			JOptionPane.showMessageDialog(this, "Step3 successfully completed", 
									            "GUITAR", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e4)
		{
			System.out.println("step3 failure: " + e4);
		}
		
	}//end of else
	}//end step3
	
	public void step4()
	{
		// Like step2, this only tells the user which script to run.
		String copyLoc = sourcePanel.getCopyLocation();
		JOptionPane.showMessageDialog(this, "DoubleClick on Step4.cmd in "+copyLoc+"!",
									        "GUITAR", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Only a message; no files are touched.
	 */
	public void step5()
	{
		JOptionPane.showMessageDialog(this, "Process is complete",
									        "GUITAR", JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	/**
	 * Ignores the selection and changes no files.
	 */
	public void instr_unInstr()
	{
		JOptionPane.showMessageDialog(this, "This feature is not available in this current version. Sorry",
									        "GUITAR", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void main(String[] args)
	{
		// Running this class directly uses standalone mode, so the Exit and View Stats buttons
		// appear and the instr trees come from Instrumentor2.
		JGuitarInstrumentor test = new JGuitarInstrumentor(true);
	}

	protected void ManualInvoke( String cmdString[], boolean waitFor )
	//********************************************************************
	//Starts the given command, echoes it, and waits for it if waitFor is set
	//********************************************************************
	{
		try
		{
			// With an array, the first element is the program and each further element is one
			// argument, with no shell parsing. The command is echoed only after it has started.
			Process pro = Runtime.getRuntime().exec( cmdString );
			for (int ii = 0; ii < cmdString.length; ii++)
				System.out.println(cmdString[ii]);
			
			// When waitFor is false this returns right after the process starts.
			if ( waitFor )	 pro.waitFor();
		} catch( Exception e )
		{
			// A failure to start or an interrupted wait is only reported on standard error; the
			// caller learns nothing.
			System.err.println( "prob with starting independent app: " + e );
		}
	}

}
