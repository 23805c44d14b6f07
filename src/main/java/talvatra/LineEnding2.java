/*
 * Fixed set of four line-ending constants, each holding its display name. The constructor is
 * private, so these four are the only instances and can be compared by identity.
 */
package talvatra;

public final class LineEnding2 {

  private static final LineEnding2 lf = new LineEnding2("LF");
  private static final LineEnding2 cr = new LineEnding2("CR");
  private static final LineEnding2 crlf = new LineEnding2("CRLF");
  private static final LineEnding2 nativeEnding = new LineEnding2("Native");

  public final String value;

  /**
   * Returns the shared constant for a matching name; any name that matches none of the four checks
   * gives null, which callers must handle.
   */
  public static LineEnding2 fromString(String name) {
    if (Comparisons.equalsNullSafe(name, "LF")) {
      return LineEnding2.lf;
    }

    if (Comparisons.equalsNullSafe(name, "CR")) {
      return LineEnding2.cr;
    }

    if (Comparisons.equalsNullSafe(name, "CRLF")) {
      return LineEnding2.crlf;
    }

    if (Comparisons.equalsNullSafe(name, "native")) {
      return LineEnding2.nativeEnding;
    }
    return null;
  }

  private LineEnding2(String value) {
    this.value = value;
  }

  public final String toString() {
    return this.value;
  }
}
