/*
 * Computes line matches for a range view and turns them into a gapless list of DiffHunk objects.
 * accepts limits the computation to views whose two line counts multiply to at most 50. filter
 * builds a ComparisonModel, collects matched blocks through ChangeMarker, and fills the gaps
 * before, between and after those blocks with hunks flagged as changes. The cancel checker is
 * handed to the model, and its AbortedException passes out of filter.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class DiffComputation implements ChangeFilter2 {
  private final PropertyValidator lineSource;
  private final ThrowingAction cancelChecker;

  public DiffComputation(PropertyValidator lineSource, ThrowingAction cancelChecker) {
    this.lineSource = lineSource;
    this.cancelChecker = cancelChecker;
  }

  public final boolean accepts(RangeView view) {
    // For example, 5 by 10 lines gives 50 and is accepted; 6 by 9 gives 54 and is refused.
    if (view.lineCount * view.otherLineCount <= 50) return true;
    else return false;
  }

  public final List filter(RangeView view) throws AbortedException {
    ComparisonModel model = new ComparisonModel(view, this.lineSource, this.cancelChecker);
    OffsetPair bounds = new OffsetPair(model.getStart(), model.getEnd());
    ChangeMarker marker;
    List list;
    return toDiffRanges(list = (marker = new ChangeMarker(model, bounds)).buildList(), view.lineCount, view.otherLineCount);
  }

  // Turns the matched ranges into hunks, adding change hunks for the gaps between them.
  private static List toDiffRanges(List matches, int lengthA, int lengthB) {
    List diffRanges = new ArrayList(matches.size());
    int lastStartA = 0;
    int lastStartB = 0;
    for (int i = 0; i < matches.size(); ++i) {
      ChangeBlock matchedRange;
      int startA = (matchedRange = (ChangeBlock) matches.get(i)).start1;
      int startB = matchedRange.start2;
      int endA = matchedRange.end1;
      int endB = matchedRange.end2;
      // Example with lengths 8 and 8 and matches 0-2/0-2 and 5-6/5-6: the hunks are equal 0-2,
      // change 3-4/3-4, equal 5-6, change 7-7/7-7. The assertion requires each gap to be non-empty
      // on both sides.
      if (startA > lastStartA || startB > lastStartB) {
        Assertions2.isTrue(startA > lastStartA && startB > lastStartB);
        diffRanges.add(new DiffHunk(lastStartA, startA - 1, lastStartB, startB - 1, true));
      }
      diffRanges.add(new DiffHunk(startA, endA, startB, endB, false));
      // Ends are inclusive, so the next gap starts one past this match's end.
      lastStartA = endA + 1;
      lastStartB = endB + 1;
    }
    // Lines after the last match form a final change hunk up to length - 1. With no matches at
    // all, the whole range becomes one change hunk.
    if (lastStartA < lengthA || lastStartB < lengthB) {
      Assertions2.isTrue(lastStartA < lengthA && lastStartB < lengthB);
      diffRanges.add(new DiffHunk(lastStartA, lengthA - 1, lastStartB, lengthB - 1, true));
    }
    return diffRanges;
  }
}
