/*
 * Delete action for a repository browser entry, bound to the Delete key. It is enabled only for a
 * non-root entry while no revision is set; performing it shows the deletion panel to the listener
 * and, if accepted, hands the context a delete task together with a task that rebuilds the entry's
 * view.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class RevisionFilter extends BaseCommand2 {
  private final DeletedItemPanel filter = new DeletedItemPanel();

  private final StatusSink revisionListener;

  public RevisionFilter(final StatusSink revisionListener) {
    Assertions2.notNull(revisionListener);
    this.revisionListener = revisionListener;

    setName(RepositoryBrowserText.getRemoveButtonText());

    setIcon(Icons.getRemoveIcon());
    setDescription(RepositoryBrowserText.getRemoveDescription());
    setKeyStrokeCodes(KeyEvent.VK_DELETE, 0);
  }

  public final boolean isEnabled(final ActionEvent2 event) {
    return isPending((SelectionContext) event);
  }

  public final void perform(final ActionEvent2 event) {
    applyFilter((SelectionContext) event);
  }

  private static boolean isPending(final SelectionContext context) {
    final Long revisionNumber = context.getRevision();
    final EntryBase entry = context.getEntry();

    // True only when there is no revision, an entry exists and it is not the repository root; e.g.
    // an entry selected at a fixed revision yields false.
    return !(revisionNumber != null || entry == null || entry.source.equals(RepoPath.ROOT));
  }

  private void applyFilter(final SelectionContext context) {
    final EntryBase entry = context.getEntry();
    if (entry == null) {
      return;
    }

    filter.onDeleted(entry.source);

    // If the listener rejects the panel, nothing is deleted.
    if (!revisionListener.accept(filter)) {
      return;
    }

    final WorkspaceController sourceBrowser = context.source;

    // Read only after the listener accepted the panel, then passed on to the delete task.
    final String format = filter.getRevisionFormatter();
    // The view task is built before the delete task and handed to it as its refresh step.
    final RepositoryTask refreshTask = sourceBrowser.createView(entry.node, null);
    context.onSelect(new DeleteTask(sourceBrowser.getCurrentLocation(), entry.source, format,
        sourceBrowser.statusModel, revisionListener, refreshTask));
  }
}
