/*
 * Text input field that shows its description label beside the text box and enables or disables
 * all its parts together.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * An editable text field with description.
 */
public final class LabeledTextField extends TextInputField {
  private final JLabel label;

  public LabeledTextField(final String name, final String label) {
    super(name);
    Assertions2.notNull(label);

    this.label = new JLabel(label);
  }

  public final JComponent createComponent() {
    final LayoutBuilder builder = new LayoutBuilder();
    // Three columns: the field fills column 0, column 1 is a gap, and the label sits at its
    // preferred width in column 2.
    builder.addFillColumn();
    builder.addGapColumn();
    builder.addPreferredColumn();
    builder.addPreferredRow();

    builder.add(getTextField(), 0, 0);
    builder.add(label, 0, 2);

    return builder.panel;
  }

  public final void applyEnabled(final boolean enabled) {
    getComponent().setEnabled(enabled);
    getTextField().setEnabled(enabled);
    label.setEnabled(enabled);
  }
}
