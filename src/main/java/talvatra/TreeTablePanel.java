/*
 * Connects a tree of items to a filterable table of rows. When the tree selection changes,
 * updateRows walks the selected item with the tree walker into an entry list filtered by
 * rowSource. That list becomes allRows, and the filter panel narrows it by typed text before the
 * table shows it. setRoot and setRootWithOptions replace or reuse the root node and rebuild the
 * tree. updateEnablement keeps the enabled state of the tree, table and filter consistent, and
 * selectionInProgress holds it back while a row is selected programmatically.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TreeTablePanel {

  private static final MessageLog LOG = LogProvider.getLogger("q.ui.treetable");

  private final TreeNodeModel model = new TreeNodeModel();
  public final ListTableModel table;
  private final TreeWalker treeBuilder;

  public final JScrollPane tableScroll;
  public final JScrollPane treeScroll;

  private final FilterableList filterPanel;

  /**
   * Passed to the tree walker on each row update; treeEnabled is the master switch in
   * updateEnablement, which turns both tree and table off when it is false.
   */
  public boolean flatten = true;
  public boolean treeEnabled = true;
  private ListSource nodeFormatter = ItemComparator2.create();
  /**
   * True only around the programmatic setSelectionRow(0) call in setRootWithOptions.
   */
  private boolean selectionInProgress;
  private DepthMode sortOrder = DepthMode.SINGLE;
  /**
   * Used as the filter of each entry list that updateRows builds; changes take effect on the next
   * row update.
   */
  public NodeFilter rowSource;
  /**
   * Unfiltered rows from the last update. It is null until setRows first runs, and filterRows then
   * returns an empty list.
   */
  private List allRows;
  public ScanStatusResolver statusResolver;

  public TreeTablePanel(List rows, NodeIconProvider iconProvider, TreeWalker treeBuilder) {
    // Creates the table model and its view from the rows; the constructor requires rowTable.rendererContext
    // to be set.
    this(createTreeModel(rows), iconProvider, treeBuilder);
  }

  /**
   * The tree listener turns each selection change into updateSelection(true). The filter panel
   * asks filterRows for matches, and the table filter matches on the marker name. The final
   * setRoot(null) starts the panel with an empty, hidden root and no rows.
   */
  public TreeTablePanel(ListTableModel rowTable, NodeIconProvider iconProvider, TreeWalker treeBuilder) {
    Assertions2.notNull(rowTable);
    Assertions2.notNull(rowTable.rendererContext);
    Assertions2.notNull(iconProvider);
    Assertions2.notNull(treeBuilder);

    this.table = rowTable;
    this.treeBuilder = treeBuilder;

    SelectionContext2 tree = new SelectionContext2(this.model);
    tree.initialize();
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new NodeRenderer2(iconProvider));
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public final void valueChanged(TreeSelectionEvent event) {
        TreeTablePanel.this.updateSelection(true);
      }
    });

    this.filterPanel = new FilterableList(new PathQuery() {
      public final List findMatches(String filterText) {
        return TreeTablePanel.filterRowsFor(TreeTablePanel.this, filterText);
      }
    }, this.table, "Filter");

    this.treeScroll = new ScrollPane(getTree());
    ComponentUtils.setFixedSize(this.treeScroll, new Dimension(180, 150));

    SelectableTable table = getTable();
    this.tableScroll = TableScrollPane.withSize(table, new Dimension(300, 150));

    TableFilters.install(table, new TableRowFilter(table) {
      public final String getFilterText(Object element) {
        EditorMarker marker = (EditorMarker) element;
        return marker.getName();
      }
    });

    setRoot(null);
  }

  /**
   * Reads the tree from the model rather than from a field of this panel.
   */
  public final SelectionContext2 getTree() {
    return this.model.nodeFilter;
  }

  public final ItemNode getRootNode() {
    TreeNodeBase root = this.model.root;

    // The empty placeholder root installed by setRoot(null) is a plain TreeNodeBase, so it yields
    // null here.
    if (!(root instanceof ItemNode)) {
      return null;
    }
    return (ItemNode) root;
  }

  public final ItemSource getRootItem() {
    ItemNode root = getRootNode();

    if (root == null) {
      return null;
    }
    return root.item;
  }

  public final void setRoot(ItemSource item) {
    setRoot(item, true);
  }

  public final void setStatusResolver(ScanStatusResolver statusResolver) {
    this.statusResolver = statusResolver;
  }

  public final SelectableTable getTable() {
    return (SelectableTable) this.table.rendererContext;
  }

  /**
   * The formatter and the sort order are read only when setRootWithOptions rebuilds the tree, so
   * changes show after the next setRoot call.
   */
  public final void setFormatter(ListSource nodeFormatter) {
    Assertions2.notNull(nodeFormatter);
    this.nodeFormatter = nodeFormatter;
  }

  public final void setSortOrder(DepthMode mode) {
    Assertions2.notNull(mode);
    this.sortOrder = mode;
  }

  public final ItemSource getSelectedItem() {
    Object selectedNode = getTree().getLastSelectedPathComponent();

    // Only ItemNode selections yield an item; no selection or any other node gives null.
    if (selectedNode instanceof ItemNode) {
      ItemNode rootNode = (ItemNode) selectedNode;
      return rootNode.item;
    }
    return null;
  }

  /**
   * Returns early when the value is unchanged, so enablement is recomputed only on a real change.
   */
  public final void setTreeEnabled(boolean newTreeEnabled) {
    if (newTreeEnabled == this.treeEnabled) {
      return;
    }
    this.treeEnabled = newTreeEnabled;
    updateEnablement();
  }

  public final void setRoot(ItemSource item, boolean expand) {
    setRootWithOptions(item, expand, true);
  }

  /**
   * An existing ItemNode root is reused with the new item rather than replaced. showRoot hides
   * root handles when the root is visible, and shows them when it is hidden.
   */
  public final void setRootWithOptions(ItemSource item, boolean expand, boolean showRoot) {
    if (item != null) {
      ItemNode rootNode = getRootNode();

      if (rootNode != null) {
        rootNode.setItem(item);
      } else {
        rootNode = new ItemNode(item);
        this.model.setRoot(rootNode);
      }
      getTree().setShowsRootHandles(!showRoot);
      getTree().setRootVisible(showRoot);

      TreeAdapter updater = new TreeAdapter(this.nodeFormatter);
      TreeEventDispatcher updates = new TreeEventDispatcher(this.model, updater, this.sortOrder);
      updates.process(rootNode);

      // With nothing selected, row 0 is selected while the flag is set. Any selection listener
      // fired by that call reaches updateEnablement, which returns early, so enablement is applied
      // once, by the call at the end of this method.
      if (getSelectedItem() == null) {
        this.selectionInProgress = true;   // updateEnablement returns early while this is set

        try {
          getTree().setSelectionRow(0);
        } finally {
          this.selectionInProgress = false;
        }
      } else {
        updateRows(expand, true);
      }
    } else {
      // A null item installs an empty placeholder root, hides it and clears the rows;
      // updateEnablement then turns both the tree and the table off.
      this.model.setRoot(new TreeNodeBase());
      getTree().setRootVisible(false);
      setRows(Collections.EMPTY_LIST);
    }
    updateEnablement();
  }

  public final void updateSelection(boolean recurse) {
    updateRows(recurse, true);
    updateEnablement();
  }

  public final JComponent getFilterComponent() {
    return this.filterPanel.createComponent();
  }

  /**
   * Order matters here. The table selection is captured before setRows replaces the rows,
   * reapplied afterwards when preserveSelection is true, and only then is the releaser restored.
   * The recurse flag chooses which releaser wraps the update.
   */
  private void updateRows(boolean recurse, boolean preserveSelection) {
    EntryList entryList = EntryList.createFiltered(this.rowSource);
    this.treeBuilder.walk(getSelectedItem(), entryList, this.flatten);

    SelectableTable target = getTable();
    Releasable releaser = recurse ? new CollectionReleaser(target) : new TableReleaser(target);

    List selection = TableRowSelection.selectedItems(target);
    setRows(entryList.entries);

    if (preserveSelection) {
      TableRowSelection.selectItems(target, selection);
    }
    releaser.restore();
  }

  public final void updateEnablement() {
    // Must run on the event dispatch thread; the assertion checks this through the tree.
    SwingUtils.assertEdtFor(getTree());

    if (this.selectionInProgress) {
      return;
    }

    // The tree counts as on only with an ItemNode root. The table also needs at least one row, so
    // for example an ItemNode root with 0 rows gives treeOn true and tableOn false.
    boolean treeOn = this.treeEnabled && getRootNode() != null;
    boolean tableOn = this.treeEnabled && this.table.getRowCount() > 0;

    if (LOG.isTraceEnabled()) {
      LOG.trace("Tree: " + treeOn + ", Table: " + tableOn);
    }

    // An enabled table with a disabled tree is treated as an invariant breach and throws.
    if (!treeOn && tableOn) {
      throw new AppRuntimeException("table but no tree enabled");
    }

    // Nothing is applied when both components already match, which also avoids repeated focus
    // requests.
    if (getTree().isEnabled() == treeOn && getTable().isEnabled() == tableOn) {
      LOG.trace("ignored");
      return;
    }

    // In the tree-only case, focus is requested now and the enable change is posted with
    // invokeLater. It therefore runs on a later event-queue turn, using the values computed here.
    if (treeOn && !tableOn) {
      if (LOG.isTraceEnabled()) {
        LOG.trace("Requesting focus to tree", new Exception());
      }
      getTree().requestFocusInWindow();

      SwingUtilities.invokeLater(new Runnable() {
        public final void run() {
          TreeTablePanel.applyEnablementFor(TreeTablePanel.this, treeOn, tableOn);
        }
      });
      return;
    }
    applyEnablement(treeOn, tableOn);
  }

  private void applyEnablement(boolean treeOn, boolean tableOn) {
    getTree().setEnabled(treeOn);
    getTable().setEnabled(tableOn);
    // The filter field follows the tree's state, not the table's.
    this.filterPanel.setFilterEnabled(treeOn);
  }

  private void setRows(List items) {
    this.allRows = items;
    // Reapplying the filter makes the table show the filtered view of the new rows right away.
    this.filterPanel.applyFilter();
  }

  /**
   * Leading whitespace is trimmed, and empty text returns all rows. Item names are lowercased
   * before they are matched, and the parsed filter decides each row.
   */
  private List filterRows(String filterText) {
    String text = StringUtils.trimLeading(filterText);

    if (this.allRows == null) {
      return Collections.EMPTY_LIST;
    }

    if (text.length() == 0) {
      return Collections.unmodifiableList(this.allRows);
    }

    // a leading '!' inverts the filter
    boolean inverse = false;
    if (text.startsWith("!")) {
      inverse = true;
      text = text.substring(1);
    }

    StringFilter stringFilter = NameFilters.parseFilter(text);

    List filteredRows = new ArrayList(this.allRows.size());

    for (Iterator it = this.allRows.iterator(); it.hasNext();) {
      EditorMarker item = (EditorMarker) it.next();
      String itemName = item.getName().toLowerCase();

      // A row is kept when acceptance differs from inverse. For example, with "!foo" inverse is
      // true, so only rows the foo filter rejects are kept.
      if (stringFilter.accepts(itemName) == inverse) {
        continue;
      }

      filteredRows.add(item);
    }

    return filteredRows;
  }

  /**
   * The table created here is not kept; the constructor then asserts that the model's
   * rendererContext is non-null.
   */
  private static ListTableModel createTreeModel(List items) {
    ColumnTableModel tableModel = ColumnTableModel.create(items);
    SelectableTable.create(tableModel);
    return tableModel;
  }

  /**
   * Static bridges that let the anonymous classes above reach the private filterRows and
   * applyEnablement methods.
   */
  public static List filterRowsFor(TreeTablePanel panel, String pattern) {
    return panel.filterRows(pattern);
  }

  public static void applyEnablementFor(TreeTablePanel panel, boolean treeOn, boolean tableOn) {
    panel.applyEnablement(treeOn, tableOn);
  }
}
