package talvatra;

import java.util.List;

/**
 * Diff algorithm that aligns the lines of two files by searching the nearest matching lines.
 */
public final class SequenceDiffer implements ChangeFilter2, ObjectFactory {
  public SequenceDiffer(PropertyValidator comparator, ThrowingAction options) {
    this.options = options;
    // With no extra width, the search span is just the length difference of the remaining lines.
    ignoreFlags = 0;
    this.comparator = comparator;
  }

  /**
   * Accepts every range.
   *
   * @param view the range
   *
   * @return always true
   */
  public boolean accepts(RangeView view) {
    return true;
  }

  /**
   * Performs the diff algorithm.
   *
   * @param view the range with the lines
   *
   * @return the list of diff blocks
   *
   * @throws AbortedException if the comparison is aborted
   */
  public List filter(RangeView view) throws AbortedException {
    // Marks, for each line of either file, whether it got a partner.
    boolean[] matchingA = new boolean[view.lineCount];
    boolean[] matchingB = new boolean[view.otherLineCount];
    DiffPoint currentPt = new DiffPoint(null);
    DiffPoint matchPt = new DiffPoint(null);
    DiffSpan span = new DiffSpan(null);

    boolean hasMatch;

    // Stops as soon as one file is used up; the remaining lines stay unmatched.
    while (DiffPoint.getIndexA(currentPt) < view.lineCount && DiffPoint.getIndexB(currentPt) < view.otherLineCount) {
      int countA = view.lineCount - DiffPoint.getIndexA(currentPt);
      int countB = view.otherLineCount - DiffPoint.getIndexB(currentPt);

      // The longer remainder gets the difference as width. With 10 lines left in A and 7 in B, A
      // offsets 0 to 3 are tried against B offset 0.
      DiffSpan.setSpans(span,
          Math.max(0, countA - countB) + ignoreFlags,
          Math.max(0, countB - countA) + ignoreFlags);

      hasMatch = findMatch(view, span, currentPt, matchPt, comparator, options);

      if (hasMatch) {
        // The indexes lie in range, since isMatch checked them before returning true.
        matchingA[DiffPoint.getMatchIndexA(matchPt)] = true;
        matchingB[DiffPoint.getMatchIndexB(matchPt)] = true;
      }

      // Continues after matchPt. Without a match, matchPt is the last point tried, so with spans 3
      // and 0 A moves on by 4 and B by 1.
      DiffPoint.setIndexes(currentPt, DiffPoint.getIndexA(matchPt) + 1, DiffPoint.getIndexB(matchPt) + 1);
    }

    return RangeBuilder.build(matchingA, matchingB, this);
  }

  /**
   * Creates a hunk with the flag set.
   *
   * @param start first offset
   * @param end last offset
   * @param otherStart first offset in the other file
   * @param otherEnd last offset in the other file
   * @return a new DiffHunk with the parameters set
   */
  public Object createFirst(int start, int end, int otherStart, int otherEnd) {
    return new DiffHunk(start, end, otherStart, otherEnd, true);
  }

  /**
   * Creates a hunk with the flag cleared.
   *
   * @param start first offset
   * @param end last offset
   * @param otherStart first offset in the other file
   * @param otherEnd last offset in the other file
   * @return a new DiffHunk with the parameters set
   */
  public Object createSecond(int start, int end, int otherStart, int otherEnd) {
    return new DiffHunk(start, end, otherStart, otherEnd, false);
  }

  /**
   * Checks whether the two lines at the given point match.
   *
   * @param view the range with the lines
   * @param point the indexes in both files
   * @param comparator compares the lines
   * @param options the diff options
   * @return true if both lines exist and the comparator accepts them, false otherwise
   * @throws AbortedException if the comparison is aborted
   */
  private static boolean isMatch(RangeView view, DiffPoint point, PropertyValidator comparator, ThrowingAction options) throws AbortedException {
    // Offsets from findMatch can run past the end when a span exceeds the remaining lines.
    if (DiffPoint.getIndexA(point) >= view.lineCount || DiffPoint.getIndexB(point) >= view.otherLineCount) {
      return false;
    }

    String lineA = view.getLine(DiffPoint.getIndexA(point));
    String lineB = view.getOtherLine(DiffPoint.getIndexB(point));

    // A null line never matches.
    if (lineA == null || lineB == null) {
      return false;
    }

    return comparator.check(lineA, lineB, options);
  }

  /**
   * Searches the span starting at the current point for a pair of matching lines.
   *
   * @param view the range with the lines
   * @param span the search width in both files
   * @param currentPt the first point to check
   * @param matchPt receives the last checked point
   * @param comparator compares the lines
   * @param options the diff options
   * @return true if a match was found, false otherwise
   * @throws AbortedException if the comparison is aborted
   */
  private static boolean findMatch(RangeView view, DiffSpan span, DiffPoint currentPt, DiffPoint matchPt, PropertyValidator comparator, ThrowingAction options)
          throws AbortedException {
    // The outer loop runs over A offsets, so among matches the one with the smallest A offset
    // wins.
    for (int rightOffset = 0; rightOffset <= DiffSpan.getSpanA(span); rightOffset++) {
      for (int leftOffset = 0; leftOffset <= DiffSpan.getSpanB(span); leftOffset++) {
        DiffPoint.setIndexes(matchPt, DiffPoint.getIndexA(currentPt) + rightOffset, DiffPoint.getIndexB(currentPt) + leftOffset);

        if (isMatch(view, matchPt, comparator, options)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Additional search width.
   */
  private final int ignoreFlags;

  /**
   * Compares two lines.
   */
  private final PropertyValidator comparator;

  /**
   * Options passed to the comparator.
   */
  private final ThrowingAction options;
}
