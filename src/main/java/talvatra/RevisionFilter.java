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

  public final boolean isEnabled(final ActionEvent2 fc) {
    return isPending((SelectionContext) fc);
  }

  public final void perform(final ActionEvent2 fc) {
    applyFilter((SelectionContext) fc);
  }

  /**
   * Enabled only when no revision number is set, an entry is selected, and its path is not the
   * repository root.
   */
  private static boolean isPending(final SelectionContext rz) {
    final Long revisionNumber = rz.getRevision();
    final EntryBase entry = rz.getEntry();

    return !(revisionNumber != null || entry == null || entry.source.equals(RepoPath.ROOT));
  }

  private void applyFilter(final SelectionContext rz) {
    final EntryBase entry = rz.getEntry();
    if (entry == null) {
      return;
    }

    filter.onDeleted(entry.source);

    // The listener can refuse, in which case nothing is scheduled.
    if (!revisionListener.accept(filter)) {
      return;
    }

    final WorkspaceController sourceBrowser = rz.source;

    final String format = filter.getRevisionFormatter();
    // The refresh task is built first and handed to the delete task, which gets the current
    // location, path and format.
    final RepositoryTask refreshTask = sourceBrowser.createView(entry.node, null);
    rz.onSelect(new DeleteTask(sourceBrowser.getCurrentLocation(), entry.source, format,
        sourceBrowser.statusModel, revisionListener, refreshTask));
  }
}
