/*
 * Marks every line of a three-way comparison with a ComparisonPair holding its DiffStyle, the
 * ColumnSet it belongs to and boundary flags; bothItems is the shared middle list that hunk B
 * indices refer to. align first resets every line's pair and assigns children from the maps. For
 * each ChangeSet it then marks left hunks on the left and middle lines and right hunks on the
 * right and middle lines. Finally it marks as MOVED the middle lines covered by a left and a right
 * hunk that do not match. setItem merges each new mark into the pair already on the line, so the
 * order of calls decides which range and style win.
 */
package talvatra;

import java.util.List;
import java.util.Map;

public final class DiffAligner {
  private final List leftItems;

  private final List rightItems;

  private final List bothItems;

  /**
   * Decides whether a left and a right hunk hold equal content; markChanged is its only user.
   */
  private final RangeMatcher comparator;

  public DiffAligner(List left, List right, List base,
      RangeMatcher comparator) {
    leftItems = left;
    rightItems = right;
    bothItems = base;

    this.comparator = comparator;
  }

  /**
   * Every list holds NodeEntry objects and changeSets holds ChangeSet objects. The filters are
   * called for every hunk, so they must be non-null whenever a change set has hunks.
   */
  public final void align(List changeSets, Map leftChildrenMap,
      Map rightChildrenMap, OverlapFilter leftFilter,
      OverlapFilter rightFilter) {
    // Resetting must come first, because setItem merges marks into whatever pair a line already
    // carries. The middle list is given both maps.
    assignItems(leftItems, leftChildrenMap, null);
    assignItems(rightItems, rightChildrenMap, null);
    assignItems(bothItems, leftChildrenMap, rightChildrenMap);

    for (ChangeSet entry : (List<ChangeSet>) changeSets) {
      ChangeSet changeSet;

      changeSet = entry;

      // When a change set has hunks on both sides, leftItems from leftStart to rightStart and
      // rightItems from leftEnd to rightEnd are styled CHANGED, with no ranges or flags. This
      // happens before the hunks are marked on top.
      if (changeSet.hasLeftItems() && changeSet.hasRightItems()) {
        applyRange(leftItems, changeSet.leftStart, changeSet.rightStart, null,
            null, false, false, DiffStyle.CHANGED);

        applyRange(rightItems, changeSet.leftEnd, changeSet.rightEnd, null,
            null, false, false, DiffStyle.CHANGED);
      }

      for (DiffHunk hunk : (List<DiffHunk>) changeSet.getLeftItems()) {
        // The filter's answer becomes the equalToBase flag, which picks the _EQUAL_BASE variant of
        // the kind and style.
        markLeft(hunk, leftFilter.isDisjoint(hunk));
      }

      for (DiffHunk hunk : (List<DiffHunk>) changeSet.getRightItems()) {
        markRight(hunk, rightFilter.isDisjoint(hunk));
      }
    }

    // Runs last so that MOVED replaces any style set above.
    markChanged(changeSets, bothItems, comparator);
  }

  /**
   * One ColumnSet is built for the hunk and stored in the left slot of both lists. A indices
   * address leftItems and B indices address the middle list.
   */
  private void markLeft(DiffHunk range, boolean equalToBase) {
    ColumnSet pair;

    pair = buildRange(range, leftItems, bothItems, equalToBase);

    applyAlignedRange(leftItems, range.startA, range.endA, range.startB,
        range.endB, pair, null, equalToBase);

    applyReversedRange(bothItems, range.startA, range.endA, range.startB,
        range.endB, pair, null, equalToBase);
  }

  private void markRight(DiffHunk range, boolean equalToBase) {
    ColumnSet pair;

    pair = buildRange(range, rightItems, bothItems, equalToBase);

    applyAlignedRange(rightItems, range.startA, range.endA, range.startB,
        range.endB, null, pair, equalToBase);

    applyReversedRange(bothItems, range.startA, range.endA, range.startB,
        range.endB, null, pair, equalToBase);
  }

  /**
   * Each item gets a fresh empty pair (NONE, no flags), which wipes any earlier result. Children
   * come from the left map when only the left has an entry. They come from the right list when
   * there is no left entry and a right map was given. Otherwise they are null, so a middle line
   * found in both maps gets no children.
   */
  private static void assignItems(List items, Map leftChildrenMap,
      Map rightChildrenMap) {
    for (int i = 0; i < items.size(); i++) {
      NodeEntry item;
      List children;
      NodeEntry target;
      List leftChildren;
      List rightChildren;

      item = (NodeEntry) items.get(i);

      item.owner = new ComparisonPair(null, null, DiffStyle.NONE, false, false,
          false, false);

      leftChildren = leftChildrenMap != null ? (List) leftChildrenMap.get(item)
          : null;
      rightChildren = rightChildrenMap != null ? (List) rightChildrenMap.get(item)
          : null;

      if (leftChildren != null && rightChildren == null) {
        target = item;
        children = leftChildren;
      } else if (leftChildren == null && rightChildrenMap != null) {
        target = item;
        children = rightChildren;
      } else {
        target = item;
        children = null;
      }

      target.children = children;
    }
  }

