/*
 * Caret helpers for text components, chiefly for selecting the visual line under the caret by
 * probing character positions until the on-screen row changes.
 */
package talvatra;

import java.awt.Rectangle;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Utility functions for working with carets in text components.
 */
public final class CaretUtils {
	/**
	 * Steps from offset by delta (-1 or 1 here) for as long as modelToView keeps the starting y,
	 * stopping at 0 or at the document length. Returns the last offset still on that row, or -1
	 * when the offset has no view.
	 */
	public static int scanLine(JTextComponent textComponent, int offset, int delta) throws BadLocationException {
		Rectangle r = textComponent.modelToView(offset);
		if (r == null) {
			return -1;
		}
		int lastOffset = offset;
		int originalY = r.y;
		while (r != null && originalY == r.y) {
			lastOffset = offset;
			offset += delta;
			if (offset < 0 || offset > textComponent.getDocument().getLength()) {
				r = null;
			} else {
				r = textComponent.modelToView(offset);
			}
		}
		return lastOffset;
	}
	
	public static boolean hasSelection(JTextComponent textComponent) {
		Caret caret = textComponent.getCaret();
		return caret.getDot() != caret.getMark();
	}
	
	public static boolean hasNoSelection(JTextComponent textComponent) {
		return !hasSelection(textComponent);
	}
	
	public static void selectLine(JTextComponent textComponent) {
		Document doc = textComponent.getDocument();
		Caret caret = textComponent.getCaret();
		int offset = caret.getDot();
		try {
			int start = scanLine(textComponent, offset, -1);
			// One past the last offset on the row, capped at the document length. For example, a
			// forward scan that stops at 3 gives end 4, so that character is selected too.
			int end = Math.min(scanLine(textComponent, offset, 1) + 1, doc.getLength());
			caret.setDot(start);
			caret.moveDot(end);
		} catch (BadLocationException e) {
			// A bad offset leaves the selection unchanged and lets the look and feel signal the
			// error.
			LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
			lookAndFeel.provideErrorFeedback(textComponent);
		}
	}
}
