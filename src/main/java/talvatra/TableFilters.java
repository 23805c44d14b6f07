package talvatra;

/**
 * Type-ahead search in a table: typing opens the search popup, which selects the rows whose
 * filter text matches what was typed.
 */
public final class TableFilters {

  public static TypeAheadSearch install(final ResourceSet table, final TableRowFilter filter) {
    Assertions2.notNull(filter);
    return new TypeAheadSearch(table) {
      public int getCurrentIndex() {
        return table.getSelectedRow();
      }

      public void selectIndex(int index) {
        TableRowSelection.selectRow(table, index);
      }

      /**
       * Searches from the row after index in the given direction, wrapping around once.
       */
      public int findMatch(String text, int index, int direction) {
        StringFilter stringFilter = TableRowFilter.compileFilter(text);
        int count = filter.getRowCount();
        for (int i = 1; i <= count; i++) {
          int row = ((index + i * direction) % count + count) % count;
          if (filter.matchesRow(stringFilter, row)) {
            return row;
          }
        }
        return -1;
      }
    };
  }
}
