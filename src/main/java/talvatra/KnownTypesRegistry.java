/*
 * Registers two persistable type names, each with its class and a creator that returns a new empty
 * instance.
 */
package talvatra;

public final class KnownTypesRegistry extends CreatorRegistry
{
  public static Class entryClass;
  public static Class listClass;

  public KnownTypesRegistry()
  {
    // The component type of an empty RangeSet array is RangeSet.class; it is cached in the static
    // field on first construction and reused after.
    registerCreatorWithClass("KnownRevisionList", listClass != null ? listClass : (listClass = new RangeSet[0].getClass().getComponentType()), new PersistableCreator()
    {
      public Persistable create() { return new RangeSet(); }
    });

    registerCreatorWithClass("SuTmateKnownRevisionEntry", entryClass != null ? entryClass : (entryClass = new LongRange[0].getClass().getComponentType()), new PersistableCreator()
    {
      public Persistable create() { return new LongRange(); }
    });
  }
}
