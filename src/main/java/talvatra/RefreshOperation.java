/*
 * Operation that rescans working-copy status for the directory containing one entry, showing a
 * "Refreshing" status and passing results through a WorkingCopyStatusUpdater. create builds the
 * request and run3 carries it out.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class RefreshOperation implements Operation {
  private final FileStatusInfo context;

  private final PendingChangeSet request;

  /**
   * The request holds only the entry's directory.
   */
  public static RefreshOperation create(FileStatusInfo active,
      ChangeEntry2 item) {
    PendingChangeSet set;

    set = new PendingChangeSet();
    set.markTouched(item.path.getParent());

    return new RefreshOperation(active, set);
  }

  private RefreshOperation(FileStatusInfo context, PendingChangeSet request) {
    this.context = context;
    this.request = request;
  }

  public final void run3(WorkingCopyRoot input, ClientFactory factory,
      ProgressListener2 reporter, CancelToken handler) throws SVNException {
    WorkingCopyStatusUpdater updater;

    reporter.setStatus(UiStrings.appendEllipsis("Refreshing"));

    // The updater is told whether the context already holds status.
    updater = new WorkingCopyStatusUpdater(context.hasStatus());

    new StatusScanner(context, input, factory, updater).scan(request, reporter,
        null, false);
  }
}
