/*
 * Name column that compares EditorMarker entries by file name through FileUtil.compareFileNames
 * and shows each entry's name as cell text.
 */
package talvatra;

public abstract class NameSortComparator extends LabelColumn {

  public NameSortComparator() {
    super("Name");
  }

  public final int compare(Object value1, Object value2, boolean isColumnAscending) {
    return compareNames((EditorMarker) value1, (EditorMarker) value2, isColumnAscending);
  }

  public static int compareNames(EditorMarker entry1, EditorMarker entry2, boolean isColumnAscending) {
    // compareWithOrder applies the column's sort direction to the raw file name comparison.
    return Comparisons.compareWithOrder(FileUtil.compareFileNames(entry1.getName(), entry2.getName()), isColumnAscending);
  }

  public static String getEntryName(EditorMarker entry) {
    return entry.getName();
  }

  public final String textOf(Object entry) {
    return getEntryName((EditorMarker) entry);
  }
}
