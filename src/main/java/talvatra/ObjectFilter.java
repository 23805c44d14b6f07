package talvatra;

/**
 * Very simple filter interface similar to {@link java.io.FileFilter}.
 */
public interface ObjectFilter {

  /**
   * Check if filter accepts an item.
   *
   * @param item item to check
   * @return true if the item is accepted by the filter
   */
  public boolean accepts(Object item);
}
