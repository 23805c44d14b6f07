/*
 * Builds a three-pane browser for compared items: a directory tree with its own item table, plus a
 * side table. loadProfiles groups each item under the parent directory of its right-hand path and
 * creates any missing ancestor nodes through findOrCreateNode with a per-load map. It then
 * replaces the tree root. createComponent nests the three views in split panes.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public final class ProfileBrowserPanel {
  public final ItemListModel tree;
  public final ColumnTableModel table;
  private final DocumentCache resources;

  public ProfileBrowserPanel(DiffPreviewPanel treeRoot, ChangeRenderer tableModel, StatusIcons treeSelectionModel, DocumentCache tableSelectionModel, List changeEntries) {
    Assertions2.notNull(treeRoot);
    Assertions2.notNull(tableModel);
    Assertions2.notNull(tableSelectionModel);
    this.tree = createTree(tableModel, treeSelectionModel, changeEntries);
    this.table = createTable();
    this.resources = tableSelectionModel;
    SelectionSynchronizer.install(this.tree);
  }

  public final ItemComparison getNodeValue(Object node) {
    // Nodes must be ItemWrapper instances, as created by loadProfiles; other objects fail the
    // cast.
    ItemWrapper nodeWrapper = (ItemWrapper) node;
    return nodeWrapper.info;
  }

  public final void setBrowsingEnabled(boolean enabled) {
    this.tree.setTreeEnabled(enabled);
    // The side table is enabled only when browsing is enabled and the table has at least one row.
    this.table.rendererContext.setEnabled(enabled && this.table.getRowCount() > 0);
  }

  public final void loadProfiles(RefreshableList itemList) {
    ResourceNode rootNode = ResourceNode.createRoot();
    // A new map for each load means every call builds fresh nodes instead of reusing those of the
    // previous tree.
    HashMap nodeMap = new HashMap();

    for (ItemComparison itemComparison : (List<ItemComparison>) itemList.getItems()) {
      RepoPath parentPath = itemComparison.getRight().getParent();
      // Every item's right path needs a parent, since that parent selects its tree node.
      Assertions2.notNull(parentPath);
      ResourceNode createNode = findOrCreateNode(nodeMap, parentPath, rootNode);
      createNode.addChange(new ItemWrapper(createNode, itemComparison, this.resources));
    }

    this.tree.setRoot(rootNode);
  }

  public final JComponent createComponent() {
    ScrollPane treePopup = new ScrollPane(this.tree.getTree());
    ComponentUtils.setPreferredSizeRespectingMinimum(treePopup, new Dimension(180, 150));
    TableScrollPane tableScrollPane = TableScrollPane.of(this.tree.getTable());
    ComponentUtils.setPreferredSizeRespectingMinimum(tableScrollPane, new Dimension(500, 150));
    TableScrollPane tableScrollPane2 = TableScrollPane.of(this.table.rendererContext);
    ComponentUtils.setPreferredSizeRespectingMinimum(tableScrollPane2, new Dimension(200, 150));
    // Resize weight 0 gives extra width in the inner split to the tree's table. Weight 1 on the
    // outer split gives it to the inner split, so the side table keeps its width when the window
    // grows.
    JSplitPane splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePopup, tableScrollPane);
    splitPane1.setResizeWeight(0.0D);
    JSplitPane splitPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane1, tableScrollPane2);
    splitPane2.setResizeWeight(1.0D);
    return splitPane2;
  }

  private static ResourceNode findOrCreateNode(Map nodeMap, RepoPath path, ResourceNode root) {
    // Recursion stops at a path without a parent, which maps to the root. For a path with uncached
    // ancestors, the highest missing ancestor is created and attached first, then each level below
    // it. Each node is cached so later items in the same directory reuse it.
    if (path.getParent() == null) {
      return root;
    } else {
      ResourceNode existingNode = (ResourceNode) nodeMap.get(path);
      if (existingNode != null) {
        return existingNode;
      } else {
        ResourceNode parentNode = findOrCreateNode(nodeMap, path.getParent(), root);
        Assertions2.notNull(parentNode);
        ResourceNode newNode = ResourceNode.create(path, parentNode);
        nodeMap.put(path, newNode);
        parentNode.addChild(newNode);
        return newNode;
      }
    }
  }

  private static ItemListModel createTree(ChangeRenderer tableRenderer, StatusIcons iconRenderer, List extraColumns) {
    LabelStore labelStore = new LabelStore();
    TreeWalker treeWalker = new TreeWalker(labelStore);
    ArrayList columns = new ArrayList();
    columns.add(new IconRenderer(tableRenderer));
    columns.add(new TableRowComparator(tableRenderer));
    columns.addAll(extraColumns);
    columns.add(new RelativeDirectoryColumn(labelStore));
    ItemListModel listModel = new ItemListModel(columns, new IconLabelProvider(iconRenderer), treeWalker);
    // Starts sorted by the first column, the icon column.
    listModel.getColumns().sortBy(0, false);
    listModel.getTree().setRootVisible(true);
    return listModel;
  }

  private static ColumnTableModel createTable() {
    ArrayList columns = new ArrayList();
    columns.add(new ChangeSortComparator());
    columns.add(new LineNumberRenderer());
    columns.add(new CountColumnRenderer());
    ColumnTableModel nodeModel = ColumnTableModel.create(columns);
    ResourceSet.of(nodeModel).setSortable(true);
    return nodeModel;
  }
}
