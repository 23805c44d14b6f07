/*
 * Refreshes the holder with the comparator on the calling thread, then queues work on the Swing
 * event thread that reloads the browser's profiles from that holder and refreshes the preview
 * table. holder is public and must be set before execute. The static getters are how the queued
 * runnable reads the task's fields.
 */
package talvatra;

import javax.swing.SwingUtilities;

public final class RefreshTask {
  private final BuiltInComparator comparator;
  private final ProfileBrowserPanel browser;
  private final DiffPreviewPanel table;
  public RefreshableList holder;

  public RefreshTask(BuiltInComparator comparator, ProfileBrowserPanel profileBrowserPanelRef, DiffPreviewPanel diffPreviewPanelRef) {
    this.comparator = comparator;
    this.browser = profileBrowserPanelRef;
    this.table = diffPreviewPanelRef;
  }

  public final void execute() {
    this.holder.refresh(this.comparator);
    SwingUtilities.invokeLater(new Runnable() {
      public final void run() {
        RefreshTask.getBrowser(RefreshTask.this).loadProfiles(RefreshTask.getHolder(RefreshTask.this));
        RefreshTask.getTable(RefreshTask.this).refresh();
      }
    });
  }

  public static RefreshableList getHolder(RefreshTask refreshTaskRef) {
    return refreshTaskRef.holder;
  }

  public static ProfileBrowserPanel getBrowser(RefreshTask refreshTaskRef) {
    return refreshTaskRef.browser;
  }

  public static DiffPreviewPanel getTable(RefreshTask refreshTaskRef) {
    return refreshTaskRef.table;
  }
}
