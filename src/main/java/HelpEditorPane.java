/*
 * Builds and at once shows a fixed HTML about text in a scrollable window.
 */
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The Help > About window.
 */
public class HelpEditorPane extends JFrame {

	public HelpEditorPane() {
		super("About");
		JEditorPane pane = new JEditorPane("text/html", "<html><body><h2>GUI Testing Desktop</h2>"
				+ "<p>Rips the GUI structure of an application, generates, captures and replays test cases "
				+ "and checks them against test oracles.</p><p>See Help &gt; User Guide.</p></body></html>");
		pane.setEditable(false);
		getContentPane().add(new JScrollPane(pane));
		setSize(400, 220);
		// Construction alone opens the window; callers need no separate show call.
		show();
	}
}
