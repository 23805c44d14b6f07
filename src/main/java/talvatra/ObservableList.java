/*
 * A list backed by an ArrayList that notifies an owner listener and any registered listeners of
 * changes. Single-element add, remove and set call fireChange, which calls the notifier's
 * tryRelease. The bulk operations run the per-element changes that AbstractList performs between
 * the notifier's acquire and release. When the notifier runs its action, it notifies the owner
 * first and then a copy of the listener list.
 */
package talvatra;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A simple list implementation based on java.util.AbstractList which notifies change listeners.
 */
public final class ObservableList extends AbstractList {

    /**
     * An ArrayList, so a listener added twice is notified twice, and removeListener removes one
     * occurrence.
     */
    private final Collection listeners;
    private final List items;
    /**
     * Public and mutable; it may be null, which safeNotify skips.
     */
    public ChangeListener2 owner;
    public final CountedLock notifier;

    public ObservableList() {
        this(null, 0, null);
    }

    public ObservableList(final ChangeListener2 l) {
        this(l, 0, null);
    }

    public ObservableList(final Collection c) {
        this(null, 0, c);
    }

    private ObservableList(final ChangeListener2 l, final int i, final Collection co) {
        super();
        this.listeners = new ArrayList();
        this.notifier = new CountedLock() {

            public final void runAction() {
                ObservableList.notifyOne(ObservableList.this, ObservableList.this.owner);
                // Iterating over a copy lets a listener add or remove listeners during
                // notification without disturbing the loop.
                final Iterator it = new ArrayList(ObservableList.listenersOf(ObservableList.this)).iterator();
                while (it.hasNext()) {
                    final ChangeListener2 l;
                    ObservableList.notifyOne(ObservableList.this, l = (ChangeListener2)it.next());
                }
            }

        };
        this.owner = l;
        final int maxElements;
        if (co != null) {
            // Public constructors always pass 0, so the initial capacity is the collection's size
            // when one is given.
            maxElements = java.lang.Math.max(i, co.size());
        }
        else {
            maxElements = i;
        }
        // The backing list must exist before addAll, because AbstractList.addAll inserts through
        // add(int, Object).
        this.items = createItems(maxElements);
        if (co != null) {
            this.addAll(co);
        }
    }

    private static final List createItems(final int i) {
        List result;
        // A capacity of zero or less falls back to ArrayList's default.
        if (i <= 0) {
            result = new ArrayList();
        }  else {
            result = new ArrayList(i);
        }
        return result;
    }

    public final void add(final int i, final Object o) {
        // Each insertion fires a change, including those made by add(Object) and the bulk methods.
        this.items.add(i, o);
        this.fireChange();
    }

    public final boolean add(final Object o) {
        // AbstractList.add appends through add(size(), o), so exactly one change fires.
        return super.add(o);
    }

    public final Object remove(final int i) {
        final Object o;
        o = this.items.remove(i);
        this.fireChange();
        return o;
    }

    public final boolean remove(final Object o) {
        // Removal goes through the iterator and then remove(int); when no element matches, it
        // returns false and fires nothing.
        return super.remove(o);
    }

    public final Object get(final int i) {
        return this.items.get(i);
    }

    /**
     * A change fires even when the new value equals the old one.
     */
    public final Object set(final int i, final Object o) {
        final Object previous;
        previous = this.items.set(i, o);
        this.fireChange();
        return previous;
    }

    public final int size() {
        return this.items.size();
    }

    public final boolean addAll(final Collection c) {
        // release sits in finally, so it runs even when an element insert throws part-way.
        this.notifier.acquire();
        boolean result;
        try {
            result = super.addAll(c);
        }  finally {
            this.notifier.release();
        }
        return result;
    }

    public final boolean addAll(final int i, final Collection c) {
        this.notifier.acquire();
        boolean result;
        try {
            result = super.addAll(i, c);
        }  finally {
            this.notifier.release();
        }
        return result;
    }

    public final boolean removeAll(final Collection c) {
        this.notifier.acquire();
        boolean result;
        try {
            result = super.removeAll(c);
        }  finally {
            this.notifier.release();
        }
        return result;
    }

    /**
     * AbstractList removes the range element by element through remove(int), between acquire and
     * release.
     */
    public final void removeRange(final int i, final int j) {
        this.notifier.acquire();
        try {
            super.removeRange(i, j);
        }  finally {
            this.notifier.release();
        }

    }

    public final boolean retainAll(final Collection c) {
        this.notifier.acquire();
        boolean result;
        try {
            result = super.retainAll(c);
        }  finally {
            this.notifier.release();
        }
        return result;
    }

    /**
     * Adds a listener.
     */
    public final void addListener(final ChangeListener2 l) {
        // Null listeners are rejected.
        Assertions2.notNull(l);
        this.listeners.add(l);
    }

    /**
     * Removes a listener. Does nothing if the listener is not registered.
     */
    public final void removeListener(final ChangeListener2 l) {
        Assertions2.notNull(l);
        this.listeners.remove(l);
    }

    public final void fireChange() {
        this.notifier.tryRelease();
    }

    /**
     * A null listener is skipped, and an exception from a listener is logged, so the remaining
     * listeners are still notified.
     */
    private void safeNotify(final ChangeListener2 l) {
        if (l == null) {
            return;
        }  else {
            try {
                l.onChange();
                return;
            } catch (Exception e) {
                Assertions2.logException(e);
            }
            return;
        }
    }

    public interface ChangeListener2 {
        
        public void onChange();
    }

    /**
     * Static accessors let the anonymous notifier reach the list's private members.
     */
    public static void notifyOne(final ObservableList l, final ChangeListener2 listener) {
        l.safeNotify(listener);
    }

    public static Collection listenersOf(final ObservableList l) {
        return l.listeners;
    }

}
