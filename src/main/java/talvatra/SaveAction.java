package talvatra;

import java.awt.event.KeyEvent;
import java.io.IOException;

/**
 * Saves the merged file of the conflict solver. It is enabled while the merged text has changed
 * since it was loaded or last saved.
 */
public final class SaveAction extends BaseAction implements Performable {
  private final ModifiedListener listener;
  private final StatusSink sink;
  private final Object stateToken = new Object();
  private UndoManager undoManager;
  private ContentSaver saver;
  private boolean written;

  public SaveAction(ModifiedListener listener, StatusSink sink) {
    Assertions2.notNull(listener);
    Assertions2.notNull(sink);
    this.listener = listener;
    this.sink = sink;
    setName(SaveStrings.saveLabel());
    setDescription(SaveStrings.saveDescription());
    setIcon(CompareIcons2.getSaveIcon());
    setKeyStrokeCodes(KeyEvent.VK_S, Accelerators.acceleratorModifier);
    setEnabled(false);
  }

  /**
   * The merged side's undo history tells whether there is something to save; the saver writes it.
   */
  public final void setSaver(UndoManager undoManager, ContentSaver saver) {
    Assertions2.notNull(undoManager);
    this.undoManager = undoManager;
    this.saver = saver;
    undoManager.saveState(stateToken);
    undoManager.editor.addUpdateListener(this);
    perform();
  }

  public final void perform2() {
    save();
  }

  public final void perform() {
    boolean modified = hasChanges();
    setEnabled(modified && saver != null);
    listener.modifiedChanged(modified);
  }

  /**
   * Whether the merged file has been written by this solver.
   */
  public final boolean isModified() {
    return written;
  }

  /**
   * Whether there is no file to write the merged text to.
   */
  public final boolean isNewFile() {
    return saver == null;
  }

  /**
   * Asks only when there are unsaved changes: Save writes them, Discard drops them, any other
   * answer keeps the solver open.
   */
  public final boolean canSave() {
    if (!hasChanges() || saver == null) {
      return true;
    }
    int action = sink.compareAll(SaveStrings.saveConfirmMessage(), getName(), SaveStrings.saveButtonLabel(), SaveStrings.discardButtonLabel());
    if (action == 8) {
      return save();
    }
    return action == 4;
  }

  private boolean hasChanges() {
    return undoManager != null && undoManager.hasChangedSince(stateToken);
  }

  private boolean save() {
    if (saver == null || undoManager == null) {
      return false;
    }
    try {
      saver.write(undoManager.editor.getDocument());
    } catch (IOException e) {
      sink.removeEntry("The merged file could not be saved: " + e.getMessage(), getName());
      return false;
    }
    written = true;
    undoManager.saveState(stateToken);
    perform();
    return true;
  }
}
