package talvatra;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes content to a writer.
 */
public interface ContentWriter {
  /**
   * Implementations write to the given writer. I/O failures propagate as IOException.
   */
  void write(Writer extra) throws IOException;
}
