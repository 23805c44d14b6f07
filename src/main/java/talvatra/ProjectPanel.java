/*
 * Builds a change report view around one comparator session. The constructor creates a document
 * cache, a preview, a browser (folder tree, file list and block table) and a refresh task in that
 * order, because each later part takes the earlier ones. Events from table go through
 * showSelection, which feeds the preview, fills the block table and labels, and then updates the
 * registered watchers; selecting block rows updates the watchers too. The refresh task's holder
 * field holds the current report, which getComparisons reads. The menu builders expose the
 * preview's search, navigation and edit commands.
 */
package talvatra;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The content of a change report window: the folder tree and file list of the changes above the
 * preview of the selected file, both sides labelled by the names. The frame's actions work on
 * the selection, table; a refresh of the report goes through the refresh task. Its position (the
 * selected file and changed blocks) is what Previous Difference starts from.
 */
public final class ProjectPanel implements CaretSyncListener {
  public final RevisionTreeNode2 table;
  private final NameProvider names;
  private final ProfileBrowserPanel browser;
  private final DiffPreviewPanel preview;
  private final RefreshTask refreshTask;
  private final TaskRunner session;
  private final StatusSink context;
  private final ErrorReporter errorReporter;
  private final TooltipLabel leftLabel = new TooltipLabel();
  private final TooltipLabel rightLabel = new TooltipLabel();
  private final JPanel details = new JPanel(new BorderLayout());
  private final List watchers = new ArrayList();
  private final BaseAction previousDifference;
  /**
   * Block rows of the file in the preview, as shown in the block table; select indexes into this
   * list by position, and it is empty when no file is shown.
   */
  private List blocks = Collections.EMPTY_LIST;
  /**
   * When false, showSelection hands the preview no file, so hidden details load no documents.
   */
  private boolean detailsVisible = true;

