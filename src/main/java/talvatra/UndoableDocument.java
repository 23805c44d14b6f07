/*
 * Adapts an ItemResolver to TextStore. Removals and insertions on a TextDocument are performed by
 * TextRangeEdit and LineInsertion against the wrapped resolver, bracketed by begin and end
 * notifications on the document's listeners. It always reports itself modified, keeps undo
 * listeners in a list, and creates positions from plain offsets.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public final class UndoableDocument implements TextStore {
  public static TextStore create(ItemResolver document) {
    return new UndoableDocument(document);
  }

  private final List listeners = new ArrayList();
  private final ItemResolver document;

  private UndoableDocument(ItemResolver document) {
    Assertions2.notNull(document);
    this.document = document;
  }

  public final boolean isModified() {
    return true;
  }

  public final void addUndoListener(UndoableEditListener listener) {
    // The list keeps duplicates, and removeUndoListener drops only the first equal entry.
    this.listeners.add(listener);
  }

  public final void removeUndoListener(UndoableEditListener listener) {
    this.listeners.remove(listener);
  }

  public final Position createPosition(int offset) {
    return new TextOffsetPosition(offset);
  }

  public final void remove(TextDocument textDocument, int offset, int length) {
    // The begin notice comes before the edit, and end runs in finally, so listeners get a matching
    // end even when the edit throws.
    textDocument.listeners.beginRemoval(offset, length);
    try {
      TextRangeEdit documentEdit = new TextRangeEdit(textDocument, this.document, offset, length);
      documentEdit.apply();
    } finally {
      textDocument.listeners.end();
    }
  }

  public final void insert(TextDocument textDocument, int offset, String text) throws BadLocationException {
    // Announces the insertion with the text's length in chars; a null text throws here, before any
    // notification.
    textDocument.listeners.beginInsertion(offset, text.length());
    try {
      LineInsertion lineInsertion = new LineInsertion(textDocument, this.document, offset, text);
      lineInsertion.insert();
    } finally {
      textDocument.listeners.end();
    }
  }
}
