/*
 * Save action for two side-by-side editors. It registers itself as an update listener on both
 * editors' undo managers so that perform re-evaluates its enabled state after each update. When
 * run, it asks the reporter to confirm a SaveChangesPanel that is preselected with the changed
 * sides. It then writes each side the user selected through that side's ContentSaver and records
 * that side's saved state. Finally it refreshes the enabled flag and tells the ModifiedListener.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.IOException;

public final class ConnectionAwareAction extends BaseAction implements Performable {
  private final SaveChangesPanel state;

  private final ContentSaver leftSaver;
  private final ContentSaver rightSaver;
  private final ModifiedListener listener;
  private final StatusSink reporter;
  private final UndoManager localStatus, remoteStatus;
  /**
   * Private token objects passed to hasChangedSince and saveState, one per side, so that each
   * side's saved state is tracked separately.
   */
  private final Object localLock = new Object();
  private final Object remoteLock = new Object();

  public ConnectionAwareAction(ContentSaver leftSaver, ContentSaver rightSaver, ModifiedListener listener, DiffPanels panels, StatusSink reporter) {
    this.state = new SaveChangesPanel();
    this.leftSaver = leftSaver;
    this.rightSaver = rightSaver;
    this.listener = listener;
    this.reporter = reporter;

    this.localStatus = panels.getLeftView().undoManager;
    localStatus.editor.addUpdateListener(this);

    this.remoteStatus = panels.getRightView().undoManager;
    remoteStatus.editor.addUpdateListener(this);

    setName(ConnectionMessages.getActionName());
    setDescription(ConnectionMessages.getDescription());
    setIcon(CompareIcons2.getSaveIcon());
    setKeyStrokeCodes(KeyEvent.VK_S, Accelerators.acceleratorModifier);
  }

  public final void perform2() {
    apply(true, true);
  }

  /**
   * This is the update callback registered in the constructor, so the enabled flag follows the
   * edits.
   */
  public final void perform() {
    setEnabled(isAvailable());
  }

  /**
   * Returns true at once when neither side has changed; otherwise it returns the result of the
   * save, which is false if the user declines or a write fails.
   */
  public final boolean ensureReady() {
    if (!isAvailable()) {
      return true;
    }

    return apply(true, true);
  }

  private boolean isAvailable() {
    if (localStatus.hasChangedSince(localLock)) {
      return true;
    } else {
      return remoteStatus.hasChangedSince(remoteLock);
    }
  }

  private boolean apply(boolean left, boolean right) {
    boolean localEnabled = localStatus.hasChangedSince(localLock);
    boolean remoteEnabled = remoteStatus.hasChangedSince(remoteLock);
    // Only sides that changed are preselected. The selection is read back after accept, so
    // whatever the panel holds at that point decides what gets written.
    state.setSelected(left && localEnabled, right && remoteEnabled);
    if (!reporter.accept(state)) {
      return false;
    }

    if (state.isLeftSelected()) {
      // If the left write fails, the method returns before the right side is tried and before the
      // enabled state and listener are updated.
      if (!writeTo(leftSaver, localStatus)) {
        return false;
      }

      // saveState runs only after a successful write, so a side whose write failed still counts as
      // changed.
      localStatus.saveState(localLock);
    }

    if (state.isRightSelected()) {
      if (!writeTo(rightSaver, remoteStatus)) {
        return false;
      }

      remoteStatus.saveState(remoteLock);
    }

    // The result is recomputed rather than assumed false, because a side left unselected in the
    // panel may still hold changes.
    boolean modified = isAvailable();
    setEnabled(modified);
    listener.modifiedChanged(modified);

    return true;
  }

  private boolean writeTo(final ContentSaver saver, final UndoManager status) {
    try {
      saver.write(status.editor.getDocument());
      return true;
    } catch (IOException e) {
      // The failure text and title are handed to reporter.removeEntry, and false stops the
      // remaining saves.
      reporter.removeEntry(ConnectionMessages.describe(e), ConnectionMessages.getErrorTitle());
      return false;
    }
  }

}
