/*
 * Discards all written bytes and only reports how many there were to a DebugLogConfig.
 */
package talvatra;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
  private final DebugLogConfig counter;

  public CountingOutputStream(DebugLogConfig counter) {
    this.counter = counter;
  }

  public void write(int b) throws IOException {
    this.counter.count(1L);
  }

  public void write(byte b[], int off, int len) throws IOException {
    // Counts len for an array write; the content and off are not looked at.
    this.counter.count(len);
  }
}
