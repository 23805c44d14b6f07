/*
 * Couples a search field with a table of matches. Each text change asks the PathQuery for matches
 * and replaces the table model's rows. The table's selection mode, fixed by the factory methods,
 * decides how the old selection carries over: single mode keeps one value or falls back to the
 * first row, and multi mode keeps the surviving subset. Table selection changes are mirrored into
 * a SelectionModel that outside listeners observe. This mirroring is suspended while a filter pass
 * rebuilds the rows and is done once when the pass ends.
 */
package talvatra;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class FilterableList implements Configurable {

	/**
	 * Mirror of the table's selection for listeners and getters. Only syncSelectionState writes
	 * its item list.
	 */
	private final SelectionModel items = new SelectionModel();
    private final PathQuery source;

    public final TableBuilder searchField;
    private final ListTableModel listHolder;

    public final ListStateUpdater listComponent;

    private boolean enabled = true;
    /**
     * True while a filter pass clears and reselects rows, so the selection events those steps fire
     * do not reach the mirror one by one.
     */
    private boolean filtering;

    /**
     * The selection mode must be set before construction because applyFilter branches on it on
     * every refilter.
     */
    public static FilterableList multiSelect(PathQuery source, ListTableModel page, String prefix) {
        page.rendererContext.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        return new FilterableList(source, page, prefix);
    }

    public static FilterableList singleSelect(PathQuery source, ListTableModel page, String prefix) {
        page.rendererContext.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return new FilterableList(source, page, prefix);
    }

    public FilterableList(PathQuery source, ListTableModel page, String id) {
        Assertions2.notNull(source);
        Assertions2.notNull(page);
        Assertions2.notNull(page.rendererContext);
        Assertions2.notNull(id);
        this.source = source;
        this.listHolder = page;
        searchField = new TableBuilder(id);
        searchField.setChangeListener();
        searchField.addListener(this);

        searchField.getTextComponent().addKeyListener(
            new KeyAdapter() {
                public void keyPressed(KeyEvent event) {
                    int modifiers = event.getModifiers();
                    int keyCode = event.getKeyCode();
                    // Keys that move through results are forwarded to the table so the user can
                    // navigate without leaving the search field. Home and End count only with
                    // exactly the accelerator modifier; plain Home and End stay with the text
                    // field.
                    if (keyCode == KeyEvent.VK_UP
                            || keyCode == KeyEvent.VK_DOWN
                            || keyCode == KeyEvent.VK_PAGE_UP
                            || keyCode == KeyEvent.VK_PAGE_DOWN
                            || (keyCode == KeyEvent.VK_HOME && modifiers == Accelerators.acceleratorModifier)
                            || (keyCode == KeyEvent.VK_END && modifiers == Accelerators.acceleratorModifier)) {
                        getListOf(FilterableList.this).processKeyEvent(event);
                    }
                }
            }
        );

        searchField.setColumnCount(10);

        ListSelectionModel selectionModel = getList().getSelectionModel();
        selectionModel.addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent event) {
                    onListSelection(FilterableList.this);
                }
            }
        );

        listComponent = new ListStateUpdater(this);
    }

    public void onChange(FormField source) {
        if (source == searchField) {
            // The mirror's selected flag is set from whether getText returns non-null, and then
            // the table is refiltered.
            items.setSelected(searchField.getText() != null);
            applyFilter();
        }
    }

    public Object getSelectedValue() {
        return items.getSingleItem();
    }

    public List getSelectedItems() {
        return items.getItems();
    }

    public void setFilterEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        updateState();
    }

    public void addListener(SelectionListener listener) {
        items.addListener(listener);
    }

    public void resetFilter() {
        // Non-null text is cleared through setText, which leaves the refilter to the field's
        // change notification. Text that is already null gives no change, so the filter is
        // reapplied directly.
        if (searchField.getText() != null) {
            searchField.setText((String) null);
        } else {
            applyFilter();
        }
    }

    public void applyFilter() {
        ResourceSet table = getList();
        ListSelectionModel selectionModel = table.getSelectionModel();
        // Single-selection tables take the keep-one-or-first-row path; any other mode takes the
        // keep-surviving-subset path.
        if (selectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
            filterSingle(table);
        } else {
            filterMulti(table);
        }
    }

    private void filterSingle(ResourceSet table) {
        // Read before the rows are replaced, so the previous choice can be restored if it is still
        // among the matches.
        Object selected = getSelectedValue();
        filtering = true;
        try {
            List items = source.findMatches(searchField.getFilterText());
            listHolder.setItems(items);

            table.getSelectionModel().clearSelection();
            updateState();

            // No matches leave nothing selected. The finally block still runs and mirrors the
            // empty selection.
            if (items.isEmpty()) {
                return;
            }

            // Otherwise the first row is selected, and its rectangle is grown by 30 pixels up and
            // down so that neighbouring rows scroll into view with it.
            if (selected != null && items.contains(selected)) {
                TableRowSelection.selectAndScroll(table, selected);
            } else {
                table.getSelectionModel().setSelectionInterval(0, 0);
                Rectangle rect = table.getCellRect(0, 0, true);
                rect.grow(0, 30);
                table.scrollRectToVisible(rect);
            }
        } finally {
            filtering = false;
            syncSelectionState();
        }
    }

    private void filterMulti(ResourceSet table) {
        // A new list is built because retainAll below removes entries from it.
        List oldSelectedItems = new ArrayList(getSelectedItems());
        filtering = true;
        try {
            // Unlike single mode, the query uses the raw field text with leading whitespace
            // trimmed.
            List items = source.findMatches(StringUtils.trimLeading(searchField.getTextField().getText()));
            listHolder.setItems(items);

            table.getSelectionModel().clearSelection();
            updateState();

            if (items.isEmpty()) {
                return;
            }

            // Only previously selected items that are still matched are reselected. For example,
            // old {a, c} with matches [b, c] reselects c.
            oldSelectedItems.retainAll(items);
            TableRowSelection.selectItems(table, oldSelectedItems);
        } finally {
            filtering = false;
            syncSelectionState();
        }
    }

    /**
     * Nests the search field and a tool button built from listComponent in one grid row. The table
     * is not part of the returned panel.
     */
    public JComponent createComponent() {
        LayoutBuilder builder = new LayoutBuilder();
        builder.startGrid();
        {
            builder.startRow();
            {
                builder.startGrid();
                {
                    builder.startRow();
                    builder.startGrid();
                    {
                        builder.useDefaults();
                        {
                            builder.add(searchField, 0, 0);
                            builder.add(ButtonFactory.createToolButton(listComponent), 0, 4);
                        }
                    }
                }
            }
        }
        return builder.panel;
    }

    private void updateState() {
        searchField.setEnabledState(enabled);
        // The table is enabled only if filtering is enabled and the model has at least one row.
        getList().setEnabled(enabled && listHolder.getRowCount() > 0);
        listComponent.setEnabledState(enabled);
    }

    private ResourceSet getList() {
        return listHolder.rendererContext;
    }

    private void syncSelectionState() {
        // Skipped during a filter pass; each pass calls this once more from its finally block
        // after clearing the flag.
        if (filtering) {
            return;
        }

        items.setItems(TableRowSelection.selectedItems(getList()));
    }

    /**
     * Lets the key listener in the constructor reach the table so it can forward key events.
     */
    public static ResourceSet getListOf(FilterableList list) {
        return list.getList();
    }

    /**
     * Runs on every table selection change, including those caused by a filter pass, which the
     * filtering flag then ignores.
     */
    public static void onListSelection(FilterableList list) {
        list.syncSelectionState();
    }
}
