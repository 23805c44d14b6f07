/*
 * Keeps typed values in a HashMap keyed by name: the set methods store the object as given, null
 * included, and the read methods fetch it checked against the expected class.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A property store held in memory: what is written under a key is read back under it.
 */
public abstract class PropertyMap extends TypedPropertyWriter {
  private final Map properties = new HashMap();

  public final void putValue(String key, Object value) {
    properties.put(key, value);
  }

  /**
   * An absent key throws ConfigException, so the reads with a default fall back to it.
   */
  public final Object getValue(String key, Class type) throws AppException {
    // Uses containsKey rather than a null check, so a key stored with null reads back as null
    // instead of throwing.
    if (!properties.containsKey(key)) {
      throw new ConfigException("No property for key '" + key + "' found!");
    }
    Object value = properties.get(key);
    // Null passes the type check; a stored Integer read with readLong throws AppException, because
    // Integer is not an instance of Long.
    if (value != null && !type.isInstance(value)) {
      throw new AppException("Property '" + key + "' isn't of type " + type.getName() + "!");
    }
    return value;
  }

  public final Collection values() {
    // A live view of the map's values, so values put later show up in it.
    return properties.values();
  }

  public final Boolean readBoolean(String key) throws AppException {
    return (Boolean) getValue(key, Boolean.class);
  }

  public final Integer readInteger(String key) throws AppException {
    return (Integer) getValue(key, Integer.class);
  }

  public final Long readLong(String key) throws AppException {
    return (Long) getValue(key, Long.class);
  }

  public final String readString(String key) throws AppException {
    return (String) getValue(key, String.class);
  }

  public final void setBooleanObject(String key, Boolean value) {
    putValue(key, value);
  }

  public final void setIntegerObject(String key, Integer value) {
    putValue(key, value);
  }

  public final void setLongObject(String key, Long value) {
    putValue(key, value);
  }

  public final void setStringValue(String key, String value) {
    putValue(key, value);
  }
}
