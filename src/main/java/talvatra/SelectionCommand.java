package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Runs the shared handler over every item of its source, then asks the source to create the
 * result.
 */
public class SelectionCommand extends TableBinder {
  public static SelectionCommand create(RowLayout columnAware, ViewerListener collector, ErrorReporter context) {
    return create(columnAware, collector, context, true);
  }

  public static SelectionCommand create(RowLayout columnAware, ViewerListener collector, ErrorReporter context, boolean afterUse) {
    return new SelectionCommand(SelectableTable.create(columnAware), collector, context, afterUse);
  }

  public SelectionCommand(ResourceSet builder, ActionContext2 context, ErrorReporter context2, boolean afterUse) {
    this(builder, context, context2, afterUse, true, true, true);
  }

  public SelectionCommand(ResourceSet builder, ActionContext2 collector, ErrorReporter context, boolean afterUse, boolean singleUse,
                          boolean primarySource, boolean secondarySource) {
    super(builder, collector, context, UiStrings.getAddText(), afterUse, singleUse, primarySource, secondarySource);
  }

  public boolean isReady() {
    // The SelectableTable model is deactivated before validity is checked.
    suspendRefresh();

    return isValid();
  }

  public final boolean tryExecute() {
    suspendRefresh();

    // The count is taken before process runs, so recordResult gets the size before create.
    int count = source.getItems().size();

    Object item;

    try {
      // With a null argument, every non-null item goes to the handler.
      item = process((Object)null);
    } catch (OperationException e) {
      // On failure the error is reported, false is returned and no result is recorded.
      reporter.report(e);
      return false;
    }

    Assertions2.notNull(item);
    recordResult(item, count);
    return true;
  }

  public final void addItem(Object item) {
    source.add(item);
  }

  public final void reset() {
    source.clear();
  }

  public final void collectPrimary(List nodePairs) {
    if (includePrimary) {
      nodePairs.add(primaryItem);
    }
  }

  public final void collectSecondary(List nodePairs) {
    if (includeFirst) {
      nodePairs.add(firstItem);
    }

    if (includeSecond) {
      nodePairs.add(secondItem);
    }
  }

  public final Object process(Object item) throws OperationException {
    Handler handler;

    ItemCollection container = this.source;

    // The handler is the container itself when it is a ViewerListener. Otherwise the container
    // must be a WorkingCopyProvider, or the cast fails.
    if (container instanceof ViewerListener) {
      handler = (ViewerListener)container;
    } else {
      handler = ((WorkingCopyProvider)container).getConnection();
    }

    for (Iterator items = container.getItems().iterator(); items.hasNext(); ) {
      Object value = (Object)items.next();

      // The identity check skips the passed item itself.
      if (value != item) {
        handler.handle(value);
      }
    }

    return container.create(item);
  }

  private void suspendRefresh() {
    if (table instanceof SelectableTable) {
      ((SelectableTable)table).getModel().setActive(false);
    }
  }
}
