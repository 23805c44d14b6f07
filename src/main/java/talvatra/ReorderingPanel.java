/*
 * Table editor panel that adds insert and delete buttons and lets the selected row move up or down
 * in the model's ObservableList. New rows come from model.collectValues and go in at the selected
 * row or at the end, and failures go to the error reporter. canMoveUp and canMoveDown gate the
 * moves, which find the row by indexOf, then reselect the moved item and refocus the table.
 */
package talvatra;

import java.util.List;

import javax.swing.JButton;

public final class ReorderingPanel
    extends TableBinder {
  private final AbstractTextBase insertAction;
  private final AbstractTextBase deleteAction;
  private final JButton insertButton;
  private final JButton deleteButton;

  public static ReorderingPanel create(IndexedTableModel model, FileFilterListener entryLoader, ErrorReporter errorReporter) {
    // The public entry point always enables prompting, and the private constructor chain turns on
    // the chooser, the edit buttons and the labels.
    return createInternal(model, entryLoader, errorReporter, true);
  }

  private static ReorderingPanel createInternal(IndexedTableModel model, FileFilterListener entryLoader, ErrorReporter errorReporter, boolean prompting) {
    ResourceSet modelWrapper = ResourceSet.of(model);
    return new ReorderingPanel(modelWrapper, entryLoader, errorReporter, prompting);
  }


  private ReorderingPanel(ResourceSet model, FileFilterListener entryLoader, ErrorReporter errorReporter, boolean prompting) {
    this(model, entryLoader, errorReporter, prompting, true, true, true);
  }

  private ReorderingPanel(ResourceSet model, FileFilterListener entryLoader, ErrorReporter errorReporter, boolean prompting, boolean useChooser, boolean showEditButtons, boolean showLabels) {
    super(model, entryLoader, errorReporter, UiStrings.getInsertText(), prompting, useChooser, showEditButtons, showLabels);

    this.insertAction = new PanelController(this);
    this.deleteAction = new ActionWrapper2(this);

    this.insertButton = ButtonFactory.createButton(insertAction);
    // Neither button can be made the root pane's default button.
    this.insertButton.setDefaultCapable(false);

    this.deleteButton = ButtonFactory.createButton(deleteAction);
    this.deleteButton.setDefaultCapable(false);

    this.rowSelection.addListener(super.selectionSource);
    ActionEvent2.create(this.rowSelection, insertAction);
    ActionEvent2.create(this.rowSelection, deleteAction);
  }

  public final boolean isReady() {
    return super.isValid();
  }

  public final boolean addItem() {
    final ActionContext2 model = super.model;

    int selectedRow = rowSelection.getSelectedIndex();

    // Inserts at the selected row, or appends when no valid row is selected
    int insertPos = selectedRow;
    // With 3 rows and no selection (index -1), insertPos becomes 3 and the item is appended at the
    // end.
    if (!Ranges.inRange(0L, selectedRow, model.getModel().size() - 1)) {
      insertPos = model.getModel().size();
    }

    Object item;
    try {
      item = fetchItem(null);
    }
    catch (OperationException ex) {
      // When collection fails, the error is reported and nothing is inserted; the false return
      // tells the caller that no row was added.
      super.errorReporter.report(ex);
      return false;
    }

    Assertions2.notNull(item);
    insertItem(item, insertPos);
    return true;
  }

  public final void setSelected(Object selectedItem) {
    FileFilterListener model = (FileFilterListener) super.model;
    model.applyValues(selectedItem);
    table.getSelectedRow();
  }

  public final void reset() {
    FileFilterListener model = (FileFilterListener) super.model;
    model.clearFields();
    if (model.getModel() != null) {
      model.getModel().size();
    }
  }

  public final void addButtons(List res) {
    // Only the leading button is optional; insert and delete are always appended, in that order.
    if (this.showLeading) {
      res.add(super.leadingButton);
    }

    res.add(insertButton);
    res.add(deleteButton);
  }

  /**
   * Menu items hold only the inherited leading and trailing entries, each behind its own flag;
   * insert and delete appear only as buttons.
   */
  public final void addMenuItems(List res) {
    if (this.showLeadingItem) {
      res.add(super.leadingMenuItem);
    }

    if (this.showTrailingItem) {
      res.add(super.trailingMenuItem);
    }
  }

  public final Object fetchItem(Object previousItem) throws OperationException {
    return model.collectValues(previousItem);
  }

  public final void registerComponents(MnemonicAssigner assigner) {
    // The superclass components register first, then the two buttons, so the assigner sees them in
    // that order.
    super.registerComponents(assigner);
    assigner.addButton(insertButton);
    assigner.addButton(deleteButton);
  }

  public final boolean canMoveDown() {
    if (!rowSelection.enabled) {
      return false;
    }
    else {
      Object selectedItem = rowSelection.getSelectedItem();
      if (selectedItem == null) {
        return false;
      }

      ActionContext2 model = super.model;
      // An empty list returns early, before isLast would read index -1.
      if (model.getModel().size() == 0) {
        return false;
      }

      if (isLast(model.getModel(), selectedItem)) {
        return false;
      }
    }

    return true;
  }

  public final void moveDown() {
    ObservableList items = this.model.getModel();
    Object selectedItem = this.rowSelection.getSelectedItem();
    int selectedRow = items.indexOf(selectedItem);

    // The remove and add run between acquire and release of the list's notifier, and the finally
    // block makes sure of the release even if either call throws.
    items.notifier.acquire();
    try {
      items.remove(selectedRow);
      // For example, [a, b, c] with b selected becomes [a, c] and then [a, c, b].
      items.add(selectedRow + 1, selectedItem);
    }
    finally {
      items.notifier.release();
    }

    TableRowSelection.selectAndScroll(table, selectedItem);

    ComponentUtils.requestFocusLater(table);
  }

  public final boolean canMoveUp() {
    if (!rowSelection.enabled) {
      return false;
    }

    Object selectedItem = rowSelection.getSelectedItem();
    if (selectedItem == null) {
      return false;
    }

    ActionContext2 model = super.model;
    if (model.getModel().size() == 0) {
      return false;
    }

    if (isFirst(model.getModel(), selectedItem)) {
      return false;
    }

    return true;
  }

  public final void moveUp() {
    ObservableList items = this.model.getModel();
    Object selectedItem = this.rowSelection.getSelectedItem();
    int selectedRow = items.indexOf(selectedItem);

    items.notifier.acquire();

    try {
      items.remove(selectedRow);
      // For example, [a, b, c] with b selected becomes [a, c] and then [b, a, c].
      items.add(selectedRow - 1, selectedItem);
    }
    finally {
      items.notifier.release();
    }

    TableRowSelection.selectAndScroll(table, selectedItem);

    ComponentUtils.requestFocusLater(table);
  }

  private static boolean isFirst(ObservableList items, Object item) {
    // Compares by identity, not equals, so an equal but distinct object at the edge does not
    // count; callers check first that the list is not empty.
    if (items.get(0) == item) {
      return true;
    }
    return false;
  }

  private static boolean isLast(ObservableList items, Object item) {
    if (items.get(items.size() - 1) == item) {
      return true;
    }
    return false;
  }
}
