package talvatra;

import java.util.List;

/**
 * Optimizes a list of change blocks by combining change blocks covering adjacent lines
 * and shifting change blocks to cleaner positions.
 */
public final class ChangeBlockMerger {

  /**
   * For the last block, sequence's start and end bound the downward shift on sides 1 and 2.
   */
  private final IndexRange sequence;

  private final DiffEqualityChecker comparator;

  /**
   * Merges change blocks that are adjacent.
   */
  private static void mergeAdjacent(List changeBlocks) {
    // Blocks must be sorted with strictly increasing ranges on both sides. Two blocks merge only
    // when they touch on both sides. The grown block keeps its index and is compared with the next
    // one, so a run collapses into one block.
    ChangeBlock last = null;
    int currentIndex = 0;

    while (currentIndex < changeBlocks.size()) {
      ChangeBlock thisChange = (ChangeBlock) changeBlocks.get(currentIndex);

      // The first item can't be merged, so skip it
      if (last == null) {
        ++currentIndex;
        last = thisChange;
        continue;
      }

      Assertions2.isTrue(last.end1 < thisChange.start1);
      Assertions2.isTrue(last.end2 < thisChange.start2);

      if (last.end1 + 1 != thisChange.start1) {
        Assertions2.isTrue(last.end2 != thisChange.start2 + 1);

        last = thisChange;
        ++currentIndex;
        continue;
      }

      if (last.end2 + 1 != thisChange.start2) {
        Assertions2.isTrue(last.end1 != thisChange.start1 + 1);

        last = thisChange;
        ++currentIndex;
        continue;
      }

      last.end1 = thisChange.end1;
      last.end2 = thisChange.end2;

      // The index is not advanced because the following block now sits at this index.
      changeBlocks.remove(currentIndex);
    }
  }

  public ChangeBlockMerger(IndexRange fileIndex, DiffEqualityChecker _comparator) {
    Assertions2.notNull(fileIndex);
    Assertions2.notNull(_comparator);

    sequence = fileIndex;
    comparator = _comparator;
  }

  /**
   * Compacts the list of change blocks.
   */
  public final void compact(final List changeBlocks) throws AbortedException {
    // The order matters. Merging first lets the shifts see combined blocks. The strict upward pass
    // moves a block only if it disappears into its predecessor. The downward pass then pushes each
    // block as far as it goes.
    if (changeBlocks.isEmpty()) {
      return;
    }

    // In a first step merge change blocks that cover exactly adjacent lines
    // e.g. "  6-8 -> 20-22" and "  9-9 -> 23" are combined to "  6-9 -> 20-23"
    mergeAdjacent(changeBlocks);

    // So start moving modifications upwards, as far as possible:
    int currentIndex = 0;
    while (currentIndex < changeBlocks.size()) {
      // In strict mode true means the block was removed, so the same index now holds the next
      // block.
      if (shiftUp(changeBlocks, currentIndex, true)) {
        continue;
      }

      ++currentIndex;
    }

    // Shift all modifications downwards...
    currentIndex = 0;
    while (currentIndex < changeBlocks.size()) {
      // True means the block was merged into its successor and removed, so the index stays.
      if (shiftDown(changeBlocks, currentIndex)) {
        continue;
      }

      ++currentIndex;
    }
  }

