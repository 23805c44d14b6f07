package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JViewport;
import javax.swing.text.BadLocationException;

/**
 * Shows the caret of a text area while it has the focus, also when the area is not editable.
 * When the focus comes while the caret lies outside the visible part, the caret moves to the
 * first visible line, so that keyboard navigation starts where the user looks.
 */
public final class ViewportFocusListener implements FocusListener {

  private final ConflictSide editor;
  private final JViewport viewport;

  public ViewportFocusListener(ConflictSide editor, JViewport viewport) {
    this.editor = editor;
    this.viewport = viewport;
  }

  public void focusGained(FocusEvent e) {
    editor.getCaret().setVisible(true);
    final Rectangle visible = viewport.getViewRect();
    try {
      final Rectangle caret = editor.modelToView(editor.getCaretPosition());
      if (caret != null && !visible.intersects(caret)) {
        editor.setCaretPosition(editor.viewToModel(new Point(0, visible.y)));
      }
    } catch (BadLocationException ex) {
      // the caret lies past the text; it stays where it is
    }
  }

  public void focusLost(FocusEvent e) {
    editor.getCaret().setVisible(false);
  }
}
