package talvatra;

import java.util.Collection;

/**
 * Base class to access typed properties.
 */
public abstract class TypedPropertyStore {

  /**
   * Reads a boolean of a property.
   *
   * @param name the name of the property.
   * @return the boolean value of the given property. May be <code>null</code>.
   * @throws AppException if an error occurs
   */
  public abstract Boolean readBoolean(String name) throws AppException;

  /**
   * Reads an integer of a property.
   *
   * @param name the name of the property.
   * @return the integer value of the given property. May be <code>null</code>.
   * @throws AppException if an error occurs
   */
  public abstract Integer readInteger(String name) throws AppException;

  /**
   * Reads a long of a property.
   *
   * @param name the name of the property.
   * @return the long value of the given property. May be <code>null</code>.
   * @throws AppException if an error occurs
   */
  public abstract Long readLong(String name) throws AppException;

  /**
   * Reads an string of a property.
   *
   * @param name the name of the property.
   * @return the string value of the given property. May be <code>null</code>.
   * @throws AppException if an error occurs
   */
  public abstract String readString(String name) throws AppException;

  /**
   * Reads an object of a property.
   *
   * @param name the name of the property.
   * @param reader object reader
   * @return the object value of the given property. May be <code>null</code>.
   * @throws AppException if an error occurs
   */
  public abstract Persistable readObject(String name, CloneFilter reader) throws AppException;

  /**
   * Reads a collection of a property.
   *
   * @param name the name of the property.
   * @param filter filter for the retrieved items
   * @return the collection for the given property. May be <code>null</code>.
   * @throws AppException if an error occurs
   */
  public abstract Collection readCollection(String name,
      ObjectFilter filter) throws AppException;

  /**
   * Reads a boolean of a property. If a configuration error occurs the default value is returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the boolean value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readBoolean(String)
   */
  public final Boolean readBooleanOrNull(String name,
      Boolean defaultValue) throws AppException {
    // Only ConfigException is reported and replaced by the default; other exceptions propagate. A
    // null result is returned as is.
    try {
      return readBoolean(name);
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads an boolean of a property or the specified default value if the value is
   * <code>null</code>. If a configuration error occurs the default value is also returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the boolean value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readBoolean(String)
   */
  public final boolean readBooleanOrDefault(String name, boolean defaultValue) throws AppException {
    // The default covers both a missing value (null) and a ConfigException.
    try {
      Boolean value = readBoolean(name);
      if (value == null) {
        return defaultValue;
      }
      return value.booleanValue();
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads an integer of a property. If a configuration error occurs the default value is returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the integer value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readInteger(String)
   */
  public final Integer readIntegerOrNull(String name,
      Integer defaultValue) throws AppException {
    // Unlike readIntOrDefault, a null value is returned unchanged; the default applies only after
    // a ConfigException.
    try {
      return readInteger(name);
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads an integer of a property or the specified default value if the value is
   * <code>null</code>. If a configuration error occurs the default value is also returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the integer value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readInteger(String)
   */
  public final int readIntOrDefault(String name, int defaultValue) throws AppException {
    // For example, no stored value or a ConfigException gives defaultValue, and a stored 5 gives
    // 5.
    try {
      Integer value = readInteger(name);
      if (value == null) {
        return defaultValue;
      }
      return value.intValue();
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads a long of a property. If a configuration error occurs the default value is returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the long value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readLong(String)
   */
  public final Long readLongOrNull(String name,
      Long defaultValue) throws AppException {
    // A null value is returned unchanged; the default applies only after a ConfigException.
    try {
      return readLong(name);
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads an long of a property or the specified default value if the value is
   * <code>null</code>. If a configuration error occurs the default value is also returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the long value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readLong(String)
   */
  public final long readLongOrDefault(String name,
      long defaultValue) throws AppException {
    // Both null and a ConfigException yield defaultValue.
    try {
      Long value = readLong(name);
      if (value == null) {
        return defaultValue;
      }
      return value.longValue();
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads an string of a property. If a configuration error occurs the default value is returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value.
   * @return the string value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readString(String)
   */
  public final String readStringOrDefault(String name, String defaultValue) throws AppException {
    // A null string is returned as null; the default applies only after a ConfigException.
    try {
      return readString(name);
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads an object of a property. If a configuration error occurs the default value is returned.
   *
   * @param name the name of the property.
   * @param defaultValue the default value. May be <code>null</code>.
   * @param reader object reader
   * @return the object value of the given property or the given default value.
   * @throws AppException if a fatal error occurs
   * @see #readObject(String, CloneFilter)
   */
  public final Persistable readObjectOrDefault(
    String name,
    Persistable defaultValue,
    CloneFilter reader) throws AppException {
    // A null object from readObject is returned as is, not replaced by the default.
    try {
      return readObject(name, reader);
    } catch (ConfigException e) {
      reportError(e);
      return defaultValue;
    }
  }

  /**
   * Reads a collection of a property into the specified collection. If a configuration error occurs the
   * specified collection is not modified.
   *
   * @param name the name of the property.
   * @param collection a collection to store the values in. Must not be <code>null</code>.
   * @param filter filter for the retrieved items
   * @return the filled collection
   * @throws AppException if a fatal error occurs
   * @see #readCollection(String, ObjectFilter)
   */
  public final Collection readCollectionInto(String name,
      Collection collection,
      ObjectFilter filter) throws AppException {
    // A null target is rejected before anything is read.
    if (collection == null) {
      // do not accept null here -> this is the programming error
      throw new AppException("Collection for key '" + name + "' must not be null.");
    }
    Collection values;
    try {
      values = readCollection(name, filter);
    } catch (ConfigException e) {
      // On ConfigException the target collection is returned unmodified.
      reportError(e);
      return collection;
    }

    // Cleared before filling, so a null result leaves the collection empty rather than unchanged.
    collection.clear();
    if (values != null) {
      // Any exception from addAll becomes AppException. By then the collection is already cleared
      // and may be partly filled.
      try {
        collection.addAll(values);
      } catch (Exception e) {
        AppException ex = new AppException("Invalid type found for '" + name + "'.");
        throw ex;
      }
    }

    return collection;
  }

  /**
   * Reports the specified exception. The default implementation prints its message to the error stream.
   *
   * @param e the exception to report
   * @throws AppException if a fatal problem occurs
   */
  public void reportError(ConfigException e) throws AppException {
    // Subclasses may override this to report elsewhere or to throw, which turns the error into a
    // fatal one.
    System.err.println(e.getMessage());
  }

}
