/*
 * Base for text actions that work on the event's text component. Subclasses do their check in
 * isApplicable, and a false result makes the current look and feel give error feedback, usually a
 * beep.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public abstract class ConditionalTextAction extends TextAction {
	public ConditionalTextAction(String name) {
		super(name);
	}

	public final void actionPerformed(ActionEvent e) {
		JTextComponent text = getTextComponent(e);
		// Events with no resolvable text component are ignored.
		if (text == null)
			return;

		boolean applicable = isApplicable(text);
		if (!applicable) {
			LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
			lookAndFeel.provideErrorFeedback(text);
		}
	}

	public abstract boolean isApplicable(JTextComponent text);

}
