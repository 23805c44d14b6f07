package talvatra;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Creates writers using a configured encoding, falling back to the platform
 * default.
 */
public final class WriterFactory implements WriterFactory2 {
  private static final MessageLog log = LogProvider.getLogger("talvatra.io.encoding");
  private final String encoding;

	public WriterFactory(final String encoding) {
		this.encoding = encoding;
	}

	/**
   * Creates a writer for the specified stream using the configured encoding.
   *
   * @param aStream the stream to use
   * @return the new writer
   */
  public final Writer openWriter(final OutputStream aStream) {
    // A null or unsupported encoding falls back to the platform default. Unsupported encodings are
    // only logged at info level and never thrown.
    if (encoding != null) {
      try {
        return new OutputStreamWriter(aStream, encoding);
      } catch (UnsupportedEncodingException e) {
        log.info("Could not create writer for encoding '" + encoding + "'", e);
      }
    }

    return new OutputStreamWriter(aStream);
  }
}
