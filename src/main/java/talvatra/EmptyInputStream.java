/*
 * An input stream with no data: read() always returns -1, which signals end of stream.
 */
package talvatra;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
  public final int read() {
    return -1;
  }
}
