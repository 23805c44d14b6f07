/*
 * Reads every line of the reader first, then calls the document's replace once per line in reading
 * order, always with the block given to the constructor.
 */
package talvatra;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a text into a document, every line in the given block.
 */
public final class CommitMessageProcessor {
  private final TextDocument document;
  private final HashableItem block;

  public CommitMessageProcessor(TextDocument document, HashableItem block) {
    Assertions2.notNull(document);
    Assertions2.notNull(block);
    this.document = document;
    this.block = block;
  }

  /**
   * The reader is closed afterwards.
   */
  public final void readMessage(Reader reader) throws IOException {
    List lines;
    try {
      lines = new LineCollector().readLines2(reader);
    } finally {
      reader.close();
    }
    for (Iterator it = lines.iterator(); it.hasNext();) {
      String line = (String) it.next();
      // One trailing newline is cut off, so "abc\n" is passed as "abc"; a last line without a
      // newline is passed unchanged.
      document.replace(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line, block);
    }
  }
}
