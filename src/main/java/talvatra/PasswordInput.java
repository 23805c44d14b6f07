/*
 * A select-all text field whose editor is a JPasswordField created on first use and given the
 * inherited focus listener. createComponent and getTextComponent hand out that same instance.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

public final class PasswordInput extends SelectAllTextField {
  private JPasswordField passwordField;

  public PasswordInput(String password) {
    super(password);
  }

  public final JComponent createComponent() {
    return getPasswordField();
  }

  public final JTextComponent getTextComponent() {
    return getPasswordField();
  }

  public final void setColumnCount(int size) {
    getPasswordField().setColumns(size);
    // A positive column count also pins the minimum size to the preferred size, so layouts can't
    // shrink the field below that width.
    if (size > 0) {
      getPasswordField().setMinimumSize(getPasswordField().getPreferredSize());
    }
  }

  private JPasswordField getPasswordField() {
    if (passwordField == null) {
      passwordField = new JPasswordField();
      passwordField.addFocusListener(createFocusListener());
    }
    return passwordField;
  }
}
