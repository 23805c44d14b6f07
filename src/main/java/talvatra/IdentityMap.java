/*
 * Wraps a Map so that keys compare by reference. Each key is stored inside an IdentityKey whose
 * hash is System.identityHashCode and whose equals uses ==, so two equal but distinct objects are
 * separate entries.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
* Map implementation which uses identity semantics (<b>==</b>) instead of logical equals semantics.
*
*/

public final class IdentityMap {

  private final Map map;

  public IdentityMap() {
    this(new HashMap());
  }

  /**
   * The caller's map is used directly as the store, with IdentityKey wrappers as its keys.
   */
  public IdentityMap(final Map m) {
    super();
    this.map = m;
  }

  public final Object get(final Object k) {
    // A fresh wrapper per lookup still finds the entry, because equality depends only on the
    // wrapped reference.
    return this.map.get(new IdentityKey(k));
  }

  public final void put(final Object k, final Object v) {
    this.map.put(new IdentityKey(k), v);
  }

  public final void clear() {
    this.map.clear();
  }

  /**
   * Returns a new HashSet of the unwrapped keys. That set uses equals, so distinct keys that are
   * equal to each other collapse into one element, and changes to it do not reach the map.
   */
  public final Set keySet() {
    final Set s = this.map.keySet();
    final Set keys = new HashSet();
    for (final Iterator i = s.iterator(); i.hasNext();) {
      keys.add(IdentityKey.keyOf((IdentityKey)i.next()));
    }

    return keys;
  }

  private static final class IdentityKey {

    private final Object key;
    private final int identityHash;

    private IdentityKey(final Object k) {
      this.key = k;
      this.identityHash = System.identityHashCode(k);
    }

    public final int hashCode() {
      return this.identityHash;
    }

    public final boolean equals(final Object o) {
      // Comparing with anything other than an IdentityKey fails the cast.
      return this.key == ((IdentityKey)o).key;
    }

    public static final Object keyOf(final IdentityKey k) {
      return k.key;
    }

  }
}
