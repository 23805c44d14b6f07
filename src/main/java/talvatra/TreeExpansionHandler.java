/*
 * When a tree node expands, asks the workspace controller for a view of that node's item and
 * passes it to the selection listener. Collapses are ignored.
 */
package talvatra;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

public final class TreeExpansionHandler implements TreeExpansionListener {

	private final NodeSelectionListener panelController;
	private final WorkspaceController nodeFactory;

	public TreeExpansionHandler(NodeSelectionListener panelController, WorkspaceController nodeFactory) {
		this.panelController = panelController;
		this.nodeFactory = nodeFactory;
	}

	public final void treeCollapsed(TreeExpansionEvent event) {
	}

	public final void treeExpanded(TreeExpansionEvent event) {
		final ItemNode node = (ItemNode) event.getPath().getLastPathComponent();
		final PathNode cacheNode = (PathNode) node.item;
		// Revision selections and items marked dirty are skipped. The row must be an ItemNode
		// holding a PathNode, or the casts throw.
		if ((cacheNode instanceof RevisionSelection) || cacheNode.dirty)
			return;

		final RepositoryTask task = this.nodeFactory.createView(cacheNode, null);

		panelController.onSelect(task);
	}
}
