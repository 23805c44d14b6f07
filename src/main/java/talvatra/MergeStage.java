package talvatra;

/**
 * Log column with the first line of each commit message.
 */
public final class MergeStage extends BaseComparator {
  public MergeStage() {
    super(ColumnTitles2.commitMessageTitle());
  }

  public final String textOf(Object value) {
    String message = ((LogEntry3) value).message;
    if (message == null) {
      return null;
    }
    int end = message.indexOf('\n');
    return (end < 0 ? message : message.substring(0, end)).trim();
  }
}
