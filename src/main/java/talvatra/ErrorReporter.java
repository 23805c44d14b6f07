/*
 * Shows input errors from an OperationException in an error dialog titled "Input Failure". A
 * single shared instance is reached through getInstance. The dialog's parent window and the focus
 * target depend on the exception's owner.
 */
package talvatra;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;

public final class ErrorReporter {
  private static final ErrorReporter INSTANCE = new ErrorReporter();

  public static ErrorReporter getInstance() {
    return INSTANCE;
  }

  public final void report(OperationException exception) {
    Object owner = exception.owner;
    String message = exception.getMessage();
    // A FormField owner gives the window of its input component, and focus returns to the field. A
    // message is required in this case.
    if (owner instanceof FormField) {
      FormField field = (FormField)owner;
      Assertions2.notNull(message);
      showError(message, ComponentUtils.getWindowAncestor(field.getInputComponent()));
      field.requestFocus();
      return;
    }
    else if (owner instanceof JComponent) {
      JComponent component = (JComponent)owner;
      Assertions2.notNull(message);
      showError(message, ComponentUtils.getWindowAncestor(component));
      // A JComponent owner's window is brought to the front before focus is requested, so the
      // focus request reaches a visible window.
      ComponentUtils.bringToFront((Component)component);
      component.requestFocus();
      return;
    }
    else {
      // Any other owner shows a dialog with no parent window, and only when there is a message. A
      // null message is dropped silently.
      if (message == null) {
        return;
      }
      showError(message, null);
    }
  }

  private static void showError(String message, Window window) {
    DialogUtils.showError(message, "Input Failure", window);
  }
}
