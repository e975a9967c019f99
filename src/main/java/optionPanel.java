/*
 * Builds a settings panel with editable text areas for a GUI structure file path, a label map file
 * path and parameters. The constructor first calls readLogFile(), which sets default file paths
 * under the user's home directory. It then overrides them with key:value lines from
 * JavaGUIRipper.log in the working directory. Two Change buttons open a file chooser and put the
 * chosen path into their area. The getters copy the current text back into the fields, so
 * setDefault() restores the last values read out rather than the ones loaded from the log.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class optionPanel extends JPanel implements ActionListener{
    
    JTextArea guistruct;
    JTextArea labelfile;
    JTextArea classfile;
    
    JButton change1,change2,change3;
    JLabel label;
    JFileChooser jchooser;
    JPanel design,design1,design2,design3,design4;
    
    String filename;
    String setpath;
    String currDir;
    
    String params;
    String guiFile;
    String labelFile;
    
    /**
     * readLogFile() must run before the text areas are built, because guiFile, labelFile and
     * params supply their starting text.
     */
    optionPanel(){
	readLogFile();
	
	guistruct = new JTextArea(guiFile,2,20);
	JScrollPane scroll1 = new JScrollPane(guistruct);
	guistruct.setOpaque(true);
	guistruct.setEditable(true);
	
	change1 = new JButton("Change");
	
	label = new JLabel("Note:Multiple params should be ; seperated");
	
	labelfile = new JTextArea(labelFile,2,20);
	JScrollPane scroll2 = new JScrollPane(labelfile);
	labelfile.setAutoscrolls(true);
	labelfile.setOpaque(true);
	labelfile.setEditable(true);
	
	change2 = new JButton("Change");
	change3 = new JButton("Change");
	
	// With no Params line in the log the area stays blank and params becomes "empty", so
	// setDefault() shows "empty" until getparams() stores the typed text; loaded params are kept.
	classfile = new JTextArea(params,2,20);
	if(params.length() <= 0){
	    classfile.setText("");
	    params = "empty";
	}
	JScrollPane scroll3 = new JScrollPane(classfile);
	
	design = new JPanel();
	design1 = new JPanel();
	JPanel design1_1 = new JPanel();
	
	design2 = new JPanel();
	JPanel design2_1 = new JPanel();
	
	design3 = new JPanel();
	JPanel design3_1 = new JPanel();
	
	design4 = new JPanel();
	
	design1_1.add(change1);
	design2_1.add(change2);
	design3_1.add(label);
	
	// Only the outer panel gets a fixed preferred size of 400 by 400; the three sections inside
	// size themselves.
	design2.setPreferredSize(new Dimension(400,400));
	
	change1.addActionListener(this);
	change2.addActionListener(this);
	change3.addActionListener(this);
	
	design2.setLayout(new BorderLayout());
	design.setLayout(new BorderLayout());
	design1.setLayout(new BorderLayout());
	design4.setLayout(new BorderLayout());
	
	design2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Set Files"),BorderFactory.createEmptyBorder(30,30,30,60)));
	
	design.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Set GUI Structure File"),BorderFactory.createEmptyBorder(0,0,0,3)));
	design.add(scroll1,"North");
	design.add(design1_1,"Center");
	
	design1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Set Label Map File"),BorderFactory.createEmptyBorder(0,0,0,3)));
	design4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Parameters"),BorderFactory.createEmptyBorder(0,0,0,3)));
	
	design1.add(scroll2,"North");
	design1.add(design2_1,"Center");
	
	design4.add(scroll3,"North");
	design4.add(design3_1,"Center");
	
	// Stacks the structure-file section north, the label-map section in the centre and parameters
	// south; the whole block sits north of this panel, so it keeps its preferred height.
	design2.add(design,"North");
	design2.add(design1,"Center");
	design2.add(design4,"South");
	
	this.setLayout(new BorderLayout());
	this.add(design2,"North");
    }
    
    /**
     * Also stores the text in guiFile, so a later setDefault() shows this value instead of the one
     * from the log.
     */
    public String getGuiStructFile(){
	guiFile = guistruct.getText();
	return guistruct.getText();
    }
    
    /**
     * Stores the text in labelFile as well, which setDefault() uses later.
     */
    public String getLabelFile(){
	labelFile = labelfile.getText();
	return labelfile.getText();
    }
    
    public String getparams(){
	params = classfile.getText();
	return params;
    }
    
    /**
     * Changes only the text area and not params, so setDefault() reverts it unless getparams() was
     * called in between.
     */
    public void setClassFile(String fname){
	classfile.setText(fname);
    }
    
    /**
     * Puts back whatever the fields last held, from the log, the defaults or the most recent
     * getter call.
     */
    public void setDefault(){
	guistruct.setText(guiFile);
	labelfile.setText(labelFile);
	classfile.setText(params);
    }
    
    public void actionPerformed(ActionEvent e){
	if(e.getSource()== change1){
	    // A new chooser is made on each click and always opens at the user's home directory, so
	    // the last folder visited is not remembered.
	    String path = System.getProperty("user.home");
	    jchooser = new JFileChooser(path);
	    int retcancel = jchooser.showDialog(this,"Change");
	    // Accepts only a real pick: an error or a cancel leaves the text unchanged.
	    if((jchooser.getSelectedFile()!= null) && (retcancel != JFileChooser.CANCEL_OPTION)&& (retcancel != JFileChooser.ERROR_OPTION)){
		filename = jchooser.getSelectedFile().getPath();
		guistruct.setText(filename);
	    }
	}
	// Same steps as change1, but the picked path goes into the label map area.
	if(e.getSource() == change2){
	    String path = System.getProperty("user.home");
	    jchooser = new JFileChooser(path);
	    int retcancel = jchooser.showDialog(this,"Change");
	    if((jchooser.getSelectedFile()!= null) && (retcancel != JFileChooser.CANCEL_OPTION)&& (retcancel != JFileChooser.ERROR_OPTION)){
		filename = jchooser.getSelectedFile().getPath();
		labelfile.setText(filename);
	    }
	}
    }

    /**
     * The defaults are set before the log is read, so a missing log keeps them. All paths use
     * File.separator.
     */
    private void readLogFile(){
	// Lines are trimmed and matched by prefix, so a later matching line overrides an earlier one;
	// for example "LabelFile:/tmp/a.map" sets labelFile to "/tmp/a.map". Any exception is printed,
	// and the values set up to that point stay.
	try{
	    
	    String path = System.getProperty("user.dir");
	    String Filename = path + File.separator + "JavaGUIRipper.log";
	    
	    path = System.getProperty("user.home");
	    
	    guiFile = path + File.separator + "GUIStruct.gui";
	    
	    labelFile = path + File.separator + "Label.map";
	    
	    params = "";
	    
	    currDir = " ";
	    
	    File file_Obj = new File(Filename);
	    if (file_Obj.exists()) {
		BufferedReader br = 
		    new BufferedReader(new FileReader(Filename));
		String str = br.readLine();
		while(str != null){
		    str = str.trim();
		    
		    if( str.startsWith("GuiStructFile") ) {
			guiFile = getfileValue(str);
		    }
		    
		    if( str.startsWith("LabelFile") ) {
			labelFile = getfileValue(str);
		    }
		    
		    if( str.startsWith("Params") ) {
			params = getfileValue(str);
		    }
		    
		    if( str.startsWith("Apps") ) {
			currDir = getfileValue(str);
		    }
		    
		    str = br.readLine();
		}
		br.close();
	    }
	}
	catch(Exception e){
	    System.out.println("readLogFile(): " + e);
	}
    }

    /**
     * Returns the text after the first colon, untrimmed: "Apps:C:/x" gives "C:/x" and "Params: a"
     * gives " a". With no colon, or a colon at index 0, the string comes back unchanged.
     */
    private String getfileValue(String s) {
	int pos = s.indexOf(":");
	if(pos > 0) s = s.substring(pos+1);
	return s;
    }
}
