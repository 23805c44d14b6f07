package talvatra;

/**
 * Holds the revision, URL and path choices. Every setter schedules a controller refresh so views
 * follow the change.
 */
public final class RevisionSelection extends PathNode {
  private final WorkspaceController controller;
  public final Editable2 colorManager;
  public Long revision;
  public String targetUrl;
  public RepoPath targetPath;

  public static RevisionSelection create(Editable2 coreCallbacks, WorkspaceController workspaceController) {
    return new RevisionSelection(coreCallbacks, workspaceController);
  }

  private RevisionSelection(Editable2 coreCallbacks, WorkspaceController workspaceController) {
    super(null, RepoPath.ROOT);
    // Both arguments are required.
    Assertions2.notNull(coreCallbacks);
    Assertions2.notNull(workspaceController);
    colorManager = coreCallbacks;
    controller = workspaceController;
  }

  public final void setRevision(Long revision) {
    this.revision = revision;
    this.controller.scheduleRefresh();
  }

  public final void setPath(String path) {
    this.targetUrl = path;
    this.controller.scheduleRefresh();
  }

  public final void setTarget(RepoPath rrpPathRef) {
    this.targetPath = rrpPathRef;
    this.controller.scheduleRefresh();
  }
}
