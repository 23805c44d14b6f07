/*
 * A revision column for log entries. Entries sort by their numeric revision, and the displayed
 * text adds author2 when it is present. Each entry must be a LogEntry3, or the casts fail.
 */
package talvatra;

public final class ConverterTable extends LongValueComparator {
  public ConverterTable() {
    super(ColumnTitles2.revisionTitle());
  }

  private static Long toLong(LogEntry logEntry) {
    return new Long(((LogEntry3)logEntry).revision);
  }

  private static String toText(LogEntry logEntry) {
    if (logEntry.author2 == null) {
      return String.valueOf(((LogEntry3)logEntry).revision);
    }
    else {
      // For example, author2 "x" with revision 42 is shown as "x (42)". A null author2 shows just
      // "42".
      return new StringBuffer().append(logEntry.author2).append(" (").append(((LogEntry3)logEntry).revision).append(")").toString();
    }
  }

  public final Long toLong(Object entry) {
    return toLong((LogEntry)entry);
  }

  public final String formatValue(Object value) {
    return toText((LogEntry)value);
  }
}
