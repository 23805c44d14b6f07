package talvatra;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Reads the lines of a source with the given encoding. Each line keeps its line break; an
 * unterminated last line has none.
 */
public final class TextListLoader {

  public List read(StreamSource source, ReaderFactory encoding) throws IOException {
    final Reader reader = encoding.createReader(source.openStream());
    try {
      return new LineCollector().readLines2(reader);
    } finally {
      reader.close();
    }
  }
}
