/*
 * Merges two lists of DiffHunk, both placed on a shared B range, into one list of ChangeSet
 * objects. merge walks the lists with two cursors. A hunk whose B range lies wholly before the
 * other side's current hunk becomes a one-sided ChangeSet through singleChange. Hunks whose B
 * ranges overlap, directly or through a chain, are gathered and fused by combine. A ChunkState
 * carried across iterations holds offsets of the last emitted ChangeSet, which singleChange uses
 * to place a lone hunk on the other side's coordinates.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChangeMerger {
    /**
     * Only each cursor's current hunk is compared, so both lists must be in ascending B order;
     * each hunk is added to exactly one ChangeSet before its cursor advances.
     */
    public static List merge(final List allChanges1, final List allChanges2) {
        final ListCursor changes1 = new ListCursor(allChanges1);
        final ListCursor changes2 = new ListCursor(allChanges2);
        final List result = new ArrayList();
        final ChunkState chunkState = new ChunkState();
        while (changes1.hasMore() || changes2.hasMore()) {
            ChangeSet currentChange = null;
            DiffHunk change1 = changes1.current();
            DiffHunk change2 = changes2.current();
            if (change1 != null && change2 != null) {
                // The test is strict: a hunk ending at B 5 and one starting at B 5 are not ordered
                // and fall through to the grouping branch.
                if (isBefore(change1, change2)) {
                    currentChange = singleChange(change1, chunkState, true);
                    changes1.advance();
                } else if (isBefore(change2, change1)) {
                    currentChange = singleChange(change2, chunkState, false);
                    changes2.advance();
                } else {
                    // Neither hunk precedes the other, so their B ranges overlap; the loop pulls
                    // in further hunks from whichever side ends earlier until nothing more
                    // overlaps.
                    final List uniting1 = new ArrayList();
                    final List uniting2 = new ArrayList();
                    DiffHunk current1 = change1;
                    DiffHunk current2 = change2;
                    while (true) {
                        boolean proceedFrom1;
                        // The side whose hunk ends first in B is consumed and its next hunk
                        // becomes the candidate, while the other side's hunk waits. Example: side
                        // 1 at B 3..6 and side 2 at B 4..10 consumes side 1; a next side-1 hunk at
                        // B 8..9 still overlaps 4..10, so the loop continues.
                        if (current1.endB < current2.endB) {
                            uniting1.add(current1);
                            changes1.advance();
                            current1 = changes1.current();
                            proceedFrom1 = true;
                        } else if (current1.endB > current2.endB) {
                            uniting2.add(current2);
                            changes2.advance();
                            current2 = changes2.current();
                            proceedFrom1 = false;
                        } else {
                            uniting1.add(current1);
                            changes1.advance();
                            uniting2.add(current2);
                            changes2.advance();
                            break;
                        }
                        // the waiting hunk of the other side closes the group once nothing overlaps it
                        if (proceedFrom1 && (current1 == null || !overlaps(current1, current2))) {
                            uniting2.add(current2);
                            changes2.advance();
                            break;
                        }
                        if (!proceedFrom1 && (current2 == null || !overlaps(current1, current2))) {
                            uniting1.add(current1);
                            changes1.advance();
                            break;
                        }
                    }
                    // Every exit from the loop has put at least one hunk in each list, which
                    // combine needs: minStartB and maxEndB assert on an empty list, and minStartA
                    // and maxEndA return null.
                    currentChange = combine(uniting1, uniting2);
                }
            } else if (change1 != null) {
                currentChange = singleChange(change1, chunkState, true);
                changes1.advance();
            } else if (change2 != null) {
                currentChange = singleChange(change2, chunkState, false);
                changes2.advance();
            } else {
                throw new AppRuntimeException();
            }
            // The emitted ChangeSet becomes the reference for the next singleChange; lastOffset
            // always receives the same value as rightOffset here.
            chunkState.rightStart = currentChange.rightStart;
            chunkState.rightOffset = currentChange.rightOffset;
            chunkState.lastOffset = currentChange.rightOffset;
            chunkState.rightEnd = currentChange.rightEnd;
            result.add(currentChange);
        }
        return result;
    }

    /**
     * Closed-interval test on A coordinates when which is true and on B otherwise; touching ends
     * count, so 3..5 and 5..8 overlap.
     */
    public static boolean overlaps(DiffHunk hunk1, DiffHunk hunk2, boolean which) {
        int start1 = which ? hunk1.startA : hunk1.startB;
        int start2 = which ? hunk2.startA : hunk2.startB;
        int end2 = which ? hunk2.endA : hunk2.endB;
        int end1 = which ? hunk1.endA : hunk1.endB;
        return ((start1 >= start2 && start1 <= end2) || (start2 >= start1 && start2 <= end1));
    }

    private static boolean overlaps(DiffHunk hunk1, DiffHunk hunk2) {
        return overlaps(hunk1, hunk2, false);
    }

    /**
     * Each side's span runs from its smallest startA to its largest endA, then widens by how far
     * the other side's B coverage reaches past its own. Example: side 1 covers B 5..9 at 15..19
     * and side 2 covers B 7..12 at 27..32; side 1 becomes 15..22 (end pushed by 12 - 9), side 2
     * becomes 25..32 (start pulled back by 7 - 5), and the merged B range is 5..12.
     */
    private static ChangeSet combine(List change1, List change2) {
        int newStartA = minStartA(change1).intValue();
        int newEndA = maxEndA(change1).intValue();
        int newStartB = minStartA(change2).intValue();
        int newEndB = maxEndA(change2).intValue();
        int minStart1 = minStartB(change1);
        int minStart2 = minStartB(change2);
        int maxEnd1 = maxEndB(change1);
        int maxEnd2 = maxEndB(change2);
        int localNewStartA = minStart1 > minStart2 ? newStartA - (minStart1 - minStart2) : newStartA;
        int localNewEndA = maxEnd1 < maxEnd2 ? newEndA + (maxEnd2 - maxEnd1) : newEndA;
        int localNewStartB = minStart2 > minStart1 ? newStartB - (minStart2 - minStart1) : newStartB;
        int localNewEndB = maxEnd2 < maxEnd1 ? newEndB + (maxEnd1 - maxEnd2) : newEndB;
        return new ChangeSet(
                localNewStartA, localNewEndA,
                localNewStartB, localNewEndB,
                Math.min(minStart1, minStart2), Math.max(maxEnd1, maxEnd2),
                change1, change2);
    }

    /**
     * Places a lone hunk on the side that has none by shifting its B start with the previous
     * ChangeSet's offsets and keeping its B length. Example for side 1 with rightEnd 10 and
     * lastOffset 8: B 12..15 maps to 14..17. Side 2 uses rightStart and rightOffset instead.
     */
    private static ChangeSet singleChange(final DiffHunk change, final ChunkState chunkState, boolean first) {
        final int startA = change.startA;
        final int endA = change.endA;
        final int startB = change.startB;
        final int endB = change.endB;
        if (first) {
            int newStartB = chunkState.rightEnd + startB - chunkState.lastOffset;
            int newEndB = newStartB + endB - startB;
            return new ChangeSet(startA, endA, newStartB, newEndB, startB, endB, Collections.singletonList(change), Collections.EMPTY_LIST);
        } else {
            int newStartA = chunkState.rightStart + startB - chunkState.rightOffset;
            int newEndA = newStartA + endB - startB;
            return new ChangeSet(newStartA, newEndA, startA, endA, startB, endB, Collections.EMPTY_LIST, Collections.singletonList(change));
        }
    }

    private static boolean isBefore(DiffHunk hunk1, DiffHunk hunk2) {
        return (hunk1.endB < hunk2.startB && hunk1.startB < hunk2.startB);
    }

    private static int minStartB(List list) {
        Iterator iterator = list.iterator();
        int result = Integer.MAX_VALUE;
        while (iterator.hasNext()) {
            final DiffHunk hunk = (DiffHunk) iterator.next();
            result = Math.min(result, hunk.startB);
        }
        Assertions2.isTrue(result != Integer.MAX_VALUE);
        return result;
    }

    private static int maxEndB(List list) {
        Iterator iterator = list.iterator();
        int result = Integer.MIN_VALUE;
        while (iterator.hasNext()) {
            final DiffHunk hunk = (DiffHunk) iterator.next();
            result = Math.max(result, hunk.endB);
        }
        Assertions2.isTrue(result != Integer.MIN_VALUE);
        return result;
    }

    private static Integer minStartA(List list) {
        Iterator iterator = list.iterator();
        int result = Integer.MAX_VALUE;
        while (iterator.hasNext()) {
            final DiffHunk hunk = (DiffHunk) iterator.next();
            result = Math.min(result, hunk.startA);
        }
        // Unlike minStartB and maxEndB, an empty list gives null here instead of failing an
        // assertion.
        return (result != Integer.MAX_VALUE ? new Integer(result) : null);
    }

    private static Integer maxEndA(List list) {
        Iterator iterator = list.iterator();
        int result = Integer.MIN_VALUE;
        while (iterator.hasNext()) {
            final DiffHunk hunk = (DiffHunk) iterator.next();
            result = Math.max(result, hunk.endA);
        }
        return (result != Integer.MIN_VALUE ? new Integer(result) : null);
    }
}
