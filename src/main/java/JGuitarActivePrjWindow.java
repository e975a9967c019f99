import javax.swing.JInternalFrame;
import javax.swing.JLabel;

/**
 * Small desktop window naming the active project. It is the one frame closeAllFrames leaves
 * visible.
 */
public class JGuitarActivePrjWindow extends JInternalFrame {
	private JLabel prjName = new JLabel("no active Project");

	public JGuitarActivePrjWindow(MainInterface mainInt) {
		super("Active Project");
		getContentPane().add(prjName);
		setBounds(0, 0, 250, 60);
		show();
	}

	public void setPrjName(String name) {
		prjName.setText(name);
	}
}
