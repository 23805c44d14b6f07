/*
 * Builds a tree-table view of working copy status nodes and loads their contents lazily. The
 * constructor assembles the column model, wires a TreeTablePanel with a status renderer and a
 * fixed 500 by 200 scroll area, and registers an expansion listener. Each expansion goes through
 * onNodeExpanded to loadChildrenOf, which runs a SynchronizeOperation through the project's log
 * context for nodes that have no status yet. The ProjectContext held in model supplies the client
 * factory, settings, status information and working copy root for that operation.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

public final class RepositoryTreeView {
  private final ProjectContext model;
  private final ColumnTableModel treeModel;
  public final TreeTablePanel treeView;

  public RepositoryTreeView(final LabelStore labels, final ProjectContext model) {
    this.model = model;
    this.treeModel = createTreeModel(labels, model);
    final TreeWalker walker = new TreeWalker(labels);
    SelectableTable.create(treeModel);

    final TreeTablePanel panel = new TreeTablePanel(treeModel, new StatusNodeRenderer(model), walker);
    panel.getTree().setShowsRootHandles(true);
    // Column index 2 is the TextColumn; the optional license column is inserted after it, so this
    // index stays the same either way.
    panel.getTable().toggleColumn(2, false);
    panel.setStatusResolver(new ScanStatusResolver());
    panel.getTree().addTreeExpansionListener(new TreeExpansionListener() {
      public final void treeExpanded(final TreeExpansionEvent event) {
        final ItemNode lastPathComponent = (ItemNode) event.getPath().getLastPathComponent();
        onNodeExpanded(RepositoryTreeView.this, lastPathComponent);
      }

      // Collapsing a node triggers nothing.
      public final void treeCollapsed(final TreeExpansionEvent event) {
      }
    });
    ComponentUtils.setFixedSize(panel.tableScroll, new Dimension(500, 200));
    treeView = panel;
  }

  public final void focusTree() {
    this.treeView.getTable().requestFocus();
  }

  public final List getSelectedItems() {
    return TableRowSelection.selectedItems(this.treeView.getTable());
  }



  private void loadChildrenOf(final ItemNode node) {
    final StatusTreeNode entry;
    // A node whose status is already set is left alone; only nodes with a null status are
    // synchronized.
    if ((entry = (StatusTreeNode) node.item).status != null) {
      return;
    }
    final ClientFactory factory = this.model.getClientFactory();
    final StatusSink settings = this.model.getSettings();
    final FileStatusInfo fileStatus = this.model.getContext();
    final WorkingCopyRoot root = this.model.getWorkingCopy();
    this.model.getLogContext().visit(new SynchronizeOperation(factory, settings, fileStatus, root, entry));
  }



  private static ColumnTableModel createTreeModel(final LabelStore labels, final ProjectContext context) {
    final StatusComparator statusComparator = new StatusComparator();
    final EntryComparator8 entryComparator8 = new EntryComparator8();
    final StatusComparator4 statusComparator4 = new StatusComparator4();
    final ProxyColumn proxyColumn = new ProxyColumn();
    final YesNoComparator yesNoComparator = new YesNoComparator();
    final List columns;
    (columns = new ArrayList<>()).add(new StatusIconProvider());
    columns.add(new QueryNameConverter());
    columns.add(new TextColumn());
    // Only licenses with dates get this extra column, which shifts every later column one position
    // to the right.
    if (License.getCurrent().hasLicenseDates()) {
      columns.add(new EntryNameComparator());
    }
    columns.add(new NameComparator());
    columns.add(new RevisionKeyConverter());
    columns.add(new DateComparator());
    columns.add(new EntryComparator4());
    columns.add(new RevisionColumnComparator());
    columns.add(new ItemLabelRenderer2());
    columns.add(statusComparator);
    columns.add(entryComparator8);
    columns.add(statusComparator4);
    columns.add(proxyColumn);
    columns.add(yesNoComparator);
    columns.add(new PropertyColumn(new PropertyValueResolver(context)));
    columns.add(new ExtensionFormatter());
    columns.add(new RelativeDirectoryColumn(labels));
    columns.add(new ReverseRevisionComparator());
    final ColumnTableModel columnModel;
    (columnModel = ColumnTableModel.create(columns)).hideColumn(statusComparator);
    columnModel.hideColumn(entryComparator8);
    columnModel.hideColumn(statusComparator4);
    columnModel.hideColumn(proxyColumn);
    columnModel.hideColumn(yesNoComparator);
    return columnModel;
  }

  /**
   * Static bridge that lets the anonymous expansion listener reach the private loadChildrenOf.
   */
  public static void onNodeExpanded(final RepositoryTreeView view, final ItemNode node) {
    view.loadChildrenOf(node);
  }

}
