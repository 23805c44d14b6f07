/*
 * Path column for log entries: each entry's location is rendered through the injected
 * UrlFormatter, and an entry without a location shows null text.
 */
package talvatra;

public final class PathLabelRenderer extends BaseComparator {
  private final UrlFormatter labelSource;

  public PathLabelRenderer(UrlFormatter labelSource) {
    super(ColumnTitles2.pathTitle());
    this.labelSource = labelSource;
  }

  private String labelFor(LogEntry3 entry) {
    RepositoryLocation2 location = entry.location;

    if (location != null) {
      return labelSource.format(location);
    } else {
      return null;
    }
  }

  public final String textOf(Object value) {
    return labelFor((LogEntry3)value);
  }
}
