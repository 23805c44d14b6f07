/*
 * Stores ints boxed in an ArrayList. toArray copies them into a new int array in the order they
 * were added.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A growable list of primitive ints.
 */
public final class IntList  {
  private final List values = new ArrayList();

  public final void add(int value) {
    // Each value is boxed on add and unboxed again in toArray.
    this.values.add(new Integer(value));
  }

  public final int[] toArray() {
    int[] result = new int[this.values.size()];
    int i = 0;

    for (Iterator it = this.values.iterator(); it.hasNext(); ++i) {
      Integer value = (Integer) it.next();
      result[i] = value.intValue();
    }

    return result;
  }

  public final String toString() {
    // Delegates to the list, so the values print as, for example, "[1, 2]".
    return this.values.toString();
  }
}
