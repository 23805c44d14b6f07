package talvatra;

import javax.swing.JScrollPane;

/**
 * A scrolled tree of a working copy's directories, in which the user picks one.
 */
public final class TreeView {
  private final TreeNodeModel model = new TreeNodeModel();
  public final JScrollPane scrollPane;
  private ListSource sorter = ItemComparator2.create();

  public TreeView(NodeIconProvider icons) {
    SelectionContext2 tree = new SelectionContext2(model);
    tree.initialize();
    tree.setCellRenderer(new NodeRenderer2(icons));
    scrollPane = new ScrollPane(tree);
    refresh();
  }

  public final SelectionContext2 getTree() {
    return model.nodeFilter;
  }

  /**
   * Chooses and orders the children shown below each directory.
   */
  public final void setSorter(ListSource sorter) {
    Assertions2.notNull(sorter);
    this.sorter = sorter;
  }

  /**
   * Shows the tree below root, which is itself shown.
   */
  public final void setRoot(ItemSource root) {
    ItemNode node = new ItemNode(root);
    model.setRoot(node);
    getTree().setRootVisible(true);
    new TreeEventDispatcher(model, new TreeAdapter(sorter), DepthMode.SINGLE).process(node);
  }

  /**
   * The item of the selected node, or null.
   */
  public final Object getSelected() {
    Object node = getTree().getLastSelectedPathComponent();
    return node instanceof ItemNode ? ((ItemNode) node).item : null;
  }

  /**
   * Empties the tree, so it keeps no nodes of a working copy after use.
   */
  public final void refresh() {
    model.setRoot(new TreeNodeBase());
    getTree().setRootVisible(false);
  }
}
