package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A text field with a drop-down list of suggestions: the text can be typed or picked from the
 * list.
 */
public final class EditableComboBox extends SelectAllTextField {
  private final JComboBox comboBox = new JComboBox();

  public EditableComboBox(String label) {
    super(label);
    comboBox.setEditable(true);
  }

  public JTextComponent getTextComponent() {
    return (JTextComponent) comboBox.getEditor().getEditorComponent();
  }

  public JComponent createComponent() {
    return comboBox;
  }

  public JComboBox getComboBox() {
    return comboBox;
  }

  /**
   * Every change of the text, typed or picked, notifies the field's listeners.
   */
  public void attachTextListener() {
    getTextComponent().getDocument().addDocumentListener(new DocumentListener() {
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

  public void clearItems() {
    comboBox.removeAllItems();
  }

  public void addItem2(Object item) {
    comboBox.addItem(item);
  }

  public void addItems(List items) {
    for (Iterator it = items.iterator(); it.hasNext();) {
      addItem2(it.next());
    }
  }

  /**
   * The name of the suggestion whose label is the text, otherwise the text itself; null while the
   * text is empty.
   */
  public String getSelectedItemValue() {
    String text = getTrimmedTextOrNull();
    for (int i = 0; text != null && i < comboBox.getItemCount(); i++) {
      Object item = comboBox.getItemAt(i);
      if (item instanceof Named && text.equals(item.toString())) {
        return ((Named) item).getName();
      }
    }
    return text;
  }

  public void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    comboBox.setEnabled(enabled);
  }
}
