/*
 * Tests two streams for identical content by reading both in step through buffers.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compares two streams byte by byte. A missing stream equals nothing.
 */
public final class ContentComparator {

  private ContentComparator() {
  }

  public static boolean contentEquals(InputStream in1, InputStream in2) throws IOException {
    if (in1 == null || in2 == null) {
      return false;
    }
    final InputStream a = new BufferedInputStream(in1);
    final InputStream b = new BufferedInputStream(in2);
    int c;
    do {
      c = a.read();
      // Comparing -1 as well means a stream that ends early differs from a longer one.
      if (c != b.read()) {
        return false;
      }
    } while (c != -1);
    return true;
  }
}
