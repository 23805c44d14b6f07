package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A URL field with a "..." button that opens the repository browser on the entered URL. The URL
 * picked there replaces the text, and the picked revision goes to the auxiliary revision field.
 */
public abstract class BaseUrlCommand extends FormField {

  private final CommandContext context;
  private final JTextField textField = new JTextField(30);
  private final JButton button = new JButton("...");
  private CheckoutTargetStep step;

  /**
   * The revision field shown beside the URL; may be null.
   */
  public NumericOptionPanel auxiliaryControl;

  public BaseUrlCommand(String commandName, CommandContext context) {
    super(commandName, null);
    this.context = context;
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browse();
      }
    });
    textField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        fireChanged();
      }

      public void removeUpdate(DocumentEvent e) {
        fireChanged();
      }

      public void changedUpdate(DocumentEvent e) {
      }
    });
  }

  /**
   * Shows the browser step for the entered URL; false if the URL was invalid or nothing was picked.
   */
  public abstract boolean navigateTo(CheckoutTargetStep step, Long revision);

  private void browse() {
    if (step == null) {
      step = new CheckoutTargetStep(context);
      // Both the repository root and any path below it may be picked.
      step.setValidity(true, true);
    }
    Long revision = auxiliaryControl != null ? auxiliaryControl.getValueOrNull() : null;
    if (navigateTo(step, revision) && auxiliaryControl != null) {
      auxiliaryControl.setValue(step.selectedRevision);
    }
  }

  public JComponent createComponent() {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumnStart();
    builder.addRow();
    builder.add(textField, 0, 0);
    builder.add(button, 0, 2, false, true, false, true);
    return builder.container;
  }

  public void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    textField.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  /**
   * The component the browser dialog is placed over.
   */
  public final JComponent getParentComponent() {
    return getInputComponent();
  }

  /**
   * The entered URL, trimmed.
   */
  public final String getUrlText() {
    return textField.getText().trim();
  }

  public final void setUrlText2(String text) {
    textField.setText(text == null ? "" : text);
  }

  public final String getLabel() {
    return getUrlText();
  }

  public final void setLabel(String label) {
    setUrlText2(label);
  }
}
