/*
 * Lets the user see and change one folder path kept in an XML options file. The constructor loads
 * the file and fills the text field. Browse picks a folder into the field. OK writes the field
 * back into the same document and file. OK and Cancel both close the window, while Browse keeps it
 * open.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Options window: shows the My Projects folder from the path element of
 * xmlDocs/JGuitarOptions.xml and saves a changed one there on OK.
 */
public class JGuitarOptions extends JFrame implements ActionListener {
	private File xmlOptions = new File("xmlDocs" + File.separator + "JGuitarOptions.xml");
	private Document doc;
	private JTextField path = new JTextField(30);
	private JButton browse = new JButton("Browse...");
	private JButton ok = new JButton("OK");
	private JButton cancel = new JButton("Cancel");

	public JGuitarOptions() {
		super("Options");
		try {
			// If the file is missing or cannot be parsed, doc stays null and the field stays
			// empty, but the window is still built.
			doc = new SAXBuilder().build(xmlOptions);
			path.setText(doc.getRootElement().getChildTextTrim("path"));
		} catch (Exception e) {
			System.out.println("options prb: " + e);
		}
		JPanel top = new JPanel();
		top.add(new JLabel("My Projects folder:"));
		top.add(path);
		top.add(browse);
		JPanel bottom = new JPanel();
		bottom.add(ok);
		bottom.add(cancel);
		browse.addActionListener(this);
		ok.addActionListener(this);
		cancel.addActionListener(this);
		getContentPane().add(top, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browse) {
			JFileChooser jc = new JFileChooser(path.getText());
			jc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (jc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				path.setText(jc.getSelectedFile().getPath());
			// Returning here skips dispose, so the window stays open after browsing.
			return;
		}
		if (e.getSource() == ok) {
			try {
				doc.getRootElement().getChild("path").setText(path.getText().trim());
				FileWriter w = new FileWriter(xmlOptions);
				new XMLOutputter().output(doc, w);
				w.close();
			} catch (Exception ex) {
				System.out.println("options save prb: " + ex);
			}
		}
		// Reached by Cancel and by OK, even when the save failed.
		dispose();
	}
}
