package talvatra;

/**
 * The view flags of a project window that the remote-state actions switch: whether the remote
 * state is shown (recursive) and whether the scans include externals.
 */
public final class FlagsModel {
  private boolean recursive;
  private boolean includeExternals;

  public final void setRecursive(boolean recursive) {
    this.recursive = recursive;
  }

  public final void setIncludeExternals(boolean includeExternals) {
    this.includeExternals = includeExternals;
  }
}
