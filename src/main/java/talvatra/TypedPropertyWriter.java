/*
 * Abstract store that adds primitive setters. Each one boxes its value and delegates to the
 * matching object setter of PropertySetter2, which a subclass provides.
 */
package talvatra;

/**
 * A <code>TypedPropertyStore</code> allowing to write properties.
 */
public abstract class TypedPropertyWriter extends TypedPropertyStore implements PropertySetter2 {
    public final void setBooleanValue(String key, boolean value) throws AppException {
        // The shared Boolean constants are passed instead of new Boolean instances.
        setBooleanObject(key, value ? Boolean.TRUE : Boolean.FALSE);
    }

    public final void setIntegerValue(String key, int value) throws AppException {
        setIntegerObject(key, new Integer(value));
    }

    public final void setLongValue(String key, long value) throws AppException {
        setLongObject(key, new Long(value));
    }
}
