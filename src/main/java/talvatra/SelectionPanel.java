/*
 * A table panel that lists keys in checkable rows. setSelectedKeys loads a set of ScoredPairs as
 * rows, and getSelectedKeys returns the keys of rows marked selected. The component is built once,
 * with the table in a scroll pane laid out alongside an explanatory note.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

public final class SelectionPanel {
    private final ColumnTableModel model;

    public final JComponent component;

    private final int width;

    public SelectionPanel(int width) {
        // The width must be set and the model created before buildComponent runs, since it reads
        // both.
        this.width = width;

        List columnFormatters = new ArrayList();
        columnFormatters.add(new ItemSelectionModel());
        columnFormatters.add(new ChangedValueFormatter());
        columnFormatters.add(new PercentFormatter());
        columnFormatters.add(new RepositoryPathRenderer());
        columnFormatters.add(new ModifiedItemFormatter());
        // Five column formatters, the first an ItemSelectionModel, define the table's columns in
        // this order.
        this.model = ColumnTableModel.create(columnFormatters);

        this.component = buildComponent();
    }

    public final boolean hasSelection() {
        // True whenever the table has rows, whether or not any row is marked selected.
        return !model.getItems().isEmpty();
    }

    public final Set getSelectedKeys() {
        List rows = model.getItems();
        Set targets = new HashSet();
        for (Iterator i = rows.iterator(); i.hasNext();) {
            SelectableItem row = (SelectableItem) i.next();
            if (row.selected) {
                targets.add(row.data);
            }
        }
        return targets;
    }

    public final void setSelectedKeys(Set props) {
        // Each element must be a ScoredPair; the new rows replace the current ones in the set's
        // iteration order, and each row's initial selection is left to SelectableItem.
        List selectables = new ArrayList();

        for (Iterator i = props.iterator(); i.hasNext();) {
            ScoredPair key = (ScoredPair) i.next();
            selectables.add(new SelectableItem(key));
        }

        model.setRows(selectables);
    }

    private JComponent buildComponent() {
        // table =====================================
        SelectableTable table = SelectableTable.create(model);
        table.toggleColumn(0, false);

        // scroll panel
        TableScrollPane tableScrollPane = TableScrollPane.of(table);
        // Asks for the given width and a height of 200, respecting the scroll pane's minimum size.
        ComponentUtils.setPreferredSizeRespectingMinimum(tableScrollPane, new Dimension(this.width, 200));

        // layout ====================================
        LayoutBuilder layout = new LayoutBuilder();
        layout.begin();
        layout.columnSpacing();
        layout.rowSpacing();
        layout.margins();

        layout.place(tableScrollPane, 0, 0);
        // The note is placed at (2, 0) in the layout, while the table sits at (0, 0).
        layout.place(new TruncatingLabel(SmartMoveStrings.getEmptyColumnsNote()), 2, 0);

        return layout.panel;
    }
}
