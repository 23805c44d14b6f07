/*
 * Collects layout slots and flattens their components into one list. getItems builds that list on
 * its first call and reuses it afterwards; add does not reset it, so call invalidate after any add
 * that follows a getItems call.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ColumnGroup {
  private final Collection entries = new ArrayList(4);
  private transient Collection cache;

  public final Collection getItems() {
    // The cache is transient, so after deserialization it is null and gets rebuilt here.
    if (this.cache == null) {
      this.cache = new ArrayList();

      for (Iterator it = this.entries.iterator(); it.hasNext();) {
        this.cache.addAll(((LayoutSlot) it.next()).getComponents());
      }
    }

    return this.cache;
  }

  public final void add(LayoutSlot columnOrRow) {
    if (columnOrRow == null) {
      throw new NullPointerException("columnOrRow must not be null");
    }
    this.entries.add(columnOrRow);
  }

  public final void invalidate() {
    this.cache = null;
  }
}
