/*
 * Revision column formatter for change entries: it shows the formatted revision and exposes the
 * entry's cached revision as the numeric value.
 */
package talvatra;

public final class QueryNameConverter extends LongFormatter {
  public QueryNameConverter() {
    super(ColumnNames.revision());
  }

  private static Long getLongId(final ChangeEntry2 entry) {
    return entry.getCachedRevision();
  }

  public final String toDisplayString(final ChangeEntry2 object) {
    return formatRevision(object);
  }

  /**
   * Any object that is not a ChangeEntry2 fails here with a ClassCastException.
   */
  public final Long toLong(final Object o) {
    return getLongId((ChangeEntry2) o);
  }
}
