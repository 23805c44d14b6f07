/*
 * Factory callback that returns a new Persistable and may throw AppException; KnownTypesRegistry
 * registers one of these per type name.
 */
package talvatra;

public interface PersistableCreator
{
  Persistable create() throws AppException;
}
