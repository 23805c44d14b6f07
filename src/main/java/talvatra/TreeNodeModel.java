/*
 * Swing TreeModel over TreeNodeBase nodes, with its own listener list and event firing. Structure
 * queries go to TreeNodeBase and answer null, 0 or -1 for any other object. setRoot and
 * valueForPathChanged notify listeners through the fire methods. These walk the EventListenerList
 * from its last entry backwards, so listeners added later hear each event first.
 */
package talvatra;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeNodeModel implements TreeModel {

    public TreeNodeBase root;

    private final EventListenerList listeners = new EventListenerList();

    public SelectionContext2 nodeFilter;

    public TreeNodeModel() {
        this(new TreeNodeBase());
    }

    /**
     * The assertion rejects a null root; setRoot and fireStructureChanged later read the root's
     * path.
     */
    public TreeNodeModel(final TreeNodeBase treeNodeBase) {
        Assertions2.notNull(treeNodeBase);
        this.root = treeNodeBase;
    }

    public void addTreeModelListener(final TreeModelListener l) {
        this.listeners.add(listenerClass(), l);
    }

    public void removeTreeModelListener(final TreeModelListener l) {
        this.listeners.remove(listenerClass(), l);
    }

    public Object getChild(final Object parent, final int index) {
        if (!(parent instanceof TreeNodeBase)) {
            return null;
        }
        final TreeNodeBase node = (TreeNodeBase)parent;
        return node.getChildAt(index);
    }

    public int getChildCount(final Object parent) {
        if (!(parent instanceof TreeNodeBase)) {
            return 0;
        }
        final TreeNodeBase node = (TreeNodeBase)parent;
        return node.getChildCount();
    }

    public boolean isLeaf(final Object node) {
        // Any object that is not a TreeNodeBase counts as a leaf, because getChildCount returns 0
        // for it.
        return this.getChildCount(node) == 0;
    }

    public int getIndexOfChild(final Object parent, final Object child) {
        if (!(parent instanceof TreeNodeBase)) {
            return -1;
        }
        final TreeNodeBase node = (TreeNodeBase)parent;
        // The child must be a TreeNodeBase; any other type throws ClassCastException here.
        return node.getIndex((TreeNodeBase)child);
    }

    public Object getRoot() {
        return this.root;
    }

    public void valueForPathChanged(final TreePath path, final Object newValue) {
        // newValue is not stored; only a nodes-changed event for the path is sent.
        this.fireNodesChanged(new TreeModelEvent(this, path));
    }

    public final void setRoot(final TreeNodeBase root) {
        // Passing the current root instance again sends no event.
        if (this.root == root) {
            return;
        }
        this.root = root;
        // The new root must be non-null, since fireStructureChanged builds its events from
        // root.getPath().
        this.fireStructureChanged(root);
    }

    public void setFilter(final SelectionContext2 nodeFilter) {
        this.nodeFilter = nodeFilter;
    }

    public final void fireNodesInserted(final TreeModelEvent e) {
        final Object[] listeners = this.listeners.getListenerList();
        // EventListenerList keeps class and listener in alternating slots, so i steps by two over
        // the class entries and i + 1 holds the listener.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == listenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeNodesInserted(e);
            }
        }
    }

    public final void fireNodesRemoved(final TreeModelEvent e) {
        final Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == listenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeNodesRemoved(e);
            }
        }
    }

    public final void fireStructureChanged(final TreeNodeBase root) {
        // Listeners first get a nodes-changed event for the root path, then a structure-changed
        // event.
        final TreeModelEvent event = new TreeModelEvent(this, root.getPath());
        this.fireNodesChanged(event);
        TreeModelEvent e = null;
        final Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == listenerClass()) {
                // The structure event is built lazily, only when at least one tree listener
                // exists, and all listeners share it.
                if (e == null) {
                    e = new TreeModelEvent(this, root.getPath());
                }
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
            }
        }
    }

    public final void fireNodesChanged(final TreeModelEvent e) {
        final Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == listenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged(e);
            }
        }
    }

    // Lazily resolves and caches the TreeModelListener class used as listener key.
    private static Class listenerClass() {
        Class listenerClass = TreeNodeModel.treeListenerClass;
        if (listenerClass == null) {
            // The component type of a TreeModelListener array is TreeModelListener.class, the same
            // key under which add and remove store listeners, so the == checks in the fire methods
            // match them.
            listenerClass = new TreeModelListener[0].getClass().getComponentType();
            TreeNodeModel.treeListenerClass = listenerClass;
        }
        return listenerClass;
    }

    public static Class treeListenerClass = null;
}
