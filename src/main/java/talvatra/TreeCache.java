/*
 * Builds a filtered copy of the source tree once and records in a map which copy belongs to each
 * source object. Later it runs a second clone pass from that copy with the secondary filter and
 * the same map. Both passes turn an AppException into a logged call to FatalError.fail.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;

public final class TreeCache {
  public final Persistable source;

  private final IdentityMap cache = new IdentityMap(new HashMap());
  private final CreatorRegistry primaryFilter;
  private final CreatorRegistry secondaryFilter;

  private Persistable built;

  public TreeCache(Persistable source, CreatorRegistry filter) {
    // The single-filter form uses one registry for both passes.
    this(source, filter, filter);
  }

  public TreeCache(Persistable source, CreatorRegistry primaryFilter, CreatorRegistry secondaryFilter) {
    Assertions2.notNull(source);
    Assertions2.notNull(primaryFilter);
    Assertions2.notNull(secondaryFilter);

    this.source = source;
    this.primaryFilter = primaryFilter;
    this.secondaryFilter = secondaryFilter;
  }

  public final Persistable build() {
    // The copy is built only on the first call and reused afterwards; the map is cleared only just
    // before that first build.
    if (built == null) {
      cache.clear();
      try {
        built = new CopyableContext(source, cache, primaryFilter).cloneRoot();
      } catch (AppException e) {
        Assertions2.logException(e);

        FatalError.fail(e.getMessage());
      }
    }

    return built;
  }

  /**
   * Returns the copy made for the given source object, or whatever the map holds for it.
   */
  public final Persistable lookup(Persistable place) {
    return (Persistable) cache.get(place);
  }

  public final Persistable findKey(final Persistable value) {
    // Reverse lookup scans every key, so its cost grows with the map size. It compares values with
    // == and returns null when no key maps to the value.
    for (Iterator iterator = cache.keySet().iterator(); iterator.hasNext();) {
      final Persistable key = (Persistable) iterator.next();
      if (lookup(key) == value) {
        return key;
      }
    }
    return null;
  }

  public final void save() {
    // Nothing is saved until build has produced a copy.
    if (built == null) return;

    try {
      CachedFileNode cachePlace = new CachedFileNode(built, secondaryFilter, cache);
      cachePlace.cloneRoot();
    } catch (AppException e) {
      Assertions2.logException(e);

      FatalError.fail(e.getMessage());
    }
  }

}
