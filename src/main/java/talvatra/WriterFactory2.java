package talvatra;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Builds a Writer over a raw stream. The implementation chooses the character encoding.
 */
public interface WriterFactory2 {
  Writer openWriter(OutputStream stream) throws IOException;
}
