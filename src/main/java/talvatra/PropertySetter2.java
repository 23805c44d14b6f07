/*
 * Declares the writes a Persistable makes, each under a key: primitive and boxed values, strings,
 * nested Persistable objects and collections, any of which may fail with AppException.
 */
package talvatra;

import java.util.Collection;

/**
 * The sink that a {@link Persistable} writes its properties to.
 */
public interface PropertySetter2 {
  public void setBooleanValue(String key, boolean value) throws AppException;

  public void setIntegerValue(String key, int value) throws AppException;

  public void setLongValue(String key, long value) throws AppException;

  /**
   * The boxed forms can carry null, which the primitive forms cannot.
   */
  public void setBooleanObject(String key, Boolean value) throws AppException;

  public void setIntegerObject(String key, Integer value) throws AppException;

  public void setLongObject(String key, Long value) throws AppException;

  public void setStringValue(String key, String value) throws AppException;

  public void setObject(String key, Persistable value, CloneFilter kind) throws AppException;

  public void setCollection(String key, Collection values, ObjectFilter kind) throws AppException;
}
