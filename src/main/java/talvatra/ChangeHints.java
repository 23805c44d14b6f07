/*
 * Decides when Commit is offered and opens one of two wizards: one for selected files and one for
 * a single directory. Each wizard is created on first use and then kept. Both paths end in
 * commit(), which confirms the dialog and, if the message is blank, asks again. It then remembers
 * the message and starts a CommitOperation with the kept changes.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * "Commit": the Commit wizard collects the changes of the selected files or of the selected
 * directory, then CommitOperation commits those the user kept, with the message entered.
 */
public final class ChangeHints extends SelectionHandler {
  private final NodeProvider layouts;
  private final RepositoryHolder clients;
  private final Tagged queue;
  private final ContextProvider settings;
  private final StatusSink dialogs;
  private ExcludeListOperation fileDialog;
  private FolderCommit folderDialog;

  public ChangeHints(NodeProvider layouts, RepositoryHolder clients, Tagged queue, ContextProvider settings, StatusSink dialogs) {
    Assertions2.notNull(dialogs);
    this.layouts = layouts;
    this.clients = clients;
    this.queue = queue;
    this.settings = settings;
    this.dialogs = dialogs;
    setName(CommitLabels.commitLabel());
    setIcon(Icons.getCommitIcon());
    setDescription(CommitLabels.commitDescription());
  }

  /**
   * Files qualify when every selected item has a committable status, unversioned items included.
   * Otherwise, exactly one selected directory whose status is in that set qualifies.
   */
  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isSubsetOf(CommitOperation.COMMITTABLE_WITH_UNVERSIONED)
        || (folders.isSingleSelected(true) && folders.isSingleWithinSet(CommitOperation.COMMITTABLE_STATUSES_WITH_UNVERSIONED, true));
  }

  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
    // The same file wizard is reused on later commits. loadExcludedPaths refreshes it from the
    // current context before it is shown.
    if (fileDialog == null) {
      fileDialog = new ExcludeListOperation(layouts, clients, queue, settings);
    }
    fileDialog.loadExcludedPaths(context);
    commit(context.target, fileDialog);
  }

  public final void dispatchValue(ActionContext context, SelectionState folders) {
    if (folderDialog == null) {
      folderDialog = new FolderCommit(layouts, clients, queue, settings);
    }
    // Context and folder are set before commit, because getExcludedPaths reads folder when the
    // wizard needs it.
    folderDialog.setContext(context.target);
    folderDialog.folder = folders.getSingleItem();
    commit(context.target, folderDialog);
  }

  private void commit(ProjectContext target, ExcludeListBase dialog) {
    // Nothing happens if confirmTagCommit declines or the user does not accept the dialog.
    if (!dialog.confirmTagCommit() || !dialogs.accept(dialog)) {
      return;
    }
    // A message that is empty or only white space needs one more confirmation. If the user
    // declines, the method returns without committing.
    if (dialog.getMessage().trim().length() == 0
        && !dialogs.matchRecord(CommitLabels.noMessageWarning(), CommitLabels.commitReminderTitle(), CommitLabels.continueLabel(), false)) {
      return;
    }
    CommitSettings commitSettings = settings.getRootNode();
    // Kept until the commit succeeds, so a failed commit offers the message again.
    commitSettings.setCustomMessage(dialog.getMessage());
    // The message is also added to the history of previous log messages.
    commitSettings.addPreviousLogMessage(dialog.getMessage());
    // CommitActions supplies both the handler and the command that the started task runs with.
    CommitActions actions = new CommitActions(target);
    OperationTask.startWithHandler(target, new CommitOperation(dialog.getChanges(), dialog.getMessage(), dialog.isKeepLocks(),
        commitSettings), actions, actions.commitCommand);
  }

  /**
   * The wizard for a directory, where the options page offers recursion.
   */
  private static final class FolderCommit extends ExcludeListBase {
    StatusTreeNode folder;

    FolderCommit(NodeProvider layouts, RepositoryHolder clients, Tagged queue, ContextProvider settings) {
      super(new SettingsPanel6(settings, true), layouts, clients, queue, settings);
    }

    public Set getExcludedPaths() {
      // Returns a new, modifiable set holding only the selected directory.
      return new HashSet(Collections.singleton(folder));
    }
  }
}
