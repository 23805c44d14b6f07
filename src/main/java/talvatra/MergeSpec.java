package talvatra;

/**
 * What a merge from URLs applies: the differences from the source location at its revision to
 * the target location at its revision (null revisions are HEAD).
 */
public final class MergeSpec {
  public final RepositoryLocation2 sourceLocation;
  public final Long sourceRevision;
  public final RepositoryLocation2 targetLocation;
  public final Long targetRevision;
  public final boolean force;
  public final boolean ignoreAncestry;

  public MergeSpec(RepositoryLocation2 sourceLocation, Long sourceRevision, RepositoryLocation2 targetLocation, Long targetRevision, boolean force, boolean ignoreAncestry) {
    Assertions2.notNull(sourceLocation);
    Assertions2.notNull(targetLocation);
    this.sourceLocation = sourceLocation;
    this.sourceRevision = sourceRevision;
    this.targetLocation = targetLocation;
    this.targetRevision = targetRevision;
    this.force = force;
    this.ignoreAncestry = ignoreAncestry;
  }
}
