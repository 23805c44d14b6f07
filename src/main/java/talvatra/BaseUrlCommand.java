package talvatra;

import javax.swing.JComponent;

/**
 * A URL field with a "..." button that opens the repository browser on the entered URL. The URL
 * picked there replaces the text, and the picked revision goes to the auxiliary revision field.
 */
public abstract class BaseUrlCommand extends ButtonedTextField {

  private final CommandContext context;
  private CheckoutTargetStep step;

  /**
   * The revision field shown beside the URL; may be null.
   */
  public NumericOptionPanel auxiliaryControl;

  public BaseUrlCommand(String commandName, CommandContext context) {
    super(commandName);
    this.context = context;
    setColumnCount(30);
  }

  /**
   * Shows the browser step for the entered URL; false if the URL was invalid or nothing was picked.
   */
  public abstract boolean navigateTo(CheckoutTargetStep step, Long revision);

  public final void onButtonAction() {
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
    return getTextField().getText().trim();
  }

  public final void setUrlText2(String text) {
    getTextField().setText(text == null ? "" : text);
  }

  public final String getLabel() {
    return getUrlText();
  }

  public final void setLabel(String label) {
    setUrlText2(label);
  }
}
