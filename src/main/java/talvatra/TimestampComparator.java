/*
 * Numeric column whose value for each row is the ChangeEntry's position field. getValue throws
 * ClassCastException for any other object, and the comparison is inherited unchanged.
 */
package talvatra;

public final class TimestampComparator extends NumericColumn {
  public TimestampComparator() {
    super(RevisionActionStrings.fileCountLabel());
  }

  private static long timestampOf(ChangeEntry entry) {
    return entry.position;
  }

  public final int compareLongs(long long1, long long2) {
    return super.compareLongs(long1, long2);
  }

  public final long getValue(Object noArgConstructor) {
    return timestampOf((ChangeEntry) noArgConstructor);
  }
}