  /**
   * The loop is inclusive and does nothing when startIndex > endIndex. The first index gets
   * leftChanged and the last gets rightChanged, so a one-line range gets both.
   */
  private static void applyRange(List items, int startIndex, int endIndex,
      ColumnSet left, ColumnSet right, boolean markLeft, boolean markRight,
      DiffStyle style) {
    int index;

    // MOVED is kept out here; only markChanged assigns it.
    Assertions2.isTrue(style != DiffStyle.MOVED);

    for (index = startIndex; index <= endIndex; index++) {
      setItem(items, index, left, right, markLeft, markRight, style,
          index == startIndex, index == endIndex);
    }
  }

  private static ColumnSet buildRange(DiffHunk range,
      List leftItems, List bothItems, boolean equalToBase) {
    NodeEntry leftStartItem;
    NodeEntry leftEndItem;
    NodeEntry rightStartItem;
    ChangeKind2 changeType;

    leftStartItem = range.startA < leftItems.size() ? (NodeEntry) leftItems
        .get(range.startA) : null;
    leftEndItem = range.endA >= 0 ? (NodeEntry) leftItems
        .get(range.endA) : null;
    rightStartItem = range.startB < bothItems.size() ? (NodeEntry) bothItems
        .get(range.startB) : null;

    final NodeEntry rightEndItem = range.endB >= 0 ? (NodeEntry) bothItems
        .get(range.endB)
        : null;

    if (range.startA > range.endA) {
      Assertions2.isTrue(range.startB <= range.endB);

      changeType = equalToBase ? ChangeKind2.INSERTED_EQUAL_BASE : ChangeKind2.INSERTED;
    } else if (range.startB > range.endB) {
      changeType = equalToBase ? ChangeKind2.DELETED_EQUAL_BASE : ChangeKind2.DELETED;
    } else {
      changeType = equalToBase ? ChangeKind2.CHANGED_EQUAL_BASE : ChangeKind2.CHANGED;
    }

    return new ColumnSet(leftStartItem, leftEndItem, rightStartItem, rightEndItem,
        changeType);
  }

  private static void applyAlignedRange(List items, int startA, int endA,
      int startB, int endB, ColumnSet leftRange, ColumnSet rightRange,
      boolean equalToBase) {
    List targetItems;
    int from;
    int to;
    ColumnSet leftPair;
    ColumnSet rightPair;
    boolean markLeft;
    boolean markRight;
    final DiffStyle style;

    if (startA > endA) {
      Assertions2.isTrue(startB <= endB);

      // Insertion

      applyRange(items, endA, endA, leftRange, rightRange, false, true, null);

      targetItems = items;
      from = startA;
      to = startA;
      leftPair = leftRange;
      rightPair = rightRange;
      markLeft = true;
      markRight = false;
      style = null;
    } else if (startB > endB) {
      targetItems = items;
      from = startA;
      to = endA;
      leftPair = leftRange;
      rightPair = rightRange;
      markLeft = false;
      markRight = false;
      style = addStyle(equalToBase);
    } else {
      targetItems = items;
      from = startA;
      to = endA;
      leftPair = leftRange;
      rightPair = rightRange;
      markLeft = false;
      markRight = false;
      style = deleteStyle(equalToBase);
    }

    applyRange(targetItems, from, to, leftPair, rightPair, markLeft, markRight, style);
  }

  /**
   * Mirror of applyAlignedRange on the B indices. An empty B range sets boundary flags around
   * startB, an empty A range styles the B lines ADDED, and otherwise they are styled REMOVED.
   */
  private static void applyReversedRange(List items, int startA, int endA,
      int startB, int endB, ColumnSet leftRange, ColumnSet rightRange,
      boolean equalToBase) {
    List targetItems;
    int from;
    int to;
    ColumnSet leftPair;
    ColumnSet rightPair;
    boolean markLeft;
    boolean markRight;
    final DiffStyle style;

    if (startB > endB) {
      Assertions2.isTrue(startA <= endA);

      applyRange(items, endB, endB, leftRange, rightRange, false, true, null);

      targetItems = items;
      from = startB;
      to = startB;
      leftPair = leftRange;
      rightPair = rightRange;
      markLeft = true;
      markRight = false;
      style = null;
    } else if (startA > endA) {
      targetItems = items;
      from = startB;
      to = endB;
      leftPair = leftRange;
      rightPair = rightRange;
      markLeft = false;
      markRight = false;
      style = addStyle(equalToBase);
    } else {
      targetItems = items;
      from = startB;
      to = endB;
      leftPair = leftRange;
      rightPair = rightRange;
      markLeft = false;
      markRight = false;
      style = deleteStyle(equalToBase);
    }

    applyRange(targetItems, from, to, leftPair, rightPair, markLeft, markRight, style);
  }

