/*
 * An ObjectCloner that records each cloned root in a shared IdentityMap, keyed by the clone and
 * mapped to its source.
 */
package talvatra;

public final class CopyableContext extends ObjectCloner {
  private final IdentityMap identities;

  public CopyableContext(Persistable source, IdentityMap identities, CreatorRegistry registry)
      throws AppException {

    super(source, registry);

    this.identities = identities;
    // init runs only after identities is set, because it may record identities through
    // cloneRootObject.
    init();
  }

  private CopyableContext(Persistable source, PropertyKindMatcher strategy,
                          IdentityMap cache, UniqueWriteTracker mapper,
                          CreatorRegistry factory, IdentityMap identities) {

    super(source, strategy, cache, mapper, factory);

    Assertions2.notNull(identities);
    this.identities = identities;
  }

  public Object cloneNested(Persistable source) throws AppException {
    // The nested context shares strategy, cache, mapper, factory and identity map with this one.
    // The context itself is returned, not a cloned object.
    CopyableContext copier = new CopyableContext(source, this.strategy, this.cache, this.mapper, this.factory, this.identities);

    copier.init();

    return copier;
  }

  public Persistable cloneRootObject() throws AppException {
    Persistable result = super.cloneRootObject();

    this.identities.put(result, this.root);

    return result;
  }
}
