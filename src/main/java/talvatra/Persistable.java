/*
 * Contract for objects that write their state to a PropertySetter2 and read it back from a
 * TypedPropertyStore, either step able to fail with AppException.
 */
package talvatra;

public interface Persistable
{
  public abstract void writeTo( PropertySetter2 propertySetter ) throws AppException;

  public abstract void readFrom( TypedPropertyStore typedPropertyStore ) throws AppException;
}
