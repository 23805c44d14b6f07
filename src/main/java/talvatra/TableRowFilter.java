/*
 * Base for filtering a table's rows: a subclass supplies the text for each row object, which is
 * matched in lower case against a compiled StringFilter.
 */
package talvatra;

public abstract class TableRowFilter {
    private final IndexedTableModel model;

    public abstract String getFilterText(Object object);

    public TableRowFilter(ResourceSet manager) {
        Assertions2.notNull(manager);

        // The manager's model must be an IndexedTableModel, or the cast throws ClassCastException.
        this.model = (IndexedTableModel) manager.getModel();
    }

    public final int getRowCount() {
        return model.getRowCount();
    }

    public static StringFilter compileFilter(String pattern) {
        return NameFilters.parseFilter(pattern);
    }

    public final boolean matchesRow(StringFilter filter, int row) {
        final Object object = model.getRowObject(row);
        // A null row object or null text never matches.
        if (object == null) return false;

        final String text = getFilterText(object);
        if (text == null) return false;

        // The no-argument toLowerCase uses the default locale.
        final String lowerCaseText = text.toLowerCase();

        return filter.accepts(lowerCaseText);
    }

}
