/*
 * Wraps a non-focusable, non-editable text field as a form field that serves as a read-only label.
 * It offers factories for a normal variant and a one-column-wide variant.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A read-only label field to display text.
 */
public final class LabelField extends FormField {
  private final JTextField textField;
  private boolean editable = true;

  public static LabelField create(final String label) {
  	return new LabelField(label);
  }

  public static LabelField createNarrow(final String label) {
    final LabelField field = new LabelField(label);
    // One column gives a small preferred width, leaving the real width to the layout.
    field.textField.setColumns(1);
    return field;
  }

  private LabelField(final String label) {
    super(label, null);

    textField = new JTextField();
    textField.setFocusable(false);
    textField.setEditable(false);
    // The border comes from a look-and-feel key. The field is opaque only under Aqua; elsewhere it
    // is transparent so the background shows through.
    textField.setBorder(UIManager.getBorder("LabelComponent.border"));
    textField.setOpaque(Platform.isAquaLookAndFeel());
  }

  public final JComponent createComponent() {
    return textField;
  }

  public final boolean isEditable() {
    return editable;
  }

  public final void setLabelText(final String text) {
    // A null text is shown as an empty field.
    textField.setText(text != null ? text : "");
  }

  public final void setColumns(final int columns) {
    textField.setColumns(columns);
  }
}
