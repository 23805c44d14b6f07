/*
 * Defines a column titled "Change" for EntryHolder rows. textOf shows the change shape's label,
 * and compare orders rows with StatusComparator3 applied to the change shapes.
 */
package talvatra;

public final class ChangeSortComparator extends IconlessItem {
  public ChangeSortComparator() {
    super("Change");
  }

  private static String getChangeName(EntryHolder wrapper) {
    return wrapper.entry.shape.label;
  }

  private static int compareChanges(EntryHolder x, EntryHolder y, boolean rev) {
    ChangeType chX = x.entry.shape, chY = y.entry.shape;

    // Multiplying by -1 reverses the order when the flag is true. That flag arrives as compare's
    // sortProps argument.
    return StatusComparator3.INSTANCE.compare(chX, chY) * (rev ? -1 : 1);
  }

  public String textOf(Object rawEntry) {
    return getChangeName((EntryHolder) rawEntry);
  }

  public int compare(Object o1, Object o2, boolean sortProps) {
    return compareChanges((EntryHolder) o1, (EntryHolder) o2, sortProps);
  }
}
