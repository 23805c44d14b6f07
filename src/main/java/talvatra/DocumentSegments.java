/*
 * Copies a range of a document's text out of its lines, under the root element's lock, either as a
 * string or into a Swing segment.
 */
package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

/**
 * Reads text out of the lines of a TextDocument.
 */
public final class DocumentSegments {

  private DocumentSegments() {
  }

  public static String getText(TextDocument document, int offset, int length) throws BadLocationException {
    final LineRoot root = document.rootElement;
    synchronized (root) {
      // A range ending past the root's end offset is rejected before any line is read.
      if (offset < 0 || length < 0 || offset + length > root.getEndOffset()) {
        throw new BadLocationException("Invalid range " + offset + ", " + length, offset);
      }
      final StringBuffer buffer = new StringBuffer(length);
      for (int index = root.getElementIndex(offset); buffer.length() < length; index++) {
        final TextBlockLine line = root.getLine(index);
        final int start = line.getStartOffset();
        final String text = line.getText();
        // Clips the range to this line: from offset 5, length 10, a line starting at 3 with 6
        // chars gives chars 2 to 6.
        final int from = Math.max(0, offset - start);
        final int to = Math.min(text.length(), offset + length - start);
        buffer.append(text, from, to);
      }
      return buffer.toString();
    }
  }

  public static void getSegment(TextDocument document, int offset, int length, Segment segment) throws BadLocationException {
    final char[] chars = getText(document, offset, length).toCharArray();
    segment.array = chars;
    segment.offset = 0;
    segment.count = chars.length;
  }
}
