package talvatra;

/**
 * Holds the revision, URL and path choices. Every setter schedules a controller refresh so views
 * follow the change.
 */
public final class RevisionSelection extends PathNode {
  private final WorkspaceController controller;
  public final Editable2 owner;
  public Long revision;
  /**
   * The message of the last failed scan, shown in place of the root's icon; null after a good one.
   */
  public String path;
  public RepoPath target;
  public boolean active = true;
  public boolean closed;
  /**
   * True while the last scan succeeded; after a failed one the owner is told to refresh (the
   * browser window then asks for another repository).
   */
  public boolean refreshSuppressed;

  public static RevisionSelection create(Editable2 coreCallbacks, WorkspaceController workspaceController) {
    return new RevisionSelection(coreCallbacks, workspaceController);
  }

  private RevisionSelection(Editable2 coreCallbacks, WorkspaceController workspaceController) {
    super(null, RepoPath.ROOT);
    // Both arguments are required.
    Assertions2.notNull(coreCallbacks);
    Assertions2.notNull(workspaceController);
    owner = coreCallbacks;
    controller = workspaceController;
  }

  public final void setRevision(Long revision) {
    this.revision = revision;
    this.controller.scheduleRefresh();
  }

  public final void setPath(String path) {
    this.path = path;
    this.refreshSuppressed = path == null;
    this.controller.scheduleRefresh();
  }

  public final void setTarget(RepoPath rrpPathRef) {
    this.target = rrpPathRef;
    this.controller.scheduleRefresh();
  }
}
