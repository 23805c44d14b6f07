/*
 * Each call to readLines2 starts a fresh list and collects every line LineReader emits. Terminated
 * lines get their newline back, and the result is returned as an ArrayList copy.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Allows to collect all lines in a Reader.
 */
public class LineCollector extends LineReader {

  private List lines;

  public final void emit(StringBuffer buf, boolean terminated) {
    if (terminated) {
      buf.append('\n');
    }
    lines.add(buf.toString());
  }

  public final List readLines2(Reader reader) throws IOException {
    lines = new LinkedList();
    readLines(new BufferedReader(reader));

    return new ArrayList(lines);
  }
}
