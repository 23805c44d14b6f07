/*
 * Exposes a tree table's current selection together with a workspace controller's state. The
 * constructor registers this object on the tree's selection model. The path and resource getters
 * return a node only while the controller's current state exists and is active. onSelect hands
 * revision processors on to the listener.
 */
package talvatra;

public final class SelectionContext extends SelectionBase implements RepositoryHolder {

  public final WorkspaceController source;
  private final NodeSelectionListener listener;

  public SelectionContext(WorkspaceController source, TreeTablePanel treeTable, NodeSelectionListener listener) {
    super(treeTable);
    Assertions2.notNull(source);
    Assertions2.notNull(treeTable);
    Assertions2.notNull(listener);
    this.source = source;
    this.listener = listener;
    treeTable.getTree().getSelectionModel().addTreeSelectionListener(this);
  }

  public final ClientFactory getSource() {
    return this.source.statusModel;
  }

  /**
   * Returns null when there is no active state, when a resource is selected, when nothing is
   * selected, or when the node is an UnscannedItem.
   */
  public final PathNode getPathNode() {
    PathNode node;

    if ((this.source.currentState == null) || (!this.source.currentState.active)) {
      return null;
    }

    if (isResourceSelected()) {
      return null;
    }

    if (((node = (PathNode) getSelectedPathNode()) == null) || ((node instanceof UnscannedItem))) {
      return null;
    }
    return node;
  }

  /**
   * Uses the same active-state gate as getPathNode but returns the selection only when it is a
   * resource.
   */
  public final ResourceNode2 getResourceNode() {
    if ((this.source.currentState == null) || (!this.source.currentState.active)) {
      return null;
    }

    if (!isResourceSelected()) {
      return null;
    }
    return (ResourceNode2) getSelectedResource();
  }

  /**
   * Both getters branch on isResourceSelected in opposite ways, so at most one of them is
   * non-null. getPathNode is called twice here, the second time to return the result.
   */
  public final EntryBase getEntry() {
    if (getPathNode() != null) {
      return getPathNode();
    }
    return getResourceNode();
  }

  public final Long getRevision() {
    return this.source.selectedRevision;
  }

  /**
   * True for any current state, even an inactive one, whereas the getters above also require
   * active.
   */
  public final boolean hasCurrentState() {
    if (this.source.currentState != null) {
      return true;
    }
    return false;
  }

  public final StatusSink getStatusSink() {
    return this.source.rootView;
  }

  public final Editable2 getCurrentEntry() {
    return this.source.getCurrentLocation();
  }

  public final RepositoryLocation2 getRepositoryLocation() {
    return this.source.getLogModel();
  }

  /**
   * The owner of the browser, which runs its background work.
   */
  public final NodeSelectionListener getTarget() {
    return this.listener;
  }

  public final void onSelect(RevisionProcessor selector) {
    this.listener.onSelect(selector);
  }
}
