package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Set backed by a list, keeping the elements in insertion order.
 */
public class UniqueElementList extends AbstractSetBase {
    private final List items;

    /**
     * Creates an empty list with an initial capacity of one
     */
    public UniqueElementList() {
        // The capacity starts at one, so the list grows as elements are added.
        this(1);
    }

    /**
     * Creates an empty list
     *
     * @param capacity the list's initial capacity
     */
    public UniqueElementList(final int capacity) {
        this.items = new ArrayList(capacity);
    }

    /**
     * Creates a list prefilled with the content of <code>collection</code>.
     *
     * @param collection the content for the new list
     */
    public UniqueElementList(final Collection collection) {
        this();
        this.addAll(collection);
    }

    /**
     * Adds the element to the list, only if it is not already
     * contained.
     *
     * @param o the element to add
     * @return true if the element could be added
     */
    public boolean add(final Object o) {
        // Duplicates are judged by equals with a linear scan, so each add costs O(n). A null
        // element can be added once.
        if (items.contains(o)) {
            return false;
        }
        return this.items.add(o);
    }

    public boolean remove(final Object o) {
        return this.items.remove(o);
    }

    public final boolean contains(final Object o) {
        return this.items.contains(o);
    }

    public final Object[] toArray() {
        return this.items.toArray();
    }

    public final Object[] toArray(final Object[] array) {
        return this.items.toArray(array);
    }

    public final Iterator iterator() {
        return this.items.iterator();
    }

    public final int size() {
        return this.items.size();
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    public final boolean containsAll(final Collection collection) {
        return this.items.containsAll(collection);
    }

    public String toString() {
        return this.items.toString();
    }
}
