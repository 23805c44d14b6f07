/*
 * Implements the bulk, equality and hash methods of Set in terms of the single-element add,
 * remove, contains, containsAll, iterator and size that a subclass supplies. Every method here
 * except hashCode is final.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractSetBase implements Set {

    public final void clear() {
        // Iterates over a snapshot copy, so remove can change this set without breaking the
        // running iteration.
        for (Iterator iter = new ArrayList(this).iterator(); iter.hasNext();)
            remove(iter.next());
    }

    public final boolean addAll(Collection c) {
        boolean result = false;
        for (Iterator iter = c.iterator(); iter.hasNext();)
            result |= add((iter.next()));
        return result;
    }

    public final boolean removeAll(Collection c) {
        boolean result = false;
        for (Iterator iter = c.iterator(); iter.hasNext();)
            result |= remove((iter.next()));
        return result;
    }

    public final boolean retainAll(Collection c) {
        boolean result = false;
        for (Iterator iter = iterator(); iter.hasNext();) {
            if (!c.contains(iter.next())) {
                // Removes through the iterator, so the subclass's iterator must support remove.
                iter.remove();
                result = true;
            }
        }
        return result;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof Set)) {
            return false;
        }
        Set set = (Set)o;
        // Sets of different sizes are unequal without any element check; equal sizes plus
        // containsAll mean the members are the same.
        if (set.size() != size()) {
            return false;
        }
        // A ClassCastException or NullPointerException from containsAll counts as not equal
        // instead of escaping equals.
        try {
            return containsAll(set);
        } catch (ClassCastException cce) {
            return false;
        } catch (NullPointerException cce) {
            return false;
        }
    }

    public int hashCode() {
        int hashCode = 0;
        for (Iterator iter = iterator(); iter.hasNext();) {
            Object obj = iter.next();
            if (obj != null) {
                // A null element adds zero, and the sum of element hashes matches the hash rule of
                // java.util.Set.
                hashCode += obj.hashCode();
            }
        }
        return hashCode;
    }
}
