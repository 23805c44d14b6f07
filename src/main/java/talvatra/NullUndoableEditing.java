package talvatra;

import javax.swing.event.UndoableEditListener;
import javax.swing.text.Position;

/**
 * The store of a read-only document: edits leave the text as it is, so it is never modified
 * and has nothing to undo.
 */
public final class NullUndoableEditing implements TextStore {

  public static TextStore createStore() {
    return new NullUndoableEditing();
  }

  private NullUndoableEditing() {
  }

  public boolean isModified() {
    return false;
  }

  public void addUndoListener(UndoableEditListener listener) {
  }

  public void removeUndoListener(UndoableEditListener listener) {
  }

  public Position createPosition(int offset) {
    return new TextOffsetPosition(offset);
  }

  public void remove(TextDocument document, int offset, int length) {
  }

  public void insert(TextDocument document, int offset, String str) {
  }
}
