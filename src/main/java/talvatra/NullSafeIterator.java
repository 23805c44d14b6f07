/*
 * Read-only iterator over a collection. It forwards hasNext and next to the collection's own
 * iterator, reports no elements and throws NoSuchElementException if that iterator is null, and
 * always refuses remove.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NullSafeIterator implements Iterator {
    private final Iterator delegate;

    public NullSafeIterator(final Collection target) {
        Assertions2.notNull(target);
        this.delegate = target.iterator();
    }

    public boolean hasNext() {
        return delegate != null && delegate.hasNext();
    }

    public Object next() {
        if (delegate == null) {
            throw new NoSuchElementException();
        }
        return delegate.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
