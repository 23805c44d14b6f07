package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Walks the characters of a document backwards from an offset: the first previous() gives the
 * character just before it.
 */
public final class BackwardCharIterator {
  private final Document document;
  private int offset;

  public BackwardCharIterator(Document document, int offset) {
    Assertions2.notNull(document);
    this.document = document;
    this.offset = offset;
  }

  public final boolean hasPrevious() {
    return offset > 0;
  }

  public final char previous() throws BadLocationException {
    offset--;
    return document.getText(offset, 1).charAt(0);
  }
}
