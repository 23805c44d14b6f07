/*
 * Wraps each line range that the cache holds for a changed comparison into an EntryHolder, one
 * holder per range, in list order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EntryHolder {
    public final LinkedRange entry;

    public static List wrapEntries(ItemComparison change, DocumentCache cache) {
        // Any status other than CHANGED yields the shared immutable empty list, so callers must
        // not add to the result.
        if (change.getStatus() != ChangeKind.CHANGED) return Collections.EMPTY_LIST;
        List res = new ArrayList();
        List entries = cache.getLines(change);
        for (Iterator i = entries.iterator(); i.hasNext();) {
            LinkedRange entry = (LinkedRange) i.next();
            res.add(new EntryHolder(entry));
        }
        return res;
    }

    private EntryHolder(LinkedRange entry) {
        // Rejects null ranges so every holder carries an entry.
        Assertions2.notNull(entry);
        this.entry = entry;
    }
}
