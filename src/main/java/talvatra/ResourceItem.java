/*
 * Holds a repository path together with its change type and its start and end locations and
 * revisions, all in final fields. Through NamedValue it exposes the path's name as the name and
 * the repository node as the value.
 */
package talvatra;

/**
 * A repository file.
 */
public class ResourceItem implements NamedValue {

  /**
   * Returned by getValue. This field is not checked for null.
   */
  public final ChangeNode repository;
  private final RepositoryPath location;
  public final ChangeType2 kind;
  public final RepositoryLocation2 startValue;
  public final long startNumber;
  public final RepositoryLocation2 endValue;
  public final long endNumber;

  public ResourceItem(ChangeNode repository,
                      RepositoryPath location,
                      ChangeType2 changeType,
                      RepositoryLocation2 start,
                      long start_rev,
                      RepositoryLocation2 end,
                      long end_rev) {
    // Only location is required to be non-null, because getName dereferences it.
    Assertions2.notNull(location);
    this.repository = repository;
    this.location = location;

    this.kind = changeType;

    this.startValue = start;
    this.startNumber = start_rev;

    this.endValue = end;
    this.endNumber = end_rev;
  }

  /**
   * The name comes from the location path, not from the repository node.
   */
  public final String getName() {
    return location.getName();
  }

  public final Object getValue() {
    return repository;
  }
}
