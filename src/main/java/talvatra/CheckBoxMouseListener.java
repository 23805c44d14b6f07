/*
 * On mouse release, flips the editor's valid flag when an edit is pending and the click lands
 * inside the toggle icon, and ends the cell edit in every case.
 */
package talvatra;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class CheckBoxMouseListener extends MouseAdapter {
  private final ValidatingCellEditor editor;

  public CheckBoxMouseListener(ValidatingCellEditor editor) {
    Assertions2.notNull(editor);
    this.editor = editor;
  }

  public final void mouseReleased(MouseEvent mouseEvent) {
    try {
      if (!isIconHit(mouseEvent)) {
        return;
      }
      // Only reached for a hit on the icon; the new flag is the inverse of the current one.
      editor.setValid(!editor.isCurrentValid());
    }
    finally {
      // The finally block ends editing on every release, hit or miss.
      editor.stopCellEditing();
    }
  }

  private boolean isIconHit(MouseEvent mouseEvent) {
    if (!editor.isPending()) {
      return false;
    }
    else {
      // The icon is rebuilt from the current pending and valid states, so the hit test uses that
      // icon's iconX and iconY offsets.
      return isPointInIcon(mouseEvent, ToggleIcon.create(editor.isPending(), editor.isCurrentValid()));
    }
  }

  private static boolean isPointInIcon(MouseEvent mouseEvent, ToggleIcon icon) {
    Point point;
    // The x check includes both edges: with iconX 4 and width 16, any x from 4 to 20 passes on to
    // the y check.
    if ((point = mouseEvent.getPoint()).x < icon.iconX || point.x > icon.iconX + icon.getIconWidth()) {
      return false;
    }
    else {
      return Ranges.inRange(icon.iconY, point.y, icon.iconY + icon.getIconHeight());
    }
  }
}
