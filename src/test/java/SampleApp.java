import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test data: the small Swing application that the ripper, replayer and capture tests drive.
 * A frame with File > Open... (a modal dialog with OK), File > Recent (a JMenu subclass) > Last
 * and an Options... button (a non-modal dialog with Close and a text field). With -Dsample.variant=1 the Options dialog's text field
 * is wider, for the oracle mismatch case; with 2 the frame is titled "Sample & <Co>"; with 3
 * Options and the modal Open dialog are already open when main returns.
 */
public class SampleApp {

	public static void main(String[] args) throws InterruptedException {
		String variant = System.getProperty("sample.variant");
		final JFrame frame = new JFrame("2".equals(variant) ? "Sample & <Co>" : "Sample");
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		JMenuItem open = new JMenuItem("Open...");
		file.add(open);
		JMenu recent = new JMenu("Recent") {};
		recent.add(new JMenuItem("Last"));
		file.add(recent);
		bar.add(file);
		frame.setJMenuBar(bar);

		final JDialog openDialog = new JDialog(frame, "Open", true);
		openDialog.getContentPane().setLayout(new FlowLayout());
		JButton ok = new JButton("OK");
		openDialog.getContentPane().add(ok);
		openDialog.setSize(200, 100);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialog.setVisible(false);
			}
		});
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialog.setVisible(true);
			}
		});

		final JDialog options = new JDialog(frame, "Options", false);
		options.getContentPane().setLayout(new FlowLayout());
		JButton close = new JButton("Close");
		JTextField text = new JTextField("1".equals(variant) ? 20 : 10);
		options.getContentPane().add(text);
		options.getContentPane().add(close);
		options.setSize(300, 100);
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				options.setVisible(false);
			}
		});

		JButton optionsButton = new JButton("Options...");
		optionsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				options.setVisible(true);
			}
		});
		frame.getContentPane().setLayout(new FlowLayout());
		frame.getContentPane().add(optionsButton);
		frame.setSize(300, 200);
		frame.setVisible(true);
		if ("3".equals(variant)) {
			options.setVisible(true);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					openDialog.setVisible(true);
				}
			});
			while (!openDialog.isVisible()) Thread.sleep(10);
		}
	}
}
