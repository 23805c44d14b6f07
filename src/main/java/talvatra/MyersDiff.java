/*
 * Line matcher that supplies Myers-style diagonal steps to AbstractLineMatcher, backed by an
 * OffsetArray sized to the sum of both line counts.
 */
package talvatra;

public final class MyersDiff extends AbstractLineMatcher {

  public MyersDiff(final int leftCount, final int rightCount) {
    super(new OffsetArray(leftCount + rightCount));
  }

  public int computeStart(final OffsetArray array, final int diagonal, final int distance) {
    final int start;
    // On the edge diagonal minus distance, or when diagonal minus one reached less far than
    // diagonal plus one, the start is copied from diagonal plus one; otherwise it is one past
    // diagonal minus one.
    if (diagonal == -distance || (diagonal != distance && array.get(diagonal - 1) < array.get(diagonal + 1))) {
      start = array.get(diagonal + 1);
    }
    else {
      start = array.get(diagonal - 1) + 1;
    }
    return start;
  }

  public int computeEnd(final IndexRange range, final int start, final int diagonal) throws AbortedException {
    int end = start;
    int pos = diagonal;
    while (end < range.getStart() && pos < range.getEnd() && range.isValid(end + 1, pos + 1)) {
      end++;
      pos++;
    }

    return end;
  }

  public void applyMatch(final IndexRange range, final OffsetArray array) {
    array.put(1, 0);
  }

  public int getDistance(final int distance) {
    return getStart(distance) + getOffset(distance);
  }
}
