package talvatra;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table column whose cells show a check box with a label. isEnabled gives the box's checked
 * state and setValue changes it; isVisible hides the box of a row.
 */
public abstract class CheckBoxColumn implements TableColumnDescriptor {
  private final String name;

  public abstract String getLabel(Object row);

  public abstract boolean isVisible(Object row);

  public abstract void setValue(Object row, boolean checked);

  public abstract boolean isEnabled(Object row);

  public CheckBoxColumn(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public TableCellRenderer getRenderer() {
    final JCheckBox box = new JCheckBox();
    box.setOpaque(true);
    return new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
        box.setText(value == null ? null : getLabel(value));
        box.setSelected(value != null && isEnabled(value));
        box.setEnabled(value != null && isVisible(value));
        box.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        box.setForeground(selected ? table.getSelectionForeground() : table.getForeground());
        return box;
      }
    };
  }

  /**
   * Checked rows first when ascending, then by label.
   */
  public int compare(Object first, Object second, boolean ascending) {
    int result = Boolean.compare(isEnabled(second), isEnabled(first));
    if (result == 0) {
      result = FileUtil.compareFileNames(getLabel(first), getLabel(second));
    }
    return ascending ? result : -result;
  }
}
