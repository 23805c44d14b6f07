package talvatra;

/**
 * The log options of one run, as chosen in the log options dialog: where the log ends, whether it
 * stops on copies, whether it runs from the working-copy root, the branch layout to follow, the
 * revision limit (null for none), the cache mode, whether unchanged revisions are skipped and
 * whether it starts at HEAD.
 */
public final class NodeSnapshot {
  public final AuthenticationProvider endRevision;
  public final boolean stopOnCopy;
  public final boolean isRecursive;
  public final RepositoryLayout layout;
  public final Integer limit;
  public final CacheMode cacheMode;
  public final boolean skipUnchanged;
  public final boolean logHead;

  public NodeSnapshot(AuthenticationProvider endRevision, boolean stopOnCopy, boolean isRecursive,
                      RepositoryLayout layout, Integer limit, CacheMode cacheMode, boolean skipUnchanged,
                      boolean logHead) {
    Assertions2.notNull(endRevision);
    Assertions2.notNull(cacheMode);
    this.endRevision = endRevision;
    this.stopOnCopy = stopOnCopy;
    this.isRecursive = isRecursive;
    this.layout = layout;
    this.limit = limit;
    this.cacheMode = cacheMode;
    this.skipUnchanged = skipUnchanged;
    this.logHead = logHead;
  }
}
