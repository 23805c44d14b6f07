package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The selection of a tree-and-table panel as an action context: refreshed, and its commands
 * re-evaluated, whenever the tree or the table selection changes. In collection mode the
 * subclass reads the selected table rows, otherwise the selected tree item.
 */
public abstract class BaseItemNode extends ActionEvent2 {
  public final SelectableTable table;
  private final TreeTablePanel panel;
  private boolean collection;

  public BaseItemNode(TreeTablePanel panel) {
    Assertions2.notNull(panel);
    this.panel = panel;
    this.table = panel.getTable();
    panel.getTree().addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent event) {
        refresh();
      }
    });
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
          refresh();
        }
      }
    });
  }

  public final boolean isCollection() {
    return collection;
  }

  public final void setCollection(boolean collection) {
    this.collection = collection;
  }

  /**
   * The item of the selected tree node, or null.
   */
  public final Object getSelectedValue() {
    return panel.getSelectedItem();
  }

  /**
   * Binds the command to this selection.
   */
  public final void register(BaseCommand2 command) {
    ActionEvent2.create(this, command);
  }
}
