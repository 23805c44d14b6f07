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
        if (!SvnProperty.isSvnProperty((TextHolder)i.next())) {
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

      final TextHolder u = (TextHolder)i.next();
      final SvnProperty r = u;
      // Rows without a base value are dropped from the model. Rows with one stay, but their
      // value is cleared.
      if (u.text == null) {
        s.add(r);
      }

      else {
        r.value = null;
      }

    }

    if (!s.isEmpty()) {
      this.model.getModel().removeAll(s);
    }

    else {
      this.model.getModel().fireChange();
    }

    TableRowSelection.selectRow(this.table, l);
  }

  private Set getSelectedRows() {
    return this.rowSelection.getSelectedItems();
  }

  public final boolean canApply() {
    final SvnProperty s = (SvnProperty)this.rowSelection.getSelectedItem();
    // Returns false when nothing is selected or the selection is an SVN property.
    return (s == null) ? false : (SvnProperty.isSvnProperty(s) ? false : super.canApply());
  }

  public final boolean isReady() {
    final TextHolder u = (TextHolder)this.rowSelection.getSelectedItem();
    // The name is captured before super.isReady(), which may change it.
    final String s = u.name;
    super.isReady();
    if (!Comparisons.equalsNullSafe(s, u.name)) {
      // On a rename, a copy keeps the old name and takes over the base value. The edited row stays
      // without one.
      final TextHolder copy;
      (copy = new TextHolder()).name = s;
      copy.text = u.text;
      u.text = null;
      this.model.getModel().add(copy);
      return true;
    }
    else {
      // A row with neither a base value nor a value is removed from the model.
      if (u.text == null && u.value == null) {
        this.model.getModel().remove(u);
      }

      return true;
    }

  }


}
