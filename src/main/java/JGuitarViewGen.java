import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

/**
 * Tool window of one View menu item. Each button (text from buttons, tool tip from tips) runs the
 * public no-argument MainInterface method named action2.
 */
public class JGuitarViewGen extends JInternalFrame {

	public JGuitarViewGen(String title, String[] buttons, String[] tips, final String action2, final MainInterface mainInterface) {
		super(title);
		getContentPane().setLayout(new FlowLayout());
		for (int i = 0; i < buttons.length; i++) {
			JButton b = new JButton(buttons[i]);
			b.setToolTipText(tips[i]);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						mainInterface.getClass().getMethod(action2, null).invoke(mainInterface, null);
					} catch (Exception ex) {
						System.out.println("method prob in mainInterface: " + ex);
					}
				}
			});
			getContentPane().add(b);
		}
		setSize(300, 75);
	}
}
