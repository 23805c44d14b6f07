package talvatra;

import java.awt.Component;
import java.awt.Font;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;

import org.tmatesoft.svn.core.SVNException;

/**
 * The repository-changes panel of the main window: the recent revisions of the watched location,
 * grouped by the selected layout (day, week, month, year), with the changed paths below each
 * revision. The revisions arrive as results of the data source's query.
 */
public final class LayoutTreePanel implements ResultListener {
  private static final ChangeProcessor BY_DAY = new ByDateGrouper("Day", "Groups the revisions by day");
  private static final ChangeProcessor BY_WEEK = new WeekGrouping("Week", "Groups the revisions by week");
  private static final ChangeProcessor BY_MONTH = new MonthGrouping("Month", "Groups the revisions by month");
  private static final ChangeProcessor BY_YEAR = new YearGrouper("Year", "Groups the revisions by year");
  private static final ChangeProcessor REVISIONS = new ChildNodeFactory2("Revision", "One node per revision");

  public final SelectionContext2 tree;
  /**
   * What the panel shows the changes of; null while no project is loaded.
   */
  public DiffSource2 target;
  public WatchedResourceSet dataSource;
  public final ProgressListener2 repositoryContext;

  private final TreeNodeModel model;
  private final RootFolder treeRoot = new RootFolder();
  private final StateTable layouts = new StateTable();
  private final RootNode revisions = new RootNode();
  private final RootNode paths = new RootNode();
  private final List layoutCommands = new ArrayList();
  private ItemGroup layout;
  private KnownRevisions knownRevisions;
  private HistorySettings settings;
  private TreeEventDispatcher dispatcher;

