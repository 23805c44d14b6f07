package talvatra;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the items of a combo box field; a Labeled item shows its text, a Named item its name,
 * a Revision its number.
 */
public final class ListItemRenderer extends DefaultListCellRenderer {
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof Labeled) {
      setText(((Labeled) value).getText());
    } else if (value instanceof Named) {
      setText(((Named) value).getName());
    } else if (value instanceof Revision) {
      setText(((Revision) value).asText());
    }
    return this;
  }
}
