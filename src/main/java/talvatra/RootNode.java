/*
 * Forms the root of a tree in which children2 holds one ChangeProcessor per depth. Changing the
 * children or the argument values calls invalidateChildren and then runs the registered callbacks.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;

public final class RootNode extends TreeNode3 {
    public ChangeProcessor[] children2 = new ChangeProcessor[0];
    private Collection listeners;

    public RootNode() {
        super(null, null, TreeNode3.NO_ARGS);
    }

    public final void setChildren(final ChangeProcessor[] children) {
        this.children2 = children;
        invalidateChildren();
        notifyListeners();
    }

    public final String getLabel() {
        return "ROOT";
    }

    public final void setValues(final Object[] arguments) {
        // Passing the same array instance again does nothing; a different array, even one with
        // equal contents, still notifies.
        if (arguments == this.arguments) {
            return;
        }
        setArguments(arguments);
        invalidateChildren();
        notifyListeners();
    }

    /**
     * Adds a callback to be called upon updates of the root.
     */
    public final void addListener(final Callback c) {
        if (c == null) {
            return;
        }
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(c);
    }

    public final int getDepth() {
        return -1;
    }

    public final RootNode getProvider() {
        return this;
    }

    /**
     * The root's depth is -1, so the child after the root is children2[0], and a node at depth d
     * is followed by children2[d + 1]; indexes past the end give null.
     */
    public final ChangeProcessor getChildAfter(final TreeNode3 child) {
        return children2 != null && child != null
                && child.getDepth() + 1 < children2.length
                ? children2[child.getDepth() + 1]
                : null;
    }

    private void notifyListeners() {
        if (listeners == null) {
            return;
        }
        // Callbacks run over a copy, so one may add listeners mid-loop; each distinct callback
        // runs once, in no fixed order.
        final Collection e = new HashSet<>(listeners);
        new SourceEvent(this);
        for (final Callback callback : (Collection<Callback>) e) {
            callback.execute();
        }
    }
}
