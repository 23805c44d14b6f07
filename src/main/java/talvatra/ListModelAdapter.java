package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model over a plain list of items; selectedItem is the item shown as selected.
 */
public final class ListModelAdapter extends AbstractListModel implements ComboBoxModel {
  private final List items = new ArrayList();
  public Object selectedItem;

  public int getSize() {
    return items.size();
  }

  public Object getElementAt(int index) {
    return items.get(index);
  }

  public Object getSelectedItem() {
    return selectedItem;
  }

  public void setSelectedItem(Object item) {
    if (selectedItem == null ? item != null : !selectedItem.equals(item)) {
      selectedItem = item;
      fireContentsChanged(this, -1, -1);
    }
  }

  public List getItems() {
    return items;
  }

  /**
   * The first item added to an empty model becomes the selected one.
   */
  public void addElement(Object item) {
    items.add(item);
    fireIntervalAdded(this, items.size() - 1, items.size() - 1);
    if (items.size() == 1 && selectedItem == null) {
      setSelectedItem(item);
    }
  }

  public void appendItems(Collection newItems) {
    if (newItems.isEmpty()) {
      return;
    }
    final int first = items.size();
    items.addAll(newItems);
    fireIntervalAdded(this, first, items.size() - 1);
    if (selectedItem == null) {
      setSelectedItem(items.get(0));
    }
  }

  public void removeAllItems() {
    if (items.isEmpty()) {
      return;
    }
    final int last = items.size() - 1;
    items.clear();
    selectedItem = null;
    fireIntervalRemoved(this, 0, last);
  }

  /**
   * Keeps the selected item when the new items hold it, else selects the first.
   */
  public void replaceItems(Collection newItems) {
    final Object selected = selectedItem;
    removeAllItems();
    appendItems(newItems);
    if (selected != null && items.contains(selected)) {
      setSelectedItem(selected);
    }
  }

  public int indexOfSelected() {
    return items.indexOf(selectedItem);
  }
}
