/*
 * Ctrl+Up and Ctrl+Down actions that scroll a text component by one unit without touching the
 * caret. The scroll happens inside isApplicable, which always returns true, so no error feedback
 * is ever given.
 */
package talvatra;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public final class ScrollAction extends ConditionalTextAction {
	private final int direction;

	public static void installKeys(Keymap map) {
		map.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK), new ScrollAction("scroll-up", -1));
		map.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK), new ScrollAction("scroll-down", 1));
	}

	private ScrollAction(String name, int direction) {
		super(name);
		this.direction = direction;
	}

	public boolean isApplicable(JTextComponent source) {
		Rectangle visibleRect = source.getVisibleRect();
		// Multiplying by the direction turns the increment into a signed offset; for example, an
		// increment of 16 becomes -16 for scroll-up and stays 16 for scroll-down.
		int unitIncrement = source.getScrollableUnitIncrement(visibleRect, SwingConstants.VERTICAL, direction) * direction;
		visibleRect.translate(0, unitIncrement);
		source.scrollRectToVisible(visibleRect);
		return true;
	}

}