  /**
   * columns are extra columns of the file list.
   */
  public ProjectPanel(NameProvider names, ChangeRenderer renderer, StatusIcons icons, List columns, CompareSettings settings, StatusSink context, ErrorReporter errorReporter) {
    Assertions2.notNull(names);
    this.names = names;
    this.context = context;
    this.errorReporter = errorReporter;
    // The session's state is the comparator that the cache, preview and refresh task share; the
    // cast below needs it to be a BuiltInComparator.
    session = BuiltInComparator.createSession(settings.getCompareSettings());
    BuiltInComparator comparator = (BuiltInComparator) session.state;
    DocumentCache cache = new DocumentCache(comparator, context);
    preview = new DiffPreviewPanel(comparator, cache);
    browser = new ProfileBrowserPanel(preview, renderer, icons, cache, columns);
    refreshTask = new RefreshTask(comparator, browser, preview);
    table = new RevisionTreeNode2(browser.tree, refreshTask, cache);
    // Each event from table reruns showSelection, so the preview, labels and block table follow
    // it.
    table.addListener(new ActionHandler3() {
      public void handle(ActionEvent2 event) {
        showSelection();
      }
    });
    // Selecting block rows changes what getLines returns, so the watchers are updated.
    browser.table.rendererContext.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        updateWatchers();
      }
    });
    previousDifference = new ConfigurablePanel(this);
  }

  /**
   * Shows the report; called on any thread.
   */
  public final void setSortOrder(final RefreshableList report) {
    // Swing components change here, so the work runs on the event thread; the report goes into the
    // refresh task before the browser loads it, so a later refresh and getComparisons see the new
    // report.
    SwingUtils.runOnEdt(new Runnable() {
      public void run() {
        refreshTask.holder = report;
        browser.loadProfiles(report);
        showSelection();
      }
    });
  }

  public final void setDetailsVisible(boolean visible) {
    // Hiding the details clears the preview's file through showSelection, and showing them again
    // reloads the selected one.
    detailsVisible = visible;
    details.setVisible(visible);
    showSelection();
  }

  /**
   * While the window is busy the report can't be browsed, and its commands are disabled.
   */
  public final void setEnabled(boolean enabled) {
    browser.setBrowsingEnabled(enabled);
    table.setEnabled(enabled);
  }

  /**
   * The file list's table.
   */
  public final SelectableTable getTable() {
    return browser.tree.getTable();
  }

  /**
   * The single selected file goes to the preview, and its changed blocks to the block table.
   */
  private void showSelection() {
    // item is null while the details are hidden; otherwise it is whatever getSingleChild returns,
    // which may be null.
    ItemComparison item = detailsVisible ? table.getSingleChild() : null;
    // The preview loads the documents first, so the blocks are those it shows.
    if (item != preview.selection) {
      preview.setSelection(item);
    }
    // Reset first so that a null item leaves an empty block table rather than the previous file's
    // blocks.
    blocks = Collections.EMPTY_LIST;
    if (item != null) {
      // The blocks come from table.settings, the same document cache that getCache returns.
      blocks = EntryHolder.wrapEntries(item, table.settings);
      leftLabel.setText(names.getShortName(item));
      rightLabel.setText(names.getFullName(item));
    } else {
      leftLabel.setText(null);
      rightLabel.setText(null);
    }
    browser.table.setItems(blocks);
    // Watchers run last, after blocks and labels are updated, so they see the new state.
    updateWatchers();
  }

  private void updateWatchers() {
    // Watchers run in the order they were added; addWatcher does not drop duplicates, so a watcher
    // added twice updates twice.
    for (Iterator it = watchers.iterator(); it.hasNext();) {
      ((SelectionWatcher) it.next()).update();
    }
  }

  public final ItemComparison getComparison() {
    return table.getSingleChild();
  }

  public final NodePair getLines() {
    List ranges = new ArrayList();
    // Collects the entry of each selected block row in the order selectedItems gives them; the
    // other two parts of the pair are null.
    for (Iterator it = TableRowSelection.selectedItems(browser.table.rendererContext).iterator(); it.hasNext();) {
      ranges.add(((EntryHolder) it.next()).entry);
    }
    return new NodePair(null, ranges, null);
  }

  public final List getComparisons() {
    // Empty until setSortOrder has stored a report.
    return refreshTask.holder != null ? refreshTask.holder.getItems() : Collections.EMPTY_LIST;
  }

  public final DocumentCache getCache() {
    return table.settings;
  }

  public final void addWatcher(SelectionWatcher watcher) {
    watchers.add(watcher);
  }

  /**
   * Selects the file's folder and the file, then the block, which the preview scrolls to.
   */
  public final void select(HandlerContext target) {
    // The block's position among the file's lines in the cache, or -1 without a range or when the
    // range is not there; for example, a range third in that list gives 2, which is then checked
    // against blocks.size() before use.
    int index = target.range != null ? table.settings.getLines(target.comparison).indexOf(target.range) : -1;
    ItemNode folder = browser.tree.getRootNode();
    ItemWrapper row = folder != null ? findRow(folder, target.comparison) : null;
    // With no root node, or the comparison not in the tree, nothing is selected.
    if (row == null) {
      return;
    }
    // row.node is the folder holding the file; its tree node is found by identity and made the
    // only tree selection before the file row is selected.
    TreeSelections.setSingleSelection(browser.tree.getTree(), findFolder(folder, row.node));
    TableRowSelection.selectItem(getTable(), row);
    if (index >= 0 && index < blocks.size()) {
      EntryHolder block = (EntryHolder) blocks.get(index);
      TableRowSelection.selectItem(browser.table.rendererContext, block);
      // The marker pair is looked up at the block's end in the right-hand document; when none is
      // found, the block stays selected but the preview does not scroll.
      NodePair2 lines = DocumentMarkerPair.findPair(preview.panels.rightPane.textArea.getDocument(), block.entry.end);
      if (lines != null) {
        DialogFocus.showAndFocus(preview.panels, lines);
      }
    }
  }

  /**
   * Depth-first search: the files directly in a folder are checked before its subfolders, matched
   * by identity; null when the comparison is not found.
   */
  private static ItemWrapper findRow(ItemNode node, ItemComparison comparison) {
    for (Iterator it = node.item.getChildren().iterator(); it.hasNext();) {
      ItemWrapper row = (ItemWrapper) it.next();
      if (row.info == comparison) {
        return row;
      }
    }
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      ItemWrapper row = findRow((ItemNode) it.next(), comparison);
      if (row != null) {
        return row;
      }
    }
    return null;
  }

  /**
   * Depth-first search for the tree node whose item is this folder, matched by identity; null when
   * absent.
   */
  private static ItemNode findFolder(ItemNode node, ResourceNode folder) {
    if (node.item == folder) {
      return node;
    }
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      ItemNode found = findFolder((ItemNode) it.next(), folder);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public final JComponent createContent() {
    // Each call adds the preview to the same details panel.
    details.add(preview.getComponent(leftLabel, rightLabel), BorderLayout.CENTER);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, browser.createComponent(), details);
    // A weight of 0.5 shares any extra height equally between the browser and the details.
    split.setResizeWeight(0.5D);
    return split;
  }

  public final MenuModel createToolBar() {
    return MenuModel.create("changeReport");
  }

  /**
   * Empty: the frame fills it with the report's commands.
   */
  public final MenuBuilderHelper createSortMenu() {
    return new MenuBuilderHelper(MenuLabels2.getQueryMenuLabel(), false);
  }

  public final MenuBuilderHelper createViewMenu() {
    MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getSearchMenuLabel(), false);
    // Find Next and Find Previous belong to the find action, so all three work on the preview's
    // panels.
    FindTextAction find = new FindTextAction(preview.panels, errorReporter, context);
    menu.add(find);
    menu.add(find.findNextAction);
    menu.add(find.findPreviousAction);
    return menu;
  }

  public final MenuBuilderHelper createHistoryMenu() {
    MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getGotoMenuLabel(), false);
    menu.add(preview.panels.leftToolbar);
    menu.add(preview.panels.rightToolbar);
    menu.addSeparator();
    menu.add(previousDifference);
    return menu;
  }

  public final MenuBuilderHelper createEditMenu() {
    MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getEditMenuLabel(), false);
    menu.add(new CopyAction(preview.panels));
    menu.addSeparator();
    // The toggle works on the view model of the session's comparator, the same comparator that the
    // preview uses.
    menu.add(new ToggleAction(preview.panels, ((BuiltInComparator) session.state).viewModel));
    menu.add(BuiltInComparator.createAction(preview.panels, session, errorReporter, context));
    return menu;
  }
}
