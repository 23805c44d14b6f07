/*
 * Builds a form field that shows another field's input component with a small tool button at its
 * east side. The button is made on first use from one action whose perform2 calls the subclass's
 * onClick. Enabling or disabling this field passes the state to both the wrapped field and that
 * action, and focus requests go to the wrapped field.
 */
package talvatra;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A form field made of a wrapped field with a small button beside it; the button runs onClick().
 */
public abstract class WrappedButtonItem extends FormField {
  public final FormField wrapped;
  private final boolean editable;
  private final BaseAction action;
  private JButton button;

  public WrappedButtonItem(FormField wrapped, boolean editable) {
    super(wrapped.name, wrapped.getComponent());
    this.wrapped = wrapped;
    this.editable = editable;
    this.action = new BaseAction() {
      public final void perform2() {
        onClick();
      }
    };
  }

  public abstract void onClick();

  public final BaseAction getAction() {
    return action;
  }

  public final JButton getButton() {
    // Made only once, so getButton and createComponent share the same button and its action.
    if (button == null) {
      button = ButtonFactory.createToolButton(action);
    }
    return button;
  }

  public boolean isEditable() {
    return editable;
  }

  public final JComponent createComponent() {
    // The gap between input and button is half the dialog's default gap; there is no vertical gap.
    JPanel panel = new JPanel(new BorderLayout(DialogPane.getDefaultGap() / 2, 0));
    panel.setOpaque(false);
    panel.add(wrapped.getInputComponent(), BorderLayout.CENTER);
    panel.add(getButton(), BorderLayout.EAST);
    return panel;
  }

  /**
   * Disabling the action is what disables the button, since the button is built from it.
   */
  public void applyEnabled(boolean enabled) {
    wrapped.setEnabledState(enabled);
    action.setEnabled(enabled);
  }

  public void requestFocus() {
    wrapped.requestFocus();
  }
}
