/*
 * Iterable over a fixed collection in which each iterator call returns a new ProgressIterator2
 * built from the stored items and filter. Both must be non-null.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

import net.sf.retrotranslator.runtime.java.lang.Iterable_;

public final class FilteredIterable implements Iterable_ {
    private final Collection items;
    private final ProgressListener2 filter;

    public FilteredIterable(Collection items, ProgressListener2 filter) {
        Assertions2.notNull(items);
        Assertions2.notNull(filter);

        this.items = items;
        this.filter = filter;
    }

    /**
     * A fresh iterator per call, so the same instance can be iterated again.
     */
    public Iterator iterator() {
        return new ProgressIterator2(this.items, this.filter);
    }

}
