/*
 * Two-way registry for persistence. The class-to-identifier map is used by getIdentifier, and the
 * identifier-to-PersistableCreator map is used by create. Lookups of unknown keys throw
 * AppException. Registering the same pair again is allowed, while a conflicting pair trips an
 * assertion, so registration only ever adds entries.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CreatorRegistry {
  /**
   * Shared creator used by registerDummy, so that the identifier is known but create on it throws
   * ConfigException.
   */
  private static final DummyCreator DUMMY_CREATOR = new DummyCreator(null);

  private final Map classIds = new HashMap();
  private final Map creators = new HashMap();

  public final String getIdentifier(Persistable object) throws AppException {
    Class clazz = object.getClass();
    String classId = (String) classIds.get(clazz);
    if (classId == null) {
      throw new AppException("No class identifier found for class " + clazz.getName());
    }
    return classId;
  }

  public final Persistable create(String classId) throws AppException {
    PersistableCreator creator = (PersistableCreator) creators.get(classId);
    if (creator == null) {
      throw new AppException("No creator found for name '" + classId + "'");
    }
    return creator.create();
  }

  /**
   * Read-only views of the live maps.
   */
  public final Map getClassIds() {
    return Collections.unmodifiableMap(classIds);
  }

  public final Map getCreators() {
    return Collections.unmodifiableMap(creators);
  }

  public final void registerDummy(String classId) {
    this.registerCreatorWithClass(classId, null, DUMMY_CREATOR);
  }

  public final void registerCreator(String classId, PersistableCreator creator) {
    this.registerCreatorWithClass(classId, null, creator);
  }

  /**
   * Example: after registering ("a", Foo.class, c), repeating it passes, while ("b", Foo.class, c)
   * asserts because Foo already maps to "a". A null class registers only the creator.
   */
  public final void registerCreatorWithClass(String classId, Class clazz, PersistableCreator creator) {
    Assertions2.notNull(classId);
    Assertions2.notNull(creator);
    if (clazz != null) {
      if (classIds.get(clazz) != null) {
        String existingClassId = (String) classIds.get(clazz);
        Assertions2.isTrue(existingClassId.equals(classId));
        Assertions2.notNull(creators.get(classId));
      } else {
        this.classIds.put(clazz, classId);
      }
    }
    if (creators.get(classId) != null) {
      PersistableCreator existingCreator = (PersistableCreator) creators.get(classId);
      Assertions2.isTrue(existingCreator.equals(creator));
    } else {
      this.creators.put(classId, creator);
    }
  }

  /**
   * Entries tied to a class are copied first. The creator map is copied so that those identifiers
   * can be struck off, which leaves only the class-less creators for the second loop.
   */
  public final void registerAll(CreatorRegistry registry) {
    Map registryClazzIds = registry.getClassIds();
    Map registryCreators = new HashMap(registry.getCreators());
    Iterator i = registryClazzIds.keySet().iterator();
    while (i.hasNext()) {
      Class clazz = (Class) i.next();
      String classId = (String) registryClazzIds.get(clazz);
      PersistableCreator creator = (PersistableCreator) registryCreators.get(classId);
      this.registerCreatorWithClass(classId, clazz, creator);
      registryCreators.remove(classId);
    }
    i = registryCreators.keySet().iterator();
    while (i.hasNext()) {
      String classId = (String) i.next();
      this.registerCreator(classId, (PersistableCreator) registryCreators.get(classId));
    }
  }
}
