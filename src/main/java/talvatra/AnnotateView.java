/*
 * Shows a list of log entries in a frame, with a search field and table on the left and the
 * message of the selected entry on the right. The constructor builds a column pipeline and then
 * the table and filter controller on top of it, plus a menu builder. It runs initialize() and then
 * applies the filter once. findMatches gives the substring search over message and author, and
 * setSelection attaches an action to double-click or keyboard activation on the table.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public final class AnnotateView extends ViewFrame implements PathQuery {
    private final SelectableTable tableModel;
    public final ClientFactory owner;
    public final ViewWindow window;
    public final UrlFormatter options;
    public final FilterableList controller;
    private final MenuBuilder menuHandler;
    private final List entries;

    /**
     * Builds the whole content as a horizontal split. The resize weight of 1.0 gives all extra
     * width to the left pane, so the detail pane keeps its size when the window grows.
     */
    public static JComponent createContent(SelectableTable table, FilterableList controller, ColumnGroup rowModel) {
        JComponent topPane = createTopPane(table, controller, rowModel);
        JComponent detailPane = createDetailPane(controller, rowModel);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, topPane, detailPane);
        split.setResizeWeight(1.0);
        return split;
    }

    /**
     * allowEmpty only decides whether the pipeline gets its optional PathRenderer stage.
     * window.getTarget() must be a java.awt.Window, or the cast in the super call throws.
     */
    public AnnotateView(List entries, ClientFactory owner, ProjectContext services, NodeLocator context, ViewWindow window, Host config, UrlFormatter options, boolean allowEmpty) {
        super(window, WindowManager.getInstance(), CommandContext.create((Window) window.getTarget()), true);
        this.owner = owner;
        this.window = window;
        this.options = options;
        this.entries = entries;

        // The table and the filter controller share this one pipeline. The controller receives
        // this view along with the search hint text.
        ColumnTableModel pipeline = buildPipeline(allowEmpty, options);
        tableModel = SelectableTable.create(pipeline);
        tableModel.setRowHeight(15);
        controller = FilterableList.multiSelect(this, pipeline, RevisionActionStrings.searchByAuthorOrMessage());
        menuHandler = new MenuBuilder(this, config, services, context);

        // initialize() runs only after tableModel, controller and menuHandler are assigned.
        // getContentPanel, createMenuBar and createToolBar read those fields, so anything
        // initialize() calls through them needs them set.
        initialize();

        // Runs the filter once after setup, so the table starts out filled according to the
        // current query.
        controller.applyFilter();
    }

    public JMenuBar createMenuBar() {
        return menuHandler.createMenuBar();
    }

    public MenuModel createToolBar() {
        return menuHandler.createLogMenu();
    }

    public JComponent getContentPanel() {
        // Each call builds a new split with a new ColumnGroup, which is shared by the top and
        // detail panes.
        return createContent(tableModel, controller, new ColumnGroup());
    }

    /**
     * The flag is passed straight through, so true enables both the search filter and the menus,
     * and false disables them.
     */
    public void onBusyChanged(boolean active) {
        controller.setFilterEnabled(active);
        menuHandler.setEnabled(active);
    }

    /**
     * Null entries give an empty list, and an empty query gives an unmodifiable view of all
     * entries. Otherwise the result keeps entries whose message or author contains the query,
     * ignoring case. Every entry must be a LogEntry3.
     */
    public List findMatches(String query) {
        String normalizedQuery = StringUtils.emptyToEmpty(query);
        if (entries == null) return Collections.EMPTY_LIST;
        // The unmodifiable list is a view of entries, not a copy, so later changes to entries show
        // through it.
        if (normalizedQuery.length() == 0) return Collections.unmodifiableList(entries);

        // The query is lower-cased once here, so each check only has to lower-case the entry text.
        // For example, "Fix" becomes "fix" and matches the message "fixed typo".
        String lowerQuery = normalizedQuery.toLowerCase();
        List results = new ArrayList(entries.size());
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            LogEntry3 entry = (LogEntry3) iter.next();
            boolean matches = containsIgnoreCase(entry.message, lowerQuery) || containsIgnoreCase(entry.author, lowerQuery);
            if (matches) results.add(entry);
        }

        return results;
    }

    public void setSelection(BaseAction action) {
        DoubleClickAdapter.addDoubleClickListenerWithKeyboard(tableModel, action);
    }

    /**
     * The columns in table order. The branch column, when included, follows the revision.
     */
    private static ColumnTableModel buildPipeline(boolean includeAnnotateColumn, UrlFormatter options) {
        List stages = new ArrayList();
        stages.add(new RevisionRowConverter());
        // The extra stage is inserted right after the row converter and before sorting, and only
        // when the constructor's allowEmpty is true.
        if (includeAnnotateColumn) stages.add(new PathRenderer());
        stages.add(new SortStage());
        stages.add(new GroupStage());
        stages.add(new MergeStage());
        stages.add(new PathLabelRenderer(options));
        return ColumnTableModel.create(stages);
    }

    /**
     * A null message or author never matches. query must already be lower-case, because only
     * source is lowered here.
     */
    private static boolean containsIgnoreCase(String source, String query) {
        if (source == null) return false;
        return StringUtils.containsText(source.toLowerCase(), query);
    }

    /**
     * Builds a read-only text area that wraps at word boundaries and shows the message of the
     * single selected entry. When the event has no single item, the text is set to null.
     */
    private static JComponent createDetailPane(FilterableList controller, ColumnGroup rowModel) {
        final JTextArea detailArea = new JTextArea();
        detailArea.setEditable(false);
        detailArea.setLineWrap(true);
        detailArea.setWrapStyleWord(true);

        controller.addListener(new SelectionListener() {
            public void selectionChanged(SelectionModel event) {
                LogEntry3 selected = (LogEntry3) event.getSingleItem();
                detailArea.setText(selected != null ? selected.message : null);
            }
        });

        ScrollPaneFactory scrollPane = ScrollPaneFactory.withSize(detailArea, new Dimension(150, 50));
        return new SplitPanel(ColumnTitles2.commitMessageTitle(), null, scrollPane, rowModel);
    }

    /**
     * Column 0 of the table is toggled off. The search field is 20 columns wide and shares one
     * grid row with a tool button for the controller's list component. The table scroll pane is
     * kept at least 600 pixels wide.
     */
    private static JComponent createTopPane(SelectableTable table, FilterableList controller, ColumnGroup rowModel) {
        table.toggleColumn(0, false);

        TableBuilder searchField = controller.searchField;
        searchField.setColumnCount(20);

        GridBuilder searchRow = new GridBuilder();
        searchRow.addColumn();
        searchRow.nextColumn();
        searchRow.addColumn();
        searchRow.nextColumn();
        searchRow.addColumn();
        searchRow.fillRemaining();
        searchRow.add(searchField, 0, 0);
        searchRow.add(ButtonFactory.createToolButton(controller.listComponent), 0, 4);

        TableScrollPane tableToolbar = TableScrollPane.createSized(table);
        tableToolbar.setMinimumWidth(600);
        return new SplitPanel(ColumnTitles2.revisionsTitle(), searchRow.panel, tableToolbar, rowModel);
    }
}
