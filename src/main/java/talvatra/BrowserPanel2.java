/*
 * Shows the revisions of a directory log and the details of the selected one. RevisionTable holds
 * the rows in a column table, and its FilterableList asks findMatches which rows to show. When the
 * table selection changes, showSelectedRevision puts the entry's message in the text area and
 * rebuilds ChangeTree from the entry's ChangeNode. ChangeTree copies its own selection into a
 * SelectionModel for listeners. Menus and toolbar come from a LogMenuBuilder, and onBusyChanged
 * enables or disables it together with the filter.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The changes window of a directory log: its revisions in a table with a filter on message and
 * author; below, the changed paths of the selected revision as a tree and its commit message.
 */
public final class BrowserPanel2 extends ViewFrame {
  public final RepositoryLocation2 location;
  public final ClientFactory context9;
  public final ProjectContext options;
  public final RepoPath path;
  public final ViewWindow parentWindow;
  public final UrlFormatter settings2;
  public final RevisionTable viewer;
  public final ChangeTree tree = new ChangeTree();
  private final List rows;
  private final JTextArea messageArea = new JTextArea();
  private final LogMenuBuilder menus;
  private boolean expanded = true;

  public BrowserPanel2(RepositoryLocation2 location, List rows, ClientFactory factory, ProjectContext projectContext,
                       RepoPath rootPath, ViewWindow parentWindow, Host host, UrlFormatter formatter, boolean hasLayout) {
    // The parent view window's AWT window serves as the owner of the command context.
    super(parentWindow, WindowManager.getInstance(), CommandContext.create((Window) parentWindow.getTarget()), true);
    this.location = location;
    this.rows = rows;
    this.context9 = factory;
    this.options = projectContext;
    this.path = rootPath;
    this.parentWindow = parentWindow;
    this.settings2 = formatter;
    this.viewer = new RevisionTable(rows, hasLayout);
    messageArea.setEditable(false);
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);
    // Every selection change, including a cleared selection, refreshes the message and the tree of
    // changes.
    viewer.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        showSelectedRevision();
      }
    });
    menus = new LogMenuBuilder(this, formatter, host);

    // initialize runs only once every field, including menus, is set, because createMenuBar and
    // createToolBar read menus.
    initialize();
    // The filter was created with the RevisionTable as its query; with an empty search text,
    // findMatches returns every row.
    viewer.filter.applyFilter();
  }

  public final JComponent getContentPanel() {
    // The three SplitPanels share this one ColumnGroup.
    ColumnGroup headers = new ColumnGroup();
    GridBuilder searchRow = new GridBuilder();
    // The search field goes in column 0 and the filter's tool button in column 2.
    searchRow.addColumn();
    searchRow.nextColumn();
    searchRow.addColumn();
    searchRow.fillRemaining();
    viewer.filter.searchField.setColumnCount(20);
    searchRow.add(viewer.filter.searchField, 0, 0);
    searchRow.add(ButtonFactory.createToolButton(viewer.filter.listComponent), 0, 2);
    TableScrollPane tablePane = TableScrollPane.createSized(viewer.getTable());
    tablePane.setMinimumWidth(600);
    JComponent revisions = new SplitPanel(ColumnTitles2.revisionsTitle(), searchRow.panel, tablePane, headers);

    JComponent changes = new SplitPanel(ColumnTitles2.filesTitle(), null,
        ScrollPaneFactory.withSize(tree.component, new Dimension(300, 150)), headers);
    JComponent message = new SplitPanel(ColumnTitles2.commitMessageTitle(), null,
        ScrollPaneFactory.withSize(messageArea, new Dimension(150, 150)), headers);
    // A resize weight of 0.5 splits extra width equally between the changed paths and the message.
    JSplitPane details = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, changes, message);
    details.setResizeWeight(0.5);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, revisions, details);
    // The revisions get 60 percent of any extra height: if the window grows by 100 pixels, the
    // table gains 60 and the details gain 40.
    split.setResizeWeight(0.6);
    return split;
  }

  public final JMenuBar createMenuBar() {
    return menus.createMenuBar();
  }

  public final MenuModel createToolBar() {
    return menus.createLogPopup();
  }

  public final void onBusyChanged(boolean enabled) {
    viewer.filter.setFilterEnabled(enabled);
    menus.setEnabled(enabled);
  }

  /**
   * A double-click or Enter on a changed path runs the action.
   */
  public final void addListener(final BaseAction action) {
    tree.component.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent event) {
        // The action gets a null event and runs only while a path node is selected and the action
        // is enabled.
        if (event.getClickCount() == 2 && tree.getSelectedNode() != null && action.isEnabled()) {
          action.actionPerformed(null);
        }
      }
    });
  }

  /**
   * Whether the tree of changes opens every directory.
   */
  public final void setExpanded(boolean expanded) {
    this.expanded = expanded;
    // Rebuilds the tree for the current selection, so the new setting applies at once.
    showSelectedRevision();
  }

  public final LogEntry3 getSelectedItem() {
    return (LogEntry3) TableRowSelection.selectedItem(viewer.getTable());
  }

  public final RevisionRange2 getSelectedNode() {
    return tree.getSelectedNode();
  }

  public final Tagged getTagged() {
    return getFileSystem();
  }

  public final RepositoryTask transform(RepositoryTask task) {
    return wrap(task);
  }

  private void showSelectedRevision() {
    LogEntry3 entry = getSelectedItem();
    // With no selection the message is cleared and the tree is emptied; an entry that is not a
    // ChangeEntry shows an empty tree.
    messageArea.setText(entry != null ? entry.message : null);
    tree.show(entry instanceof ChangeEntry ? ((ChangeEntry) entry).node : null, expanded);
  }

  /**
   * The revisions of the window; its filter keeps the rows whose message or author holds the text.
   */
  public static final class RevisionTable implements PathQuery {
    private final List rows;
    private final SelectableTable table;
    public final FilterableList filter;

    RevisionTable(List rows, boolean hasLayout) {
      this.rows = rows;
      List columns = new java.util.ArrayList();
      // The order of this list is the column order; the PathRenderer column exists only when
      // hasLayout is true.
      columns.add(new RevisionRowConverter());
      if (hasLayout) columns.add(new PathRenderer());
      columns.add(new SortStage());
      columns.add(new GroupStage());
      columns.add(new TimestampComparator());
      columns.add(new MergeStage());
      ColumnTableModel model = ColumnTableModel.create(columns);
      table = SelectableTable.create(model);
      filter = FilterableList.multiSelect(this, model, RevisionActionStrings.searchByAuthorOrMessage());
    }

    public final SelectableTable getTable() {
      return table;
    }

    public final List findMatches(String query) {
      // The search is case-insensitive: the query "Fix" matches the message "fixed typo" because
      // both sides are lowercased.
      String text = StringUtils.emptyToEmpty(query).toLowerCase();
      // An empty query returns all rows as a read-only view instead of a copy.
      if (text.length() == 0) return Collections.unmodifiableList(rows);
      List result = new java.util.ArrayList();
      for (Iterator it = rows.iterator(); it.hasNext(); ) {
        LogEntry3 entry = (LogEntry3) it.next();
        // A null message or author simply fails to match.
        if ((entry.message != null && entry.message.toLowerCase().indexOf(text) >= 0)
            || (entry.author != null && entry.author.toLowerCase().indexOf(text) >= 0)) {
          result.add(entry);
        }
      }
      return result;
    }
  }

  /**
   * The changed paths of one revision as a tree of directories with their changed files.
   */
  public static final class ChangeTree {
    /**
     * The tree is empty until show sets a model.
     */
    public final JTree component = new JTree(new DefaultTreeModel(null));
    /**
     * Holds zero or one RevisionRange2 and mirrors the tree selection for the listeners added
     * through addListener.
     */
    private final SelectionModel selection = new SelectionModel();

    ChangeTree() {
      component.setRootVisible(true);
      component.setCellRenderer(new DefaultTreeCellRenderer() {
        private final StatusCellRenderer2 nameColumn = new StatusCellRenderer2();
        private final RevisionLabelProvider copyColumn = new RevisionLabelProvider();

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                      boolean leaf, int row, boolean focus) {
          // The default rendering stays for nodes whose object is not a RevisionRange2.
          super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
          Object item = ((DefaultMutableTreeNode) value).getUserObject();
          if (item instanceof RevisionRange2) {
            // A copied path shows its source after its name.
            String copy = copyColumn.textOf(item);
            setText(copy != null ? nameColumn.textOf(item) + "  (" + copy + ")" : nameColumn.textOf(item));
            setIcon(nameColumn.iconOf(item));
          }
          return this;
        }
      });
      component.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent event) {
          RevisionRange2 node = getSelectedNode();
          selection.setItems(node != null ? Collections.singletonList(node) : Collections.EMPTY_LIST);
        }
      });
    }

    public final void addListener(SelectionListener listener) {
      selection.addListener(listener);
    }

    public final RevisionRange2 getSelectedNode() {
      TreePath selected = component.getSelectionPath();
      // Returns null when nothing is selected or when the selected node holds some other object.
      Object item = selected != null ? ((DefaultMutableTreeNode) selected.getLastPathComponent()).getUserObject() : null;
      return item instanceof RevisionRange2 ? (RevisionRange2) item : null;
    }

    final void show(ChangeNode root, boolean expand) {
      // Each call replaces the whole model, which discards the previous expansion and selection.
      component.setModel(new DefaultTreeModel(root != null ? build(root) : null));
      if (expand) {
        // getRowCount grows as rows expand, so the loop also reaches the children it has just
        // revealed. When a visible root is expanded, its children get row numbers after it, so the
        // whole tree ends up open.
        for (int i = 0; i < component.getRowCount(); i++) {
          component.expandRow(i);
        }
      }
    }

    /**
     * Builds the tree recursively. Under each directory, its subdirectories come before its
     * entries, and entries are added as leaves that allow no children.
     */
    private static DefaultMutableTreeNode build(ChangeNode node) {
      DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
      for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
        treeNode.add(build((ChangeNode) it.next()));
      }
      for (Iterator it = node.getEntries().iterator(); it.hasNext(); ) {
        treeNode.add(new DefaultMutableTreeNode(it.next(), false));
      }
      return treeNode;
    }
  }
}
