/*
 * Refines a list of diff hunks. Each valid hunk is viewed through a RangeView and split by the
 * ProcessorChain into finer hunks. These are shifted by the hunk's start offsets and appended in
 * order. Invalid hunks pass through as unchanged hunks. coalesce then joins neighbours of the same
 * kind that continue each other on both sides.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RangeMerger {
  private final ProcessorChain lookup;
  private final DiffSourceComparable source;
  private final List ranges;

  public RangeMerger(DiffSourceComparable source, List ranges, PropertyValidator validator,
                     ThrowingAction progressMonitor) {
    this.lookup = new ProcessorChain(validator, progressMonitor);
    this.source = source;
    this.ranges = ranges;
  }

  public List expandAndMerge() throws AbortedException {
    List result = new ArrayList();

    Iterator rangeIt = ranges.iterator();
    while (rangeIt.hasNext()) {
      DiffHunk range = (DiffHunk) rangeIt.next();
      // A hunk with negative extent on either side, e.g. startA 5 and endA 4, is copied with
      // isChange false instead of being processed.
      if (!isValidRange(range)) {
        result.add(
          new DiffHunk(
            range.startA,
            range.endA,
            range.startB,
            range.endB,
            false
          )
        );
        continue;
      }

      RangeView sequence = new RangeView(source, range);
      List expanded = lookup.process(sequence);
      // The chain's hunks are moved in place by this hunk's start offsets.
      shiftRanges(expanded, range.startA, range.startB);
      result.addAll(expanded);
    }

    return coalesce(result);
  }

  private static void shiftRanges(List expandedRanges, int a, int b) {
    for (int i = 0; i < expandedRanges.size(); i++) {
      DiffHunk range = (DiffHunk) expandedRanges.get(i);
      range.shift(a, b);
    }
  }

  private static boolean isValidRange(DiffHunk range) {
    return range.endA - range.startA >= 0 && range.endB - range.startB >= 0;
  }

  private static List coalesce(List ranges) {
    List result = new ArrayList();
    DiffHunk cur = null;
    for (int i = 0; i < ranges.size(); i++) {
      DiffHunk next = (DiffHunk) ranges.get(i);
      if (cur == null) {
        cur = next;
        result.add(cur);
        continue;
      }

      if (cur.isChange != next.isChange) {
        cur = next;
        result.add(cur);
        continue;
      }

      // Hunks join only when both are of the same kind and both sides continue directly: (0..2,
      // 0..1) then (3..5, 2..4) become (0..5, 0..4). A gap on either side starts a new hunk.
      if (cur.endA + 1 == next.startA && cur.endB + 1 == next.startB) {
        result.remove(result.size() - 1);
        cur = new DiffHunk(
          cur.startA,
          next.endA,
          cur.startB,
          next.endB,
          next.isChange
        );
        result.add(cur);
      } else {
        cur = next;
        result.add(cur);
      }
    }
    return result;
  }

}
