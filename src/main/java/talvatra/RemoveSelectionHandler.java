/*
 * Delete action for a settings table. It is enabled only when rows are selected and none of them
 * resolves to a working copy with an open window. Performing it removes the selected items from
 * the table's list and notifies the list's owner.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

public final class RemoveSelectionHandler extends AbstractTextBase {

  private final SettingsTablePanel model;

  public RemoveSelectionHandler(SettingsTablePanel _model) {
    Assertions2.notNull(_model);
    model = _model;
    setName(UiStrings.getDeleteText());
    setIcon(Icons.getRemoveIcon());
  }

  private boolean canRemove(RowSelection context) {
    Set selectedWorkingCopies = context.getSelectedItems();
    if (selectedWorkingCopies.size() == 0) {
      return false;
    }

    // Check if one of the working copies is involved.
    for (Iterator i = selectedWorkingCopies.iterator(); i.hasNext();) {
      WorkingCopySettings curWorkingCopy = (WorkingCopySettings) i.next();
      // Items that no longer resolve in the model are skipped rather than blocking removal.
      curWorkingCopy = model.resolve(curWorkingCopy);
      if (curWorkingCopy == null) {
        continue;
      }
      if (WindowManager.getInstance().containsWindowFor(
          curWorkingCopy)) {
        return false;
      }
    }

    return true;
  }

  private void removeEntries(RowSelection context) {
    model.model.items.removeAll(context.getSelectedItems());
    ChangeNotifier.notifyChanged(model.model.getOwner());
  }

  public final void perform(ActionEvent2 command) {
    // The event is cast to RowSelection; any other event type throws ClassCastException.
    removeEntries((RowSelection) command);
  }

  public final boolean isEnabled(ActionEvent2 command) {
    return canRemove((RowSelection) command);
  }
}
