/*
 * Shows a preferences panel with a radio group for jar, class or Win32 application, four file path
 * rows with chooser buttons, and a main class field. The constructor reads six lines of pref.txt
 * into aRow: rows 0 to 3 fill the path fields, row 4 fills the main class field and row 5 picks
 * the file type. writeToFile() writes six lines back in the same order. It finds each field by its
 * position inside selectFile, so the layout built by the constructor and the write order must stay
 * in step.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Preferences panel: type of file to test and the files to use,
 * read from and written to pref.txt.
 */
 
public class pref extends JPanel{  
  EmptyBorder border5 = new EmptyBorder(5,5,5,5);  
  LineBorder border1 = new LineBorder(Color.gray,1);  
  JRadioButton jjar = new JRadioButton("Jar File",false);
  JRadioButton jclass = new JRadioButton("Class File",false);
  JRadioButton winfile = new JRadioButton("Win32 Application",false);
  final JFileChooser fc = new JFileChooser();
  
  /**
   * Holds one entry per line of pref.txt; a row stays null if the file is missing or shorter than
   * six lines.
   */
  String []aRow = new String[6];
  
  JPanel radioPanel = new JPanel();  
  JPanel selectFile = new JPanel();
  
  /**
   * Reads the first six lines of pref.txt in directory dir; missing lines, or a missing file, leave
   * those rows null.
   */
  pref(File dir){
    try{
      File f = new File(dir.toString()+File.separator+"pref.txt");
      FileReader fr = new FileReader(f);
      BufferedReader br = new BufferedReader(fr);

      for(int x = 0;x<6;x++){
        aRow[x] = br.readLine();
      }
      fr.close();
    }catch(Exception e){System.out.println("prob with pref: "+e);}   
    
    setLayout(new BorderLayout(2,2));
    ButtonGroup group = new ButtonGroup();
    group.add(jjar);
    group.add(jclass);
    group.add(winfile);
    // equalsIgnoreCase returns false for null, so a missing or unknown type line selects the Win32
    // option; "JJAR" still selects the jar option.
    if ("jjar".equalsIgnoreCase(aRow[5])){
      jjar.setSelected(true);
    }else if("jclass".equalsIgnoreCase(aRow[5])){
      jclass.setSelected(true);
    }else{
      winfile.setSelected(true);
    }
    radioPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    radioPanel.setBorder(new TitledBorder("Type of File"));
    radioPanel.add(jjar);
    radioPanel.add(jclass);
    radioPanel.add(winfile);
    add(radioPanel,BorderLayout.NORTH);    
    
    selectFile.setLayout(new GridLayout(0,1));    
    selectFile.setBorder(new TitledBorder("Select Proper File"));
    // q is declared outside the loop so that it is 4 afterwards and picks aRow[4] for the main
    // class field.
    int q = 0;
    for (;q<4;q++){
      selectFile.add(createPanel(q));
    }
    JPanel panel = new JPanel();
    panel.setBorder(new TitledBorder("If Jar File"));
    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    JTextField t = new JTextField(aRow[q]);
    t.setColumns(9);
    panel.add(new JLabel("Main Class: "));
    panel.add(t);
    // This panel becomes child index 4 of selectFile, the index writeToFile() reads the main class
    // from.
    selectFile.add(panel);
    add(selectFile,BorderLayout.CENTER);
  }

  /**
   * fileType is used only as an index into aRow. Label, field and button are added in that order,
   * so the text field is child index 1, which writeToFile() relies on.
   */
  public JPanel createPanel(int fileType){ 
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    final JTextField pathField = new JTextField(aRow[fileType]);
    JLabel lab = new JLabel("File:");
    pathField.setBackground(Color.lightGray);
    JButton button = new JButton("...");
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The chooser is shared by all rows, so each click resets it to files only and to the
        // working directory.
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);         
    	String filepath = System.getProperty("user.dir");
    	File dir = new File(filepath);
    	fc.setCurrentDirectory(dir);      
        // Only an approved selection changes the field; cancelling leaves the old path.
        if ( fc.showOpenDialog(pref.this) == JFileChooser.APPROVE_OPTION){
          File file = fc.getSelectedFile();
          pathField.setText(file.toString());
        }
      }
    });
    panel.add(lab);
    panel.add(pathField);
    panel.add(button);				
    return panel;
  }
  
  public void writeToFile(File f){
    try{
      // Overwrites pref.txt in directory f, using the same name the constructor reads.
      FileWriter fw = new FileWriter(f.toString()+File.separator+"pref.txt");
      PrintWriter pw = new PrintWriter(fw);      
      for (int i=0;i<4;i++){
        JPanel p = (JPanel)selectFile.getComponent(i);
        JTextField jt = (JTextField)p.getComponent(1);
        pw.println(jt.getText());
      }
      JPanel mainClassPanel = (JPanel)selectFile.getComponent(4);
      JTextField mainClassField = (JTextField)mainClassPanel.getComponent(1);
      
      pw.println(mainClassField.getText());
      // An empty type line from the last branch reads back as the Win32 option, because it matches
      // neither "jjar" nor "jclass".
      if (jjar.isSelected()){
        pw.println("jjar");
      }else if(jclass.isSelected()){
        pw.println("jclass");
      }else if(winfile.isSelected()){
        pw.println("winfile");      
      }else{
        pw.println();      
      }
      fw.close();
    }catch(Exception e){System.out.println("writetofile: "+e);}    
  }
    
  public static void main(String[] args) {        
    JFrame frame = new JFrame("preferences");      
    // Reads and writes pref.txt in a fixed directory; the same File is passed to writeToFile()
    // when the window closes.
    File f = new File("C:\\Program Files\\s1studio_jdk\\s1studio\\bin\\testing");
    final pref window = new pref(f);    
    frame.getContentPane().add(window);    
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
	window.writeToFile(f);
      }
    });      
    frame.pack();                
    frame.setVisible(true);
  }   
}
