/*
 * A stateless ContentWriter kept as one shared instance; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package talvatra;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the platform's line separator.
 */
public final class LineSeparatorWriter implements ContentWriter {
  private static final LineSeparatorWriter instance = new LineSeparatorWriter();

  public static LineSeparatorWriter getInstance() {
    return instance;
  }

  private LineSeparatorWriter() {
  }

  public final void write(Writer writer) throws IOException {
    // The system property is read again on every call rather than stored.
    writer.write(System.getProperty("line.separator"));
  }
}
