/*
 * Holds a selected flag and an item list and notifies listeners synchronously whenever either one
 * really changes. Setting an equal value fires nothing.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SelectionModel {
    private final Collection listeners;
    private final List items;
    private boolean selected;

    public SelectionModel() {
        listeners = new ArrayList();
        items = new ArrayList();
        selected = false;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Null unless there is exactly one item, so both zero and several items give null.
     */
    public final Object getSingleItem() {
        return items.size() == 1
            ? items.get(0)
            : null;
    }

    public final List getItems() {
        // Callers get a read-only view and must use setItems to change the list.
        return Collections.unmodifiableList(items);
    }

    public final void setSelected(final boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        fireChanged();
    }

    public final void setItems(final List nodes) {
        // Compares by content, so passing an equal list fires no event.
        if (Comparisons.equalsNullSafe(items, nodes)) {
            return;
        }
        // The entries are copied in, so later changes to the caller's list don't reach this model.
        items.clear();
        items.addAll(nodes);
        fireChanged();
    }

    public final void addListener(final SelectionListener listener) {
        Assertions2.notNull(listener);
        listeners.add(listener);
    }

    private void fireChanged() {
        // Listeners run in registration order; a listener added twice is called twice.
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            SelectionListener listener = (SelectionListener) i.next();
            listener.selectionChanged(this);
        }
    }
}
