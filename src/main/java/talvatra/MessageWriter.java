package talvatra;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

/**
 * Writes the lines of a text into an OutputSink.
 */
public final class MessageWriter {
  private final OutputSink sink;

  public MessageWriter(OutputSink sink) {
    Assertions2.notNull(sink);
    this.sink = sink;
  }

  /**
   * Every line is passed on with its line break; a last line without one gets it. The reader is
   * closed afterwards.
   */
  public final void writeLine(Reader reader) throws IOException {
    try {
      for (Iterator it = new LineCollector().readLines2(reader).iterator(); it.hasNext();) {
        String line = (String) it.next();
        sink.addLine(line.endsWith("\n") ? line : line + "\n");
      }
    } finally {
      reader.close();
    }
  }
}
