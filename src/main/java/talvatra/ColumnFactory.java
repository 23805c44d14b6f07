/*
 * Builds the file table's column model with name, size and modified columns, in that order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class ColumnFactory {

  public static ListTableModel createColumns() {
    List columns = new ArrayList();
    columns.add(new NameColumn());
    columns.add(new SizeColumn());
    columns.add(new ModifiedColumn());

    return ColumnTableModel.create( columns );
  }

}
