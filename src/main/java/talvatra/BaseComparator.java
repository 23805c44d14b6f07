package talvatra;

/**
 * A base class for columns that compare their values.
 */
public abstract class BaseComparator extends IconlessItem {
  public BaseComparator(final String name) {
    super(name);
  }

  /**
   * Final here. Subclasses supply compareValues, including its use of the direction.
   */
  public final int compare(final Object first, final Object second, final boolean ascending) {
    return compareValues(first, second, ascending);
  }
}
