package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Table-bound add command: before checking validity or adding, it clears every row selection in a
 * SelectableTable. fetchItem passes each model value other than the item to a handler taken from
 * the model, then lets the model collect the result.
 */
public class SelectionCommand extends TableBinder {
  public static SelectionCommand create(IndexedTableModel columnAware, ViewerListener collector, ErrorReporter context) {
    // Defaults afterUse to true.
    return create(columnAware, collector, context, true);
  }

  public static SelectionCommand create(IndexedTableModel columnAware, ViewerListener collector, ErrorReporter context, boolean afterUse) {
    return new SelectionCommand(SelectableTable.create(columnAware), collector, context, afterUse);
  }

  public SelectionCommand(ResourceSet builder, ActionContext2 context, ErrorReporter context2, boolean afterUse) {
    // The three extra flags all default to true.
    this(builder, context, context2, afterUse, true, true, true);
  }

  public SelectionCommand(ResourceSet builder, ActionContext2 collector, ErrorReporter context, boolean afterUse, boolean singleUse,
                          boolean primarySource, boolean secondarySource) {
    super(builder, collector, context, UiStrings.getAddText(), afterUse, singleUse, primarySource, secondarySource);
    // Row selection changes are forwarded to selectionSource.
    this.rowSelection.addListener(selectionSource);
  }

  public boolean isReady() {
    suspendRefresh();

    // The selection is cleared before validity is checked.
    return isValid();
  }

  public final boolean addItem() {
    suspendRefresh();

    // The count is taken before fetchItem runs, so insertItem appends at the size before create.
    int count = model.getModel().size();

    Object item;

    try {
      // With null as the item, every model value that is not null goes to the handler.
      item = fetchItem(null);
    } catch (OperationException e) {
      // On failure the error is reported, nothing is inserted and false is returned.
      errorReporter.report(e);
      return false;
    }

    // fetchItem must not return null here.
    Assertions2.notNull(item);
    insertItem(item, count);
    return true;
  }

  public final void setSelected(Object item) {
    model.applyValues(item);
  }

  public final void reset() {
    model.clearFields();
  }

  public final void addButtons(List nodePairs) {
    // Only the leading button is offered as a button; the trailing control appears only as a menu
    // item.
    if (showLeading) {
      nodePairs.add(leadingButton);
    }
  }

  public final void addMenuItems(List nodePairs) {
    if (showLeadingItem) {
      nodePairs.add(leadingMenuItem);
    }

    if (showTrailingItem) {
      nodePairs.add(trailingMenuItem);
    }
  }

  public final Object fetchItem(Object item) throws OperationException {
    Handler handler;

    ActionContext2 container = this.model;

    // The handler is the model itself when it is a ViewerListener; any other model must be a
    // WorkingCopyProvider, or the cast fails.
    if (container instanceof ViewerListener) {
      handler = (ViewerListener)container;
    } else {
      handler = ((WorkingCopyProvider)container).getConnection();
    }

    for (Iterator items = container.getModel().iterator(); items.hasNext(); ) {
      Object value = items.next();

      // Identity comparison, so only the item itself is skipped, and an equal but distinct object
      // is still handled.
      if (value != item) {
        handler.handle(value);
      }
    }

    return container.collectValues(item);
  }

  private void suspendRefresh() {
    // Other table types are left untouched.
    if (table instanceof SelectableTable) {
      ((SelectableTable)table).getTableModel().setAllSelected(false);
    }
  }
}
