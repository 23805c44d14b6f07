package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * "Update" for the selected files or the selected folder: the Update dialog picks the revision
 * (and, for a folder, recursion), then UpdateAction runs on the project's task queue. Files and
 * folders each keep their own dialog, so each remembers its own choice.
 */
public final class UpdateHelper extends SelectionHandler {
  /**
   * The folder states an update takes: a stopped update leaves folders incomplete, and updating
   * again resumes it.
   */
  static final Set UPDATABLE_STATUSES = FileStatus.withAll(FileStatus.notAddedStatuses, new FileStatus[] {FileStatus.incomplete});
  private final ProjectContext context;
  private UpdateOptionsPanel filePanel;
  private UpdateOptionsPanel folderPanel;

  public UpdateHelper(ProjectContext context) {
    Assertions2.notNull(context);
    this.context = context;
    setName(UiStrings.appendEllipsis("Update"));
    setIcon(Icons.getUpdateIcon());
    setDescription("Update the selected files or directory from the repository.");
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isAllMode2() || folders.isSingleWithinSet(UPDATABLE_STATUSES, true);
  }

  public final void dispatchItem(ActionContext action, SelectionState2 selection) {
    if (filePanel == null) {
      filePanel = new UpdateOptionsPanel(context);
    }
    if (!action.target.getSettings().accept(filePanel)) {
      return;
    }
    List tasks = new ArrayList();
    for (Iterator it = selection.items.iterator(); it.hasNext();) {
      tasks.add(new TargetRecord((ChangeEntry2) it.next(), false));
    }
    start(action.target, tasks, filePanel);
  }

  public final void dispatchValue(ActionContext action, SelectionState folders) {
    if (folderPanel == null) {
      folderPanel = new UpdateOptionsPanel(context);
    }
    if (!action.target.getSettings().accept(folderPanel)) {
      return;
    }
    start(action.target, Collections.singletonList(new TargetRecord(folders.getSingleItem(), folderPanel.isRecursive())),
        folderPanel);
  }

  /**
   * The panel goes back to HEAD when the update completes.
   */
  public static void start(ProjectContext target, List tasks, UpdateOptionsPanel panel) {
    UpdateEventHandler handler = new UpdateEventHandler(panel, null, new CommitEventTracker(target));
    OperationTask.startWithHandler(target, new UpdateAction(tasks, panel.getRevision()),
        ChangeNotifier.create("Update", handler, true), handler);
  }
}
