/*
 * Makes a tree-table panel a focus cycle root in which Tab moves between its tree and its table,
 * skipping one that is disabled. The tree is both the first and the default component.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;

/**
 * Focus cycle policy, controlling which component within a tree-table combined
 * view receives focus next, when <span class="hotkey">Tab</span> is pressed.
 */
public final class FocusCyclePolicy extends FocusTraversalPolicy {
	private final TreeTablePanel host;

	public static void install(final TreeTablePanel invoker, final JComponent container) {
		// Making the container a cycle root is what makes traversal inside it use this policy.
		container.setFocusCycleRoot(true);
		container.setFocusTraversalPolicy(new FocusCyclePolicy(invoker));
	}

	private FocusCyclePolicy(final TreeTablePanel viewer) {
		host = viewer;
	}

	public final Component getFirstComponent(final Container container) {
		return host.getTree();
	}

	public final Component getLastComponent(final Container container) {
		return host.getTable();
	}

	public final Component getDefaultComponent(final Container container) {
		return host.getTree();
	}

	public final Component getComponentAfter(final Container container, final Component component) {
		// With treeEnabled set: from the tree, go to the table if it is enabled, else stay on the
		// tree. From any other component, go to the tree if it is enabled, else to the table. With
		// treeEnabled clear, the container itself is returned.
		if (host.treeEnabled) {
			if (component == host.getTree()) {
				if (host.getTable().isEnabled()) {
					return host.getTable();
				}
				return host.getTree();
			}

			if (host.getTree().isEnabled()) {
				return host.getTree();
			}
			return host.getTable();
		}
		return container;
	}

	public final Component getComponentBefore(final Container container, final Component component) {
		// With only two stops, backward and forward traversal pick the same component.
		return getComponentAfter(container, component);
	}
}