  /**
   * The panel's errors are shown in its tree (ErrorReporter3), so the window's status sink is not
   * kept.
   */
  public LayoutTreePanel(ProgressListener2 progress, StatusSink statusSink) {
    this.repositoryContext = progress;

    layouts.putNode(0, BY_DAY);
    layouts.putNode(1, BY_WEEK);
    layouts.putNode(2, BY_MONTH);
    layouts.putNode(3, BY_YEAR);
    layouts.putNode(4, REVISIONS);
    // The state of a disabled configuration lists the revisions without groups.
    layouts.putState(-1, "Revisions", "All revisions in one list", new int[] {4}, new int[0]);
    layouts.putState(0, "Day", "Revisions grouped by day", new int[] {0, 4}, new int[0]);
    layouts.putState(1, "Week", "Revisions grouped by week", new int[] {1, 4}, new int[0]);
    layouts.putState(2, "Month", "Revisions grouped by month", new int[] {2, 4}, new int[0]);
    layouts.putState(3, "Week and Day", "Revisions grouped by week, then by day", new int[] {1, 0, 4}, new int[0]);
    layouts.putState(4, "Month and Day", "Revisions grouped by month, then by day", new int[] {2, 0, 4}, new int[0]);
    layouts.putState(5, "Year and Month", "Revisions grouped by year, then by month", new int[] {3, 2, 4}, new int[0]);
    layout = layouts.getStates()[0];
    revisions.setChildren(layout.getLeftItems());

    model = new TreeNodeModel(treeRoot);
    tree = new SelectionContext2(model);
    tree.initialize();
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new LabelTreeCellRenderer() {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // The revisions committed from the project stand out in bold.
        KnownRevisions known = knownRevisions;
        boolean own = known != null && value instanceof LogEntryNode && known.contains(((LogEntryNode) value).entry.revision);
        setFont(tree.getFont().deriveFont(own ? Font.BOLD : Font.PLAIN));
        return this;
      }
    });
    dispatcher = new TreeEventDispatcher(model, new ChangeTreeModel(null), DepthMode.FIRST_LEVEL);
  }

  /**
   * Shows the changes of another project; all null clears the panel. The layout is the one stored
   * in the data source's configuration.
   */
  public final void setContent(DiffSource2 target, KnownRevisions knownRevisions, WatchedResourceSet dataSource, HistorySettings settings) {
    this.target = target;
    this.knownRevisions = knownRevisions;
    this.dataSource = dataSource;
    this.settings = settings;
    dispatcher = new TreeEventDispatcher(model, new ChangeTreeModel(target), DepthMode.FIRST_LEVEL);
    final Configuration configuration = dataSource != null ? dataSource.getCacheManager() : null;
    if (configuration != null) {
      SwingUtils.runLater(new Runnable() {
        public void run() {
          setLayout(layouts.resolveState(configuration, revisions, paths));
        }
      });
    }
    setRevisions(TreeNode3.NO_ARGS);
    reloadData();
  }

  /**
   * The revisions of the watched location, newest first. The nodes are only touched on the event
   * thread.
   */
  public final void onResult(ItemsEvent event) {
    setRevisions(event.items);
    reloadData();
  }

  private void setRevisions(final Object[] items) {
    SwingUtils.runLater(new Runnable() {
      public void run() {
        revisions.setValues(items);
      }
    });
  }

  /**
   * Whether the watched location has been fetched into the log cache before.
   */
  public final boolean hasRevisions() throws IOException, SVNException {
    WatchedResourceSet source = dataSource;
    return source != null && source.watchHandle != null && source.watchHandle.getLatestTime() != 0L;
  }

  /**
   * With rebuild the nodes are made again (the shown branches may have changed); otherwise only
   * the labels are redrawn.
   */
  public final void updateView(boolean rebuild) {
    if (rebuild) {
      reloadData();
      return;
    }
    SwingUtils.runLater(new Runnable() {
      public void run() {
        fireLabelsChanged(treeRoot);
      }
    });
  }

  /**
   * Brings the tree in line with the current revisions and layout, on the event thread.
   */
  public final void reloadData() {
    SwingUtils.runLater(new Runnable() {
      public void run() {
        HistorySettings current = settings;
        treeRoot.revision = target != null ? TreeSet2.build(revisions, target, current == null || current.showBranches) : null;
        dispatcher.process(treeRoot);
      }
    });
  }

  /**
   * Shows the message above the revisions until the next reload; null removes it.
   */
  public final void applyFilter(final String message) {
    SwingUtils.runLater(new Runnable() {
      public void run() {
        if (treeRoot.getChildCount() > 0 && treeRoot.getChildAt(0) instanceof TextItem) {
          TextItem old = (TextItem) treeRoot.getChildAt(0);
          treeRoot.removeChild(old);
          model.fireNodesRemoved(new TreeModelEvent(model, treeRoot.getPath(), new int[] {0}, new Object[] {old}));
        }
        if (message != null) {
          TextItem item = new TextItem(message);
          treeRoot.addItemAt(0, item);
          model.fireNodesInserted(new TreeModelEvent(model, treeRoot.getPath(), new int[] {0}, new Object[] {item}));
        }
      }
    });
  }

  public final JComponent createScrollPane() {
    return new ScrollPane(tree);
  }

  public final boolean isTreeEnabled() {
    return tree.isEnabled();
  }

  public final void setViewEnabled(boolean enabled) {
    tree.setEnabled(enabled);
  }

  /**
   * The selected revision, or null.
   */
  public final LogEntryNode getFileNode() {
    TreeNodeBase node = TreeSelections.getSingleSelection(tree);
    return node instanceof LogEntryNode ? (LogEntryNode) node : null;
  }

  /**
   * The selected changed path, or null.
   */
  public final SettingsHolder getDirNode() {
    TreeNodeBase node = TreeSelections.getSingleSelection(tree);
    return node instanceof SettingsHolder ? (SettingsHolder) node : null;
  }

  /**
   * Groups the revisions by the layout and stores it in the data source's configuration.
   */
  public final void selectLayout(ItemGroup layout) {
    revisions.setChildren(layout.getLeftItems());
    paths.setChildren(layout.getRightItems());
    setLayout(layout);
    Configuration configuration = dataSource != null ? dataSource.getCacheManager() : null;
    if (configuration != null) {
      layouts.applyState(revisions, paths, configuration);
    }
    reloadData();
  }

  /**
   * One checked item per layout; each menu made here follows the selected layout.
   */
  public final JMenu createLayoutMenu(TreeSelectionBinding selection) {
    MenuBuilderHelper builder = new MenuBuilderHelper("Layout", false);
    ItemGroup[] states = layouts.getStates();
    for (int i = 0; i < states.length; i++) {
      TreeSelectionSync command = (TreeSelectionSync) ActionEvent2.create(selection, new TreeSelectionSync(this, states[i]));
      command.onSelectionChanged(layout);
      layoutCommands.add(command);
      builder.add(command);
    }
    return builder.build();
  }

  private void setLayout(ItemGroup layout) {
    this.layout = layout;
    for (Iterator it = layoutCommands.iterator(); it.hasNext();) {
      ((TreeSelectionSync) it.next()).onSelectionChanged(layout);
    }
  }

  private void fireLabelsChanged(TreeNodeBase node) {
    int count = node.getChildCount();
    if (count == 0) {
      return;
    }
    int[] indices = new int[count];
    for (int i = 0; i < count; i++) {
      indices[i] = i;
    }
    model.fireNodesChanged(new TreeModelEvent(model, node.getPath(), indices, node.getChildren().toArray()));
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      fireLabelsChanged((TreeNodeBase) it.next());
    }
  }

  /**
   * The invisible root; the revisions below it read the history settings from here.
   */
  private final class RootFolder extends RevisionTreeNode {
    RootFolder() {
      super(null);
    }

    public HistorySettings getRepository() {
      return settings;
    }
  }
}
