package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored layout of a file table: the widths of its columns (ColumnState).
 */
public final class FileTable implements Persistable {
  public final List columns = new ArrayList();

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setCollection("columns", columns, Keys.DEFAULT);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    reader.readCollectionInto("columns", columns, Keys.DEFAULT);
  }
}
