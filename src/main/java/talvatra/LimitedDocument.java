package talvatra;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text document that holds at most a given number of characters; an insertion that would go
 * beyond is cut to what still fits.
 */
public final class LimitedDocument extends PlainDocument {
  private final int limit;

  public LimitedDocument(int limit) {
    this.limit = limit;
  }

  public final void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
    if (text == null) {
      return;
    }
    int room = limit - getLength();
    if (room <= 0) {
      return;
    }
    super.insertString(offset, text.length() > room ? text.substring(0, room) : text, attributes);
  }
}