  /**
   * Tries to shift the change block at the given index upwards, as far as possible.
   *
   * @param strict If true, the change block is only changed if it can be merged completely
   *               into the previous change block. Otherwise the change block is moved up as far as possible.
   *
   * @return true if the change block was shifted upwards or merged, false if not.
   */
  public final boolean shiftUp(final List changeBlocks, final int currentIndex, boolean strict)
      throws AbortedException {
    // The first block has no predecessor to move towards.
    if (currentIndex == 0) {
      return false;
    }

    ChangeBlock previousBlock = (ChangeBlock) changeBlocks.get(currentIndex - 1);
    ChangeBlock currentBlock = (ChangeBlock) changeBlocks.get(currentIndex);

    int previousEnd1 = previousBlock.end1;
    int previousEnd2 = previousBlock.end2;

    int currentStart1 = currentBlock.start1;
    int currentEnd1 = currentBlock.end1;
    int currentStart2 = currentBlock.start2;
    int currentEnd2 = currentBlock.end2;

    Assertions2.isTrue(currentStart1 > previousEnd1);
    Assertions2.isTrue(currentStart2 > previousEnd2);
    // A block may be empty on one side, but not on both.
    Assertions2.isTrue(currentStart1 <= currentEnd1 || currentStart2 <= currentEnd2);

    // An upward move needs equally long gaps above on both sides. E.g. if the previous block ends
    // at 5/10 and the current one starts at 8/13, both gaps are 3.
    if (currentStart1 - previousEnd1 != currentStart2 - previousEnd2) {
      // The gaps to the previous block differ, bail out
      return false;
    }

    // Try to move this change block upwards...
    while (currentStart1 > previousEnd1 + 1) {
      if (currentStart1 <= currentEnd1 && !comparator.matches(currentStart1 - 1, currentEnd1)) {
        break;
      }

      if (currentStart2 <= currentEnd2 && !comparator.differs(currentStart2 - 1, currentEnd2)) {
        break;
      }

      --currentStart1;
      --currentEnd1;

      --currentStart2;
      --currentEnd2;
    }

    // A gap remains here. In strict mode the list stays untouched and false is returned.
    if (currentStart1 > previousEnd1 + 1) {
      if (strict) {
        return false;
      }

      // We moved the change block upwards, just set the changed values...
      currentBlock.start1 = currentStart1;
      currentBlock.end1 = currentEnd1;
      currentBlock.start2 = currentStart2;
      currentBlock.end2 = currentEnd2;
    } else {
      // The change block has been eliminated, move the range to the previous block...
      previousBlock.end1 += currentEnd1 - currentStart1 + 1;
      previousBlock.end2 += currentEnd2 - currentStart2 + 1;

      changeBlocks.remove(currentIndex);
    }

    return true;
  }

  /**
   * Tries to shift the change block at the given index downwards, as far as possible.
   *
   * @return true if the change block was merged into the next one and removed, false if not.
   */
  public final boolean shiftDown(final List changeBlocks, final int currentIndex)
      throws AbortedException {
    // The last block is bounded by sequence instead of by a next block.
    ChangeBlock nextBlock = currentIndex < changeBlocks.size() - 1
        ? (ChangeBlock) changeBlocks.get(currentIndex + 1)
        : null;

    ChangeBlock currentBlock = (ChangeBlock) changeBlocks.get(currentIndex);

    int nextStart1 = (nextBlock != null ? nextBlock.start1 : sequence.getStart());
    int nextStart2 = (nextBlock != null ? nextBlock.start2 : sequence.getEnd());

    int currentStart1 = currentBlock.start1;
    int currentEnd1 = currentBlock.end1;
    int currentStart2 = currentBlock.start2;
    int currentEnd2 = currentBlock.end2;

    Assertions2.isTrue(currentEnd1 < nextStart1);
    Assertions2.isTrue(currentEnd2 < nextStart2);
    Assertions2.isTrue(currentStart1 <= currentEnd1 || currentStart2 <= currentEnd2);

    // Try to move this change block downwards...
    while (currentEnd1 < nextStart1 - 1 && currentEnd2 < nextStart2 - 1) {
      if (currentStart1 <= currentEnd1 && !comparator.matches(currentStart1, currentEnd1 + 1)) {
        break;
      }

      if (currentStart2 <= currentEnd2 && !comparator.differs(currentStart2, currentEnd2 + 1)) {
        break;
      }

      ++currentStart1;
      ++currentEnd1;

      ++currentStart2;
      ++currentEnd2;
    }

    // When the block touches the next one on both sides, its lines are prepended to that block and
    // it is removed.
    if (nextBlock != null && currentEnd1 == nextStart1 - 1 && currentEnd2 == nextStart2 - 1) {
      // The change block has been eliminated, move the range to the next block...
      nextBlock.start1 -= currentEnd1 - currentStart1 + 1;
      nextBlock.start2 -= currentEnd2 - currentStart2 + 1;

      changeBlocks.remove(currentIndex);
      return true;
    }

    // Otherwise the new position is stored, and false is returned even if the block moved.
    currentBlock.start1 = currentStart1;
    currentBlock.end1 = currentEnd1;
    currentBlock.start2 = currentStart2;
    currentBlock.end2 = currentEnd2;
    return false;
  }
}
