package talvatra;

public final class ProxyColumn extends IconlessItem {

  public ProxyColumn() {
    super(ColumnNames.needsLock());
  }

  /**
   * Entries that need a lock sort after the others when ascending and before them when
   * descending. Null entries and entries without read properties count as not needing one.
   */
  private static int compareProxy(ChangeEntry2 first, ChangeEntry2 second, boolean ascending) {
    boolean firstSwitched;
    boolean secondSwitched;

    firstSwitched = first != null && first.options != null && first.options.recursive;
    secondSwitched = second != null && second.options != null && second.options.recursive;
    if (firstSwitched) {
      if (secondSwitched) {
        return 0;
      }
      if (ascending) {
        return 1;
      }
      return -1;
    }
    if (secondSwitched) {
      if (ascending) {
        return -1;
      }
      return 1;
    }
    return 0;
  }

  private static String renderProxy(ChangeEntry2 entry) {
    // The entry itself must not be null. Entries without read properties render as an empty cell.
    if (entry.options == null) {
      return "";
    }

    boolean switched;
    switched = entry.options.recursive;
    if (switched) {
      return "Yes";
    }
    return "No";
  }

  public final String textOf(Object o) {
    return renderProxy((ChangeEntry2) o);
  }

  public final int compare(Object first, Object second, boolean ascending) {
    return compareProxy((ChangeEntry2) first, (ChangeEntry2) second, ascending);
  }

}
