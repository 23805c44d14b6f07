package talvatra;

/**
 * Tells which rows of a change report need no line diff, and whether rows without changes stay
 * in the report.
 */
public final class KindMatcher {
  /**
   * An unchanged row counts as equal without comparing its texts.
   */
  public final boolean matchesKind(ItemPair pair) {
    return pair.status == FileStatus2.UNCHANGED;
  }

  /**
   * Rows whose texts turn out equal are dropped.
   */
  public final boolean accepts() {
    return false;
  }
}
