/*
 * Clones an object graph like ObjectCloner, but first looks up the root in a second IdentityMap,
 * cache2, before resolving the root key the usual way. cloneNested builds child cloners that share
 * this instance's strategy, cache, mapper, factory and cache2, so every level consults the same
 * maps.
 */
package talvatra;

public final class CachedFileNode extends ObjectCloner {
  private final IdentityMap cache2;

  public CachedFileNode(Persistable root, CreatorRegistry registry, IdentityMap cache2) throws AppException {
    super(root, registry);
    this.cache2 = cache2;
    init();
  }

  /**
   * The private constructor does not call init; cloneNested calls it once the child is built,
   * while the public constructor calls it itself.
   */
  private CachedFileNode(Persistable root, PropertyKindMatcher propertyStore, IdentityMap cache,
                              UniqueWriteTracker idProvider, CreatorRegistry registry, IdentityMap cache2)
      throws AppException {
    super(root, propertyStore, cache, idProvider, registry);

    Assertions2.notNull(cache2);

    this.cache2 = cache2;
  }

  public final Object cloneNested(Persistable node) throws AppException {
    CachedFileNode record = new CachedFileNode(node, strategy, cache, mapper, factory, cache2);
    record.init();

    return record;
  }

  public final Persistable resolveRootKey() throws AppException {
    // An entry in cache2 for root wins outright, and only a null lookup falls back to the
    // superclass resolution.
    Persistable node = (Persistable)cache2.get(root);

    if (node != null) {
      return node;
    }

    return super.resolveRootKey();
  }
}
