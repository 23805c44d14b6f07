/*
 * Mutable pair of search widths for file A and file B, set and read through static methods; both
 * widths start at zero.
 */
package talvatra;

/**
 * Search width in both compared files.
 */
public final class DiffSpan {
  private DiffSpan() {
  }

  /**
   * The token is ignored and may be null.
   */
  public DiffSpan(DiffPointToken token) {
    this();
  }

  public static void setSpans(DiffSpan span, int spanA, int spanB) {
    span.setSpans(spanA, spanB);
  }

  private void setSpans(int spanA, int spanB) {
    this.spanA = spanA;
    this.spanB = spanB;
  }

  public static int getSpanA(DiffSpan span) {
    return span.spanA;
  }

  public static int getSpanB(DiffSpan span) {
    return span.spanB;
  }

  // --- Fields. ---
  private int spanA;
  private int spanB;

}
