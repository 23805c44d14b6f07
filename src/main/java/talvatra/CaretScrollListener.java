/*
 * Moves the viewport back to the left edge when the caret lands at the start of a line in a
 * focused editor. Each caret update finds the line holding the new offset, and only an exact
 * line-start match triggers the move; the vertical position is kept.
 */
package talvatra;

import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class CaretScrollListener implements CaretListener {
  private final ConflictSide editor;
	private final JViewport viewport;
	
	public CaretScrollListener(ConflictSide editor, JViewport viewport) {
		Assertions2.notNull(editor);
    Assertions2.notNull(viewport);
    this.editor = editor;
		this.viewport = viewport;
	}
	
	public final void caretUpdate(CaretEvent e) {
		// Updates that arrive while the editor lacks focus never scroll the view.
		if (!this.editor.hasFocus()) return;
		
		int caretOffset = e.getDot();
		TextBlockLine line = this.editor.getDocument().rootElement.findLine(caretOffset);
		// For example, with the caret at offset 120 on a line starting at 120 and the view at x
		// 40, the view moves to (0, y).
		if (line != null && line.getStartOffset() == caretOffset) {
			Point viewPosition = this.viewport.getViewPosition();
			if(viewPosition.x == 0) return;
			
			this.viewport.setViewPosition(new Point(0, viewPosition.y));
		}
	}
}
