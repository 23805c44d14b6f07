/*
 * Keeps a column table model's rows equal to an observable list: a listener on the current list
 * refreshes the model on every change, and setSelection moves that listener from the old list to
 * the new one. Each refresh writes to the model on the event dispatch thread, handing off through
 * SwingUtils.invokeAndWait when called from another thread.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

public final class FileTableAdapter {
  // Data ----------------------------------------------------------

    public final ListTableModel model;
    private final ObservableList.ChangeListener2 listener;

    public ObservableList selection;

  // Static ---------------------------------------------------------

  public static FileTableAdapter createSelected(final List columns) {
    final ColumnTableModel model = ColumnTableModel.create(columns);
    // The selected variant differs only in switching the model to filtered mode.
    model.setFiltered(true);
    return new FileTableAdapter(model);
  }

  public static FileTableAdapter create(final List columns) {
    final ColumnTableModel model = ColumnTableModel.create(columns);
    return new FileTableAdapter(model);
  }

  // Constructors ---------------------------------------------------

  private FileTableAdapter(final ListTableModel model) {
    Assertions2.notNull(model);

    this.model = model;

    listener = new ObservableList.ChangeListener2() {
      public final void onChange() {
        onSourceChangedOf(FileTableAdapter.this);
      }
    };
  }

  // FileTableAdapter ---------------------------------------------

  public final void setSelection(final ObservableList aModelSource) {
    // Setting the same list again is a no-op; otherwise the listener is removed from the old list
    // first, so only one list is observed at a time.
    if (selection == aModelSource)
      return;

    if (selection != null) {
      selection.removeListener(listener);
      selection = null;
    }

    if (aModelSource != null) {
      aModelSource.addListener(listener);
      selection = aModelSource;
    }

    refresh();
  }

  public final ResourceSet getTableModel() {
    return model.rendererContext;
  }

  private void onSourceChanged() {
    refresh();
  }

  private void refresh() {
    // the model is only updated on the event dispatch thread
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtils.invokeAndWait(new Runnable() {
        public final void run() {
          refreshOf(FileTableAdapter.this);
        }
      });

      return;
    }

    // No list shows as an empty table.
    model.setItems(selection != null ? selection : Collections.EMPTY_LIST);
  }

  public static void onSourceChangedOf(final FileTableAdapter adapter) {
    adapter.onSourceChanged();
  }

  public static void refreshOf(final FileTableAdapter adapter) {
    adapter.refresh();
  }
}
