/*
 * Ordered list of inclusive long ranges, guarded by synchronized methods, kept merged so that no
 * two entries overlap or touch. A containment test therefore needs only the one entry at or before
 * the searched start. The list is persisted as the "entries" collection.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RangeSet implements Persistable {

    private final List ranges = new ArrayList();

    public synchronized boolean addRange(long from, long to) {
        LongRange entry = new LongRange(from, to);
        if (ranges.isEmpty()) {
            ranges.add(entry);
            return true;
        }

        // A miss returns -(insertion point) - 1, which is turned back into the insertion point.
        int pos = Collections.binarySearch(ranges, entry, new EntryComparator3());
        if (pos < 0) {
            pos = -(pos + 1);
        }

        LongRange previous;
        // Picks the existing entry that could already cover the new range. Past the end it is the
        // last entry. If the entry at pos starts after the new range, it is the one before.
        // Otherwise it is the entry at pos.
        if (ranges.size() < pos + 1) {
            previous = (LongRange) ranges.get(ranges.size() - 1);
        } else if (pos > 0 && ((LongRange) ranges.get(pos)).from > entry.from) {
            previous = (LongRange) ranges.get(pos - 1);
        } else {
            previous = (LongRange) ranges.get(pos);
        }

        // Already covered: with [3,9] present, adding [4,6] changes nothing and returns false.
        if (previous.from <= entry.from && entry.to <= previous.to) {
            return false;
        }

        ranges.add(pos, entry);

        // The new entry first tries to merge with its predecessor, then the surviving entry
        // swallows followers until a gap remains. For example, [1,3] and [8,9] plus [4,8] become
        // [1,8], then [1,9].
        boolean lastMerged = mergeAt(pos - 1);
        int lastNonMergedPos = lastMerged ? pos - 1 : pos;

        while (mergeAt(lastNonMergedPos)) {
        }

        return true;
    }

    public synchronized boolean containsRange(long revFrom, long revTo) {
        if (ranges.size() == 0) return false;

        // Only revFrom is searched. After a miss the position steps back to the entry starting
        // before revFrom, and revTo is then checked against that single entry.
        LongRange entry = new LongRange(revFrom, revFrom);
        int pos = Collections.binarySearch(ranges, entry, new EntryComparator3());
        if (pos < 0) {
            pos = -(pos + 1);
            pos--;
        }
        // revFrom lies before the first range.
        if (pos < 0) return false;
        if (pos >= ranges.size()) {
            pos = ranges.size() - 1;
        }

        LongRange cur = (LongRange) ranges.get(pos);
        return (revFrom >= cur.from) && (revTo <= cur.to);
    }

    public synchronized int size() {
        return ranges.size();
    }

    private boolean mergeAt(int pos) {
        if (pos < 0 || pos >= ranges.size() - 1) {
            return false;
        }

        LongRange entry1 = (LongRange) ranges.get(pos);
        LongRange entry2 = (LongRange) ranges.get(pos + 1);

        Assertions2.isTrue(entry2.from >= entry1.from);

        // Entries merge when they overlap or touch: [1,3] and [4,6] give [1,6], but [1,3] and
        // [5,6] stay apart.
        if (entry1.to < entry2.from - 1) {
            return false;
        }

        ranges.remove(pos);
        ranges.remove(pos);

        long maxTo = Math.max(entry1.to, entry2.to);
        ranges.add(pos, new LongRange(entry1.from, maxTo));

        return true;
    }

    public synchronized void writeTo(PropertySetter2 config) throws AppException {
        config.setCollection("entries", ranges, Keys.ENTRIES);
    }

    public void readFrom(TypedPropertyStore config) throws AppException {
        config.readCollectionInto("entries", ranges, Keys.ENTRIES);
    }
}
