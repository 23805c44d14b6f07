package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DeletableTableModel extends SelectionCommand {

  public DeletableTableModel(final SelectableTable t, final ViewerListener l, final ErrorReporter e, final boolean b) {
    super(t, l, e, b);
  }

  /**
   * Deletion is refused as soon as any selected row is an SVN property; otherwise the superclass
   * decides.
   */
  public final boolean isDeletionAllowed() {
    final Set s = getSelectedRows();
    final Iterator i = s.iterator();
    do {
      if (i.hasNext()) {
        if (!SvnProperty.isSvnProperty((StatusItem)i.next())) {
          continue;
        }
        return false;
      }

      return super.isDeletionAllowed();
    } while (true);
  }

  public final void remove() {
    // The lowest selected index is recorded first, so a nearby row can be reselected after rows
    // vanish.
    final int l = this.table.getSelectionModel().getMinSelectionIndex();
    final Set s = new HashSet();
    final Set selected;
    Iterator i = (selected = this.getSelectedRows()).iterator();
    while (true) {
      if (!i.hasNext()) {
        break;
      }

      final StatusItem u = (StatusItem)i.next();
      final SvnProperty r = u;
      // Rows without a node are dropped from the model. Rows with a node stay, but their selected
      // value is cleared.
      if (u.node == null) {
        s.add(r);
      }

      else {
        r.selected = null;
      }

    }

    if (!s.isEmpty()) {
      this.model.getItems().removeAll(s);
    }

    else {
      this.model.getItems().fireChange();
    }

    TableRowSelection.selectRow(this.table, l);
  }

  private Set getSelectedRows() {
    return this.selection.getItems();
  }

  public final boolean canRemove() {
    final SvnProperty s = (SvnProperty)this.selection.getSelectionItem();
    // Returns false when nothing is selected or the selection is an SVN property.
    return (s == null) ? false : (SvnProperty.isSvnProperty(s) ? false : super.canRemove());
  }

  public final boolean isReady() {
    final StatusItem u = (StatusItem)this.selection.getSelectionItem();
    // The name is captured before super.isReady(), which may change it.
    final String s = u.name;
    super.isReady();
    if (!Comparisons.equalsNullSafe((Object)s, (Object)u.name)) {
      // On a rename, a copy keeps the old name and takes over the node. The edited row stays
      // without a node.
      final StatusItem copy;
      (copy = new StatusItem()).name = s;
      copy.node = u.node;
      u.node = null;
      this.model.getItems().add(copy);
      return true;
    }
    else {
      // A row with neither a node nor a selected value is removed from the model.
      if (u.node == null && u.selected == null) {
        this.model.getItems().remove(u);
      }

      return true;
    }

  }


}
