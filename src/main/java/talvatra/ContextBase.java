package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Action context over a tree/table panel: the rows selected in the table are its items, the node
 * selected in the tree is its selected value. Each selection change reloads it and tells the
 * listeners.
 */
public abstract class ContextBase extends ActionEvent2 {
  public final TreeTablePanel panel;
  public final SelectionContext2 tree;
  private List items = Collections.EMPTY_LIST;
  private Object selectedValue;

  /**
   * With listen set, the context follows the table and tree selections of the panel.
   */
  public ContextBase(TreeTablePanel panel, boolean listen) {
    Assertions2.notNull(panel);
    this.panel = panel;
    this.tree = panel.getTree();
    if (listen) {
      panel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          if (!e.getValueIsAdjusting()) {
            reload();
          }
        }
      });
      tree.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
          reload();
        }
      });
    }
  }

  /**
   * Whether more than one table row may be selected.
   */
  public final void setAllowMultiple(boolean allowMultiple) {
    panel.getTable().getSelectionModel().setSelectionMode(allowMultiple
        ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        : ListSelectionModel.SINGLE_SELECTION);
    reload();
  }

  /**
   * The selected table rows.
   */
  public final List getItems() {
    return items;
  }

  public final Object getSelectedValue() {
    return selectedValue;
  }

  public final boolean hasSelection() {
    return !items.isEmpty();
  }

  /**
   * Reads the selections again and tells the listeners.
   */
  public void reload() {
    items = Collections.unmodifiableList(TableRowSelection.selectedItems(panel.getTable()));
    selectedValue = panel.getSelectedItem();
    update();
  }
}
