/*
 * A directory chooser task for copying. Each chosen destination becomes a MoveOperation2 that is
 * given the true flag and the caller's copy flag.
 */
package talvatra;

public final class TreeItemFactory extends DirectoryChooserTask {
  public TreeItemFactory(ProjectContext context) {
    super(context, OperationTexts.getCopyDirectoryTitle(), OperationTexts.getCopyAction(), false);
  }

  public final MoveOperation2 createTarget(StatusTreeNode target, RepoPath path, boolean copy) {
    return new MoveOperation2(target, path, true, copy);
  }
}
