/*
 * Finds the block line to move to when stepping backward through a comparison view. It first looks
 * within the current comparison for the line just above the topmost selected one, then walks
 * earlier comparisons, and returns null when nothing earlier qualifies.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class PreviousRevisionFinder extends SelectionWatcher {
  public PreviousRevisionFinder(final CaretSyncListener listener, final Stoppable stoppable) {
    super(listener, stoppable);
  }

  public final HandlerContext buildResult(final ItemComparison comparison, final NodePair lines,
                                          final List comparisons, final List lineBlocks, final DocumentCache cache) {
    if (!lines.items.isEmpty()) {
      // The topmost selected line is the smallest index any selected line has in lineBlocks:
      // selected indexes 4 and 7 give 4, so the line at index 3 is returned.
      int minIndex = Integer.MAX_VALUE;

      for (final Iterator it = lines.items.iterator(); it.hasNext();) {
        final LinkedRange blockLine = (LinkedRange) it.next();

        final int lineIndex = lineBlocks.indexOf(blockLine);
        Assertions2.isTrue(lineIndex >= 0);
        minIndex = Math.min(minIndex, lineIndex);
      }

      // If the selection already starts at index 0, the search moves on to earlier comparisons.
      if (minIndex > 0) {
        final LinkedRange blockLine = (LinkedRange) lineBlocks.get(minIndex - 1);

        return new HandlerContext(comparison, blockLine);
      }
    }
    else if (lines.first != null) {
      return new HandlerContext(comparison, lines.first);
    }

    int comparisonIndex = comparisons.indexOf(comparison);

    // check previous comparisons
    for (; comparisonIndex > 0; comparisonIndex--) {
      Assertions2.isTrue(comparisonIndex >= 0);

      final ItemComparison itemComparison = (ItemComparison) comparisons.get(comparisonIndex - 1);

      // A comparison missing either side is returned without a line.
      if (!itemComparison.hasLeft() || !itemComparison.hasRight()) {
        return new HandlerContext(itemComparison, null);
      }

      // Equivalent comparisons land on their last cached line; an equivalent one with no lines,
      // and any other comparison with both sides, is skipped.
      if (itemComparison.isEquivalent()) {
        final List previousLines = cache.getLines(itemComparison);
        if (!previousLines.isEmpty()) {
          final LinkedRange blockLine = (LinkedRange) previousLines.get(previousLines.size() - 1);
          return new HandlerContext(itemComparison, blockLine);
        }
      }
    }

    return null;
  }
}
