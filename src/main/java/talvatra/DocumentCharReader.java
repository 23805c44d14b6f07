/*
 * Reads a Swing Document one character at a time, starting at a chosen offset. Text is copied into
 * one reused Segment in chunks of at most 100 characters, so most calls only step through the
 * segment. offset counts characters already handed out, and the segment's index tracks the
 * position inside the current chunk.
 */
package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public final class DocumentCharReader {
    private final Segment segment;
    private final Document document;
    /**
     * Document position of the next character to return; it stays between 0 and the document
     * length.
     */
    private int offset;

    public DocumentCharReader(Document document) {
        this(document, 0);
    }

    public DocumentCharReader(Document document, int offset) {
        Assertions2.notNull(document);
        Assertions2.isTrue(offset >= 0 && offset <= document.getLength());
        this.document = document;
        this.segment = new Segment();
        // Partial return lets getText hand back a view that may be shorter than requested.
        this.segment.setPartialReturn(true);
        this.offset = offset;
    }

    public final boolean hasNext() {
        if (this.offset >= this.document.getLength()) {
            return false;
        }
        return true;
    }

    public final char nextChar() {
        if (!this.hasNext()) {
            throw new IllegalArgumentException("No next character available");
        }
        char ch;
        // A fresh Segment has index 0 and end index 0, so 0 + 1 >= 0 forces a load on the first
        // call; the same test reloads once the current chunk is used up.
        if (this.segment.getIndex() + 1 >= this.segment.getEndIndex()) {
            this.loadSegment();
            ch = this.segment.first();
        } else {
            ch = this.segment.next();
        }
        this.offset++;
        return ch;
    }

    private void loadSegment() {
        try {
            // The chunk is capped at what remains; for example, 250 characters read from offset
            // 200 gives a chunk of 50.
            int charCount = (Math.min(100, this.document.getLength() - this.offset));
            this.document.getText(this.offset, charCount, this.segment);
        } catch (BadLocationException e) {
            throw new AppRuntimeException(e);
        }
    }
}
