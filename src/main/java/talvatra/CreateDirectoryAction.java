/*
 * Renames a directory through a name dialog. setParentModel supplies the node and prefills its
 * name, and createResult turns the entered name into a move within the same parent.
 */
package talvatra;

public final class CreateDirectoryAction extends FileNameDialog {

  private StatusTreeNode parentModel;

  public CreateDirectoryAction() {
    super(OperationTexts.getRenameDirectoryTitle(), OperationTexts.getDirectoryNameLabel());
  }

  public final BackgroundTask createResult(String newName, boolean recursive) {
    RepoPath path = parentModel.path2;
    // An unchanged name shows an error and returns null, so no move task is created.
    if (Comparisons.equalsNullSafe(path.getName(), newName)) {
      showError("Please enter a different directory name.");
      return null;
    }

    return new MoveOperation2(parentModel, RepoPath.resolvePath(path.getParent(), newName), false, recursive);
  }

  public final void setParentModel(StatusTreeNode uiEntry) {
    parentModel = uiEntry;
    setName(uiEntry.getName());
  }
}
