/*
 * Wraps a collection's iterator and forwards overall progress. Each next call marks the start of a
 * new item, and setProgress lets the caller report a fraction within the current item.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

/**
 * Iterator wrapper suitable to report the progress of the iteration.
 */
public final class ProgressIterator2 implements ProgressListener2, Iterator {

    private final Iterator delegate;
    private final ProgressListener2 progress;
    private final int total;
    /**
     * Starts at -1 so that the first next call moves it to 0.
     */
    private int index = -1;

    public ProgressIterator2(final Collection delegate, final ProgressListener2 progress) {
        Assertions2.notNull(delegate);
        Assertions2.notNull(progress);

        this.delegate = delegate.iterator();
        this.total = delegate.size();
        this.progress = progress;
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Object next() {
        index++;

        setProgress(0.0);

        return delegate.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void accept(final String text) {
        progress.accept(text);
    }

    public void setProgress(final double fraction) {
        Assertions2.checkRange(0.0, fraction, 1.0);

        // Overall progress is the item index plus the fraction, divided by the total: with 4
        // items, halfway through the third item gives 2.5 / 4.
        progress.setProgress((index + fraction) / total);
    }
}
