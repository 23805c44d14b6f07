package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * The stored layout of a file table: its shown columns and their widths (ColumnState).
 */
public final class FileTable implements Persistable {
  public final List columns = new ArrayList();

  /**
   * Keeps the columns that the table shows, with their widths.
   */
  public final void capture(ResourceSet table) {
    columns.clear();
    columns.addAll(ColumnState.captureColumns(table));
  }

  /**
   * Shows the kept columns alone, at their widths; with none kept, the table stays as it is.
   */
  public final void applyTo(ResourceSet table) {
    if (columns.isEmpty()) {
      return;
    }
    final TableColumnModel model = table.getColumnModel();
    while (model.getColumnCount() > 0) {
      model.removeColumn(model.getColumn(0));
    }
    for (Iterator it = columns.iterator(); it.hasNext();) {
      ((ColumnState) it.next()).applyTo(table);
    }
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setCollection("columns", columns, Keys.DEFAULT);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    reader.readCollectionInto("columns", columns, Keys.DEFAULT);
  }
}
