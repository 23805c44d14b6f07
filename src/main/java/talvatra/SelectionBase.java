package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The action context of a tree table: the directory selected in the tree and the file selected
 * in the table. Every selection change updates the bound actions.
 */
public abstract class SelectionBase extends ActionEvent2 implements TreeSelectionListener, ListSelectionListener {
  private final TreeTablePanel treeTable;

  public SelectionBase(TreeTablePanel treeTable) {
    Assertions2.notNull(treeTable);
    this.treeTable = treeTable;
    treeTable.getTable().getSelectionModel().addListSelectionListener(this);
  }

  public final void valueChanged(TreeSelectionEvent event) {
    update();
  }

  public final void valueChanged(ListSelectionEvent event) {
    update();
  }

  /**
   * Whether a row of the table is selected, which then stands for the selection.
   */
  public final boolean isResourceSelected() {
    return getSelectedResource() != null;
  }

  /**
   * The item of the tree's selected node, or null.
   */
  public final ItemSource getSelectedPathNode() {
    return this.treeTable.getSelectedItem();
  }

  /**
   * The single selected table row, or null.
   */
  public final Object getSelectedResource() {
    return TableRowSelection.selectedItem(this.treeTable.getTable());
  }

  public final void setActionsEnabled(boolean enabled) {
    setEnabled(enabled);
  }

  /**
   * Binds a command to this context, so it follows the selection.
   */
  public final void addAction(BaseAction action) {
    if (action instanceof BaseCommand2) {
      create(this, (BaseCommand2) action);
    }
  }
}
