/*
 * Keeps values in key order and returns the value under the greatest key; setting null removes the
 * key. Example: set("a",1) then set("b",2) makes last() return 2, set("b",null) makes it 1, and an
 * empty map gives null.
 */
package talvatra;

import java.util.SortedMap;
import java.util.TreeMap;

public final class LastValueMap {
  private final SortedMap entries;

  public LastValueMap() {
    entries = new TreeMap();
  }

  public final void set(Comparable key, Object value) {
    Assertions2.notNull(key);
    if (value != null) {
      entries.put(key, value);
    } else {
      entries.remove(key);
    }
  }

  public final Object last() {
    if (entries.size() == 0) {
      return null;
    } else {
      return entries.get(entries.lastKey());
    }
  }
}
