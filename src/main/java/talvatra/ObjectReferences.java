package talvatra;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Names the objects of a graph being written: the type "@id" of its class in the registry, and one
 * number per object, written as "_ID_n" where the object is written and "_REF_n" where it is
 * referenced.
 */
public final class ObjectReferences {
  private final CreatorRegistry registry;
  private final Map numbers = new IdentityHashMap();
  private final Map written = new IdentityHashMap();

  public ObjectReferences(CreatorRegistry registry) {
    Assertions2.notNull(registry);
    this.registry = registry;
  }

  public final String nameOf(Persistable object) throws AppException {
    return "@" + registry.getIdentifier(object);
  }

  public final String idOf(Persistable object) {
    written.put(object, object);
    return "_ID_" + numberOf(object);
  }

  public final String referenceOf(Persistable object) {
    return "_REF_" + numberOf(object);
  }

  /**
   * Every referenced object must also have been written, or its references would read back as
   * null.
   */
  public final void verifyWritten(Persistable root) throws AppException {
    for (Iterator iterator = numbers.keySet().iterator(); iterator.hasNext(); ) {
      Object object = iterator.next();
      if (!written.containsKey(object)) {
        throw new AppException("Object '" + object + "' is referenced from '" + root + "' but not written.");
      }
    }
  }

  private Long numberOf(Persistable object) {
    Long number = (Long) numbers.get(object);
    if (number == null) {
      number = new Long(numbers.size() + 1);
      numbers.put(object, number);
    }
    return number;
  }
}
