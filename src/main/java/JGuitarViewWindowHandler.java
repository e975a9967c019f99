import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Builds the desktop's "test" window: it opens a .tst suite, lists its test cases (number and
 * length) and hands the selected ones, or all, to the Final Test Suite View.
 */
public class JGuitarViewWindowHandler {
	private MainInterface mainInterface;
	private Vector testCases = new Vector();
	private SelectedTestCases selected;

	public JGuitarViewWindowHandler(MainInterface mainInt) {
		this.mainInterface = mainInt;
	}

	public JInternalFrame createTestWindow() {
		final JInternalFrame frame = new JInternalFrame("test");
		final JTable table = new JTable(new MyTableModel());
		final JButton open = new JButton("Open");
		final JButton addSelected = new JButton("Add Selected");
		final JButton addAll = new JButton("Add All");
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == open) {
					JFileChooser jc = new JFileChooser();
					if (jc.showOpenDialog(mainInterface) != JFileChooser.APPROVE_OPTION) return;
					testCases = readSuite(jc.getSelectedFile());
					MyTableModel model = (MyTableModel) table.getModel();
					model.clearCells();
					model.setValueAtCol1(0, testCases.size());
					model.setValueAtCol2(0, testCases.size(), testCases);
					table.repaint();
					return;
				}
				if (selected == null) {
					selected = new SelectedTestCases();
					frame.getDesktopPane().add(selected);
					selected.pack();
					selected.setLocation(300, 250);
				}
				selected.show();
				selected.moveToFront();
				if (e.getSource() == addAll) {
					selected.setSelectedAll(testCases);
					return;
				}
				int[] rows = table.getSelectedRows();
				for (int i = 0; i < rows.length; i++)
					if (rows[i] < testCases.size()) selected.setSelectedOne((EventObject) testCases.elementAt(rows[i]));
			}
		};
		JPanel buttons = new JPanel();
		buttons.add(open);
		buttons.add(addSelected);
		buttons.add(addAll);
		open.addActionListener(l);
		addSelected.addActionListener(l);
		addAll.addActionListener(l);
		frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		frame.setSize(320, 250);
		return frame;
	}

	/**
	 * One EventObject per <Testcase> of the file, pointing at the line after it; its length counts
	 * the <Nonterminal> (event name) lines up to </Testcase>. The file stays open for
	 * SelectedTestCases to read the test cases back.
	 */
	Vector readSuite(File suite) {
		Vector v = new Vector();
		try {
			RandomAccessFile reader = new RandomAccessFile(suite, "r");
			EventObject tc = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("<Testcase>")) {
					tc = new EventObject(reader, reader.getFilePointer());
					v.addElement(tc);
				} else if (line.startsWith("</Testcase>")) {
					tc = null;
				} else if (tc != null && line.startsWith("<Nonterminal>")) {
					tc.length++;
				}
			}
		} catch (Exception e) {
			System.out.println("readSuite: " + e);
		}
		return v;
	}
}
