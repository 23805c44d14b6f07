package talvatra;

/**
 * A base class for columns that compare their values.
 */
public abstract class BaseComparator extends IconlessItem {
  public BaseComparator(final String name) {
    super(name);
  }

  /**
   * Final here. compareValues decides, including its use of the direction.
   */
  public final int compare(final Object first, final Object second, final boolean ascending) {
    return compareValues(first, second, ascending);
  }

  /**
   * Compares the shown texts in file-name order; null texts sort last. Ascending keeps the
   * natural order, as in LongValueComparator.
   */
  public int compareValues(final Object first, final Object second, final boolean ascending) {
    final String text1 = first != null ? textOf(first) : null;
    final String text2 = second != null ? textOf(second) : null;
    if (text1 == null || text2 == null) {
      return text1 == null ? (text2 == null ? 0 : 1) : -1;
    }
    return -Comparisons.compareWithOrder(FileUtil.compareFileNames(text1, text2), ascending);
  }
}
