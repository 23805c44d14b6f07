/*
 * Implements StatusSink by showing dialogs parented to the window that contains the owner pane's
 * component. Messages become info, warning or error panes. matchRecord, accept, compareValues and
 * compareAll ask the user to confirm or choose, and return the answer.
 */
package talvatra;

import java.awt.Window;

public final class MessageDialogs implements StatusSink {
  private final DialogPane owner;

  public MessageDialogs(DialogPane owner) {
    this.owner = owner;
  }

  /**
   * Add, remove and report give info, warning and error panes.
   */
  public final void addEntry(String message, String paneTitle) {
    showMessage(MessagePanes.createInfo(message, paneTitle));
  }

  public final void removeEntry(String message, String paneTitle) {
    showMessage(MessagePanes.createWarning(message, paneTitle));
  }

  public final void reportMessage(String message, String paneTitle) {
    showMessage(MessagePanes.createError(message, paneTitle));
  }

  public final boolean matchRecord(String paneTitle, String confirmLabel, String cancelLabel, boolean isDefaultConfirm) {
    // The default flag is passed both negated and as given, so exactly one of those two arguments
    // is true.
    return ConfirmDialog.confirm(confirmLabel, paneTitle, cancelLabel, !isDefaultConfirm, isDefaultConfirm, getWindow());
  }

  public final boolean accept(DialogPane component) {
    return DialogUtils.isConfirmed(component, getWindow());
  }

  private int showMessage(DialogPane component) {
    // Info, warning and error messages all pass through this method, which returns
    // DialogUtils.show's result.
    return DialogUtils.show(component, getWindow());
  }

  public final int compareValues(String title, String message) {
    return DialogUtils.showMessage(title, message, getWindow());
  }

  public final int compareAll(String message, String title, String option1, String option2) {
    // The message comes first in this method's parameters but second in the call to TextIndex, so
    // the two are swapped here.
    return TextIndex.showOptionDialog(title, message, option1, option2, getWindow());
  }

  private Window getWindow() {
    // The window is looked up on every call rather than stored, so dialogs follow the owner's
    // component to whatever window currently holds it.
    return ComponentUtils.getWindowAncestor(owner.getComponent());
  }
}
