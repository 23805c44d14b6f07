/*
 * Saves and restores table column widths, keyed by the model's column name. captureColumns records
 * one state for each column that has a name and a table column; writeTo and readFrom store it
 * under "id" and "width". applyTo later finds the model column with the same name, adds it back to
 * the table if it is absent, and sets its width. The public no-argument constructor gives readFrom
 * an empty instance to fill.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public final class ColumnState implements Persistable {

  public static List captureColumns(ResourceSet table) {
    IndexedTableModel model = (IndexedTableModel) table.getModel();    
    int columnCount = model.getColumnCount();

    List states = new ArrayList();
    for (int i = 0; i < columnCount; i++) {
      String columnId = model.getColumnName(i);
      TableColumn tableColumn = table.getTableColumn(i);
      // Columns without a name, and hidden ones, are not saved.
      if (columnId != null && tableColumn != null) {
        states.add(new ColumnState(columnId, tableColumn.getWidth()));
      }
    }
    return states;
  }

  private String columnId;
  private int columnWidth;

  public ColumnState() {
  }

  private ColumnState( String columnId, int columnWidth ) {
    Assertions2.isTrue( columnId != null );
    this.columnId = columnId;
    this.columnWidth = columnWidth;
  }

  public final void applyTo(ResourceSet table) {
    IndexedTableModel model = (IndexedTableModel) table.getModel();    
    int columnCount = model.getColumnCount();

    // Stays -1 when no model column carries the saved id; applyTo then leaves the table unchanged.
    int tableColumnIndex = -1;

    for ( int i = 0; i < columnCount; i++ ) {
      String columnId2 = model.getColumnName(i);
      if ( columnId2 != null && columnId2.equals(this.columnId)) {
        tableColumnIndex = i;
        break;
      }
    }

    if ( tableColumnIndex == -1 ) {
      return;
    }

    TableColumn tableColumn = table.getTableColumn( tableColumnIndex );
    // A hidden column is shown again, after the shown ones.
    if ( tableColumn == null ) {
      // The column is appended by addColumn, so it ends up after the columns already shown.
      tableColumn = table.createColumn( tableColumnIndex );
      table.addColumn( tableColumn );
    }
    // Both the current and the preferred width are set to the saved value.
    tableColumn.setWidth( this.columnWidth );
    tableColumn.setPreferredWidth(this.columnWidth);
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setStringValue( "id", this.columnId );
    writer.setIntegerValue( "width", this.columnWidth );
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    // The current fields serve as defaults, so a missing key keeps the value already held.
    this.columnId = reader.readStringOrDefault( "id", this.columnId );
    this.columnWidth = reader.readIntOrDefault( "width", this.columnWidth );
  }

}
