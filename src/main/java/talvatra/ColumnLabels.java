package talvatra;

/**
 * Column titles of the project tables.
 */
public final class ColumnLabels {
  public static String nameColumn() {
    return "Name";
  }
}
