/*
 * Persisted working-copy scan option: a single flag written and read under the key "scanRootOnly".
 */
package talvatra;

/**
 * Stores options for working copy scanning.
 */
public final class ScanOptions implements Persistable {
    public boolean scanRootOnly;

    public final void writeTo(final PropertySetter2 setter) throws AppException {
        setter.setBooleanValue("scanRootOnly", this.scanRootOnly);
    }

    public final void readFrom(final TypedPropertyStore abstractPropertyValues) throws AppException {
        // The current field value is passed as the fallback, so an absent key leaves the flag
        // unchanged.
        this.scanRootOnly = abstractPropertyValues.readBooleanOrDefault("scanRootOnly", this.scanRootOnly);
    }
}
