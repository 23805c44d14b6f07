package talvatra;

/**
 * A right-aligned column whose values sort by a long taken from each value.
 */
public abstract class NumericColumn extends ValueFormatter {
  public abstract long getValue(Object value);

  public NumericColumn(String title) {
    super(title);
  }

  /**
   * Shows the long value; columns with their own text override this.
   */
  public String formatValue(Object value) {
    return String.valueOf(getValue(value));
  }

  public int compareLongs(long first, long second) {
    return Comparisons.compareLong(first, second);
  }

  /**
   * Null values sort last in either direction.
   */
  public final int compareValues(Object first, Object second, boolean ascending) {
    if (first == null || second == null) {
      return first == null ? (second == null ? 0 : 1) : -1;
    }
    return -Comparisons.compareWithOrder(compareLongs(getValue(first), getValue(second)), ascending);
  }
}
