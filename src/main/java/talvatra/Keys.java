package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of persisted properties. An object property is either owned ({@link #FIRST_KIND}) or a
 * reference ({@link #SECOND_KIND}); the other names are the same two kinds as their users call
 * them. The value kinds describe the items of a collection; their names are the type names that
 * {@link ElementWriter} writes.
 */
public final class Keys {
  private static final Map byName = new HashMap();

  public static final class KeyKind implements CloneFilter {
    private final String name;

    private KeyKind(String name) {
      this.name = name;
      byName.put(name, this);
    }

    public final boolean accepts(Object item) {
      return item == null || item instanceof Persistable;
    }

    public final String toString() {
      return name;
    }
  }

  private static final class ValueKind implements ObjectFilter {
    private final String name;
    private final Class type;

    private ValueKind(String name, Class type) {
      this.name = name;
      this.type = type;
      byName.put(name, this);
    }

    public final boolean accepts(Object item) {
      return item == null || type.isInstance(item);
    }

    public final String toString() {
      return name;
    }
  }

  public static final KeyKind FIRST_KIND = new KeyKind("object");
  public static final KeyKind SECOND_KIND = new KeyKind("ref");

  public static final KeyKind OBJECT = FIRST_KIND;
  public static final KeyKind NODE = FIRST_KIND;
  public static final KeyKind DEFAULT = FIRST_KIND;
  public static final KeyKind OBJECT_TYPE = FIRST_KIND;
  public static final KeyKind DEFAULT_FLAGS = FIRST_KIND;
  public static final KeyKind COMPARATOR_CLASS = FIRST_KIND;
  public static final KeyKind EXTERNAL_COMMAND = FIRST_KIND;
  public static final KeyKind externalCommandType = FIRST_KIND;
  public static final KeyKind STARTER_TYPE = FIRST_KIND;
  public static final KeyKind CONNECTOR_DEFAULT = FIRST_KIND;
  public static final KeyKind PERSISTENCE_CONTEXT = FIRST_KIND;
  public static final KeyKind PROJECT = FIRST_KIND;
  public static final KeyKind ENTRIES = FIRST_KIND;
  public static final KeyKind REFERENCE = SECOND_KIND;
  public static final KeyKind PROJECT_REF = SECOND_KIND;

  public static final ObjectFilter BOOLEAN = new ValueKind("boolean", Boolean.class);
  public static final ObjectFilter BYTE = new ValueKind("byte", Byte.class);
  public static final ObjectFilter CHARACTER = new ValueKind("char", Character.class);
  public static final ObjectFilter CHAR = CHARACTER;
  public static final ObjectFilter DOUBLE = new ValueKind("double", Double.class);
  public static final ObjectFilter FLOAT = new ValueKind("float", Float.class);
  public static final ObjectFilter INTEGER = new ValueKind("int", Integer.class);
  public static final ObjectFilter LONG = new ValueKind("long", Long.class);
  public static final ObjectFilter SHORT = new ValueKind("short", Short.class);
  public static final ObjectFilter STRING = new ValueKind("String", String.class);

  /**
   * The kind written under this name, or null for an unknown name.
   */
  public static ObjectFilter forName(String name) {
    return (ObjectFilter) byName.get(name);
  }

  private Keys() {
  }
}