  /**
   * For every middle line, records the last left hunk whose B range covers it. Each right hunk
   * line is then flagged when a left hunk covers it and the comparator finds the two hunks' A
   * ranges different. The record is kept across change sets, and a later right hunk over the same
   * line overwrites the earlier flag. B indices must lie inside items.
   */
  private static void markChanged(List changeSets, List items,
      RangeMatcher comparator) {
    boolean[] isChanged; // Whether a line is covered by a left and a right
                         // hunk that do not match
    DiffHunk[] disjointLeftBlocks; // The left DiffHunk overlapping that line
                                   // (if any)
    NodeEntry oldItem;
    ComparisonPair oldPair;

    isChanged = new boolean[items.size()];
    disjointLeftBlocks = new DiffHunk[items.size()];

    for (ChangeSet entry : (List<ChangeSet>) changeSets) {
      ChangeSet changeSet;

      changeSet = entry;

      for (DiffHunk range : (List<DiffHunk>) changeSet
          .getLeftItems()) {
        DiffHunk hunk;

        hunk = range;

        for (int index = hunk.startB; index <= hunk.endB; index++) {
          disjointLeftBlocks[index] = hunk;
        }
      }

      for (DiffHunk range : (List<DiffHunk>) changeSet
          .getRightItems()) {
        DiffHunk hunk;

        hunk = range;

        for (int index = hunk.startB; index <= hunk.endB; index++) {
          isChanged[index] = (disjointLeftBlocks[index] != null)
              && !sameRange(disjointLeftBlocks[index], hunk, comparator);
        }
      }
    }

    for (int i = 0; i < isChanged.length; i++) {
      if (isChanged[i]) {
        oldItem = (NodeEntry) items.get(i);

        // assignItems has given every item a pair, which this assertion relies on.
        Assertions2.notNull(oldPair = oldItem.owner);

        // A moved line loses its children but keeps its ranges and all four flags.
        oldItem.children = null;

        oldItem.owner = new ComparisonPair(oldPair.left, oldPair.right,
            DiffStyle.MOVED, oldPair.leftMarked, oldPair.rightMarked,
            oldPair.leftChanged, oldPair.rightChanged);
      }
    }
  }

  /**
   * An index past the end or below zero can only be a boundary flag from an insertion at the end
   * or start of the list, and it is checked and skipped. Otherwise flags are ORed with the
   * existing pair, and a null style or range inherits the existing one. For example, a line at
   * (CHANGED, leftMarked) given style null and markRight becomes (CHANGED, both marked).
   */
  private static void setItem(List items, int index,
      ColumnSet leftRange, ColumnSet rightRange,
      boolean markLeft, boolean markRight, DiffStyle style,
      boolean leftChanged, boolean rightChanged) {
    if (index >= items.size()) {
      Assertions2.isTrue(markLeft && !markRight && style == null);

      return;
    }

    if (index < 0) {
      Assertions2.isTrue(markRight && !markLeft && style == null);

      return;
    }

    NodeEntry item;
    ComparisonPair pair;

    item = (NodeEntry) items.get(index);

    if ((pair = item.owner) != null) {
      markLeft |= pair.leftMarked;
      markRight |= pair.rightMarked;
      leftChanged |= pair.leftChanged;
      rightChanged |= pair.rightChanged;

      if (style == null) {
        style = pair.path;
      }

      if (leftRange == null) {
        leftRange = pair.left;
      }

      if (rightRange == null) {
        rightRange = pair.right;
      }
    }

    // A line that has never been styled ends up as NONE.
    if (style == null) {
      style = DiffStyle.NONE;
    }

    item.owner = new ComparisonPair(leftRange, rightRange, style, markLeft,
        markRight, leftChanged, rightChanged);
  }

  /**
   * Only the A ranges are compared; the B ranges of the two hunks overlap by construction in
   * markChanged.
   */
  private static boolean sameRange(DiffHunk a, DiffHunk b,
      RangeMatcher comparator) {
    return comparator.rangesMatch(a.startA, a.endA, b.startA, b.endA);
  }

  private static DiffStyle addStyle(boolean equalToBase) {
    return equalToBase ? DiffStyle.ADDED_EQUAL_BASE : DiffStyle.ADDED;
  }

  private static DiffStyle deleteStyle(boolean equalToBase) {
    return equalToBase ? DiffStyle.REMOVED_EQUAL_BASE : DiffStyle.REMOVED;
  }
}
