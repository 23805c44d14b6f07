package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

/**
 * Reads the lines of a source with the given encoding. Each line keeps its line break; an
 * unterminated last line has none.
 */
public final class TextListLoader {

  public List read(StreamSource source, ReaderFactory encoding) throws IOException {
    final InputStream in = source.openStream();
    final Reader reader;
    try {
      reader = encoding.createReader(in);
    } catch (IOException e) {
      in.close();
      throw e;
    }
    try {
      return new LineCollector().readLines2(reader);
    } finally {
      reader.close();
    }
  }
}
