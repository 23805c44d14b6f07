package talvatra;

import java.util.List;

import javax.swing.JButton;

/**
 * The base of a list editor: a table of items and a form (the model) that edits the selected item.
 * Selecting a row shows its item in the form; no selection clears the form. The add button takes
 * a new item from the form, the apply button writes the form into the selected item and the
 * remove button removes the selected items. Subclasses tell which buttons are shown and where new
 * items go.
 */
public abstract class TableBinder {
  public final ResourceSet table;
  public final ActionContext2 model;
  public final ErrorReporter errorReporter;
  public final RowSelection rowSelection;

  public final boolean showLeading;
  public final boolean showLeadingItem;
  public final boolean showTrailingItem;

  /**
   * The add, apply and remove buttons.
   */
  public final JButton leadingButton;
  public final JButton leadingMenuItem;
  public final JButton trailingMenuItem;

  /**
   * Shows the single selected item in the form, or clears the form. A subclass registers it with
   * rowSelection.
   */
  public final ActionHandler3 selectionSource = new ActionHandler3() {
    public void handle(ActionEvent2 event) {
      Object item = rowSelection.getSelectedItem();
      if (item != null) {
        setSelected(item);
      }
      else {
        reset();
      }
    }
  };

  /**
   * The first flag is given by every caller and read by none.
   */
  public TableBinder(ResourceSet table, ActionContext2 model, ErrorReporter errorReporter, String addLabel, boolean prompting,
                     boolean showLeading, boolean showLeadingItem, boolean showTrailingItem) {
    Assertions2.notNull(table);
    Assertions2.notNull(model);
    Assertions2.notNull(errorReporter);
    this.table = table;
    this.model = model;
    this.errorReporter = errorReporter;
    this.showLeading = showLeading;
    this.showLeadingItem = showLeadingItem;
    this.showTrailingItem = showTrailingItem;
    this.rowSelection = new RowSelection(table);

    ResourceHolder addAction = new ResourceHolder(this) {
      public void perform(ActionEvent2 event) {
        addItem();
      }

      public boolean isEnabled(ActionEvent2 event) {
        return true;
      }
    };
    addAction.setName(addLabel);
    this.leadingButton = createButton(addAction);
    this.leadingMenuItem = createButton(new SelectionAction(this));
    this.trailingMenuItem = createButton(new EnableOnStateAction(this));
  }

  private JButton createButton(BaseCommand2 action) {
    ActionEvent2.create(rowSelection, action);
    JButton button = ButtonFactory.createButton(action);
    button.setDefaultCapable(false);
    return button;
  }

  /**
   * Writes the form into the selected item; false when the form is refused.
   */
  public abstract boolean isReady();

  /**
   * Adds a new item taken from the form; false when the form is refused.
   */
  public abstract boolean addItem();

  /**
   * Shows the item in the form.
   */
  public abstract void setSelected(Object item);

  /**
   * Clears the form.
   */
  public abstract void reset();

  /**
   * Adds the buttons shown beside the table.
   */
  public abstract void addButtons(List res);

  /**
   * Adds the buttons shown below the form.
   */
  public abstract void addMenuItems(List res);

  /**
   * Takes the form's values into the given item, or into a new one when it is null.
   */
  public abstract Object fetchItem(Object previousItem) throws OperationException;

  public void registerComponents(MnemonicAssigner assigner) {
    if (showLeading) {
      assigner.addButton(leadingButton);
    }
    if (showLeadingItem) {
      assigner.addButton(leadingMenuItem);
    }
    if (showTrailingItem) {
      assigner.addButton(trailingMenuItem);
    }
  }

  /**
   * Applies the form to the single selected item, which stays selected. A refused form is
   * reported and leaves the item as it was.
   */
  public final boolean isValid() {
    Object item = rowSelection.getSelectedItem();
    try {
      fetchItem(item);
    }
    catch (OperationException ex) {
      errorReporter.report(ex);
      return false;
    }
    model.getModel().fireChange();
    TableRowSelection.selectAndScroll(table, item);
    return true;
  }

  public boolean canApply() {
    return rowSelection.getSelectedItem() != null;
  }

  public boolean isDeletionAllowed() {
    return rowSelection.hasSelection();
  }

  /**
   * Removes every selected item; the row at the lowest selected index is selected next, if any.
   */
  public void remove() {
    int row = table.getSelectionModel().getMinSelectionIndex();
    model.getModel().removeAll(rowSelection.getSelectedItems());
    if (row < table.getRowCount()) {
      TableRowSelection.selectRow(table, row);
    }
  }

  /**
   * Inserts the item at the index, selects it and scrolls it into view.
   */
  public final void insertItem(Object item, int index) {
    model.getModel().add(index, item);
    TableRowSelection.selectAndScroll(table, item);
  }
}
