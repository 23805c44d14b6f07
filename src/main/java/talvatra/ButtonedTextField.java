package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field with a button beside it. Subclasses say what the button does; every change of the
 * text notifies the field's listeners.
 */
public abstract class ButtonedTextField extends FormField {
  private final JTextField textField = new JTextField();
  private final JButton button = new JButton("...");

  public ButtonedTextField(String name) {
    super(name, null);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onButtonAction();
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

  public abstract void onButtonAction();

  /**
   * The text field fills the row; the button keeps its preferred size after a gap.
   */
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

  /**
   * Builds the component, so the text field and button sit in it before an editor uses them.
   */
  public final void prepareEditor() {
    getInputComponent();
  }

  public final JTextField getTextField() {
    return textField;
  }

  public final JButton getButton() {
    return button;
  }

  public final void setIcon(Icon icon) {
    button.setText(icon == null ? "..." : null);
    button.setIcon(icon);
  }

  public final void setButtonEnabled(boolean enabled) {
    button.setEnabled(enabled);
  }

  /**
   * The trimmed text, or null while it is empty.
   */
  public final String getEnteredText() {
    final String text = textField.getText().trim();
    return text.length() == 0 ? null : text;
  }

  public final void setEnteredText(String text) {
    textField.setText(text == null ? "" : text);
  }

  public final void notifyChanged() {
    fireChanged();
  }

  public final void setColumnCount(int columns) {
    textField.setColumns(columns);
  }

  public final void setColumns(int columns) {
    setColumnCount(columns);
  }

  public void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    textField.setEnabled(enabled);
    button.setEnabled(enabled);
  }
}
