package talvatra;

/**
 * Add Tag: copies the selected working-copy directory, with its local changes, to a new tag.
 */
public final class AddTagAction extends CreateTagAction {
  public AddTagAction(HostFrame target, ProjectStateChecker stateChecker) {
    super(target, stateChecker);
    setName(TagStrings.getAddTagName());
    setIcon(Icons.getRevertIcon());
    setDescription(TagStrings.getAddTagDescription());
  }

  public final void execute(HostFrame target, RepoPath path) {
    StatusPanel panel = new StatusPanel(TagStrings.getAddTagTitle(), target, false);
    // Declining the dialog starts nothing.
    if (!target.getUiHandler().accept(panel)) {
      return;
    }
    OperationTask.start(target.getDocument(), panel.createTask(path), ChangeNotifier.createDefault("Add Tag"));
  }
}
