package talvatra;

/**
 * The similarity column of the Smart Move table, as a whole percentage such as "87%".
 */
public final class PercentFormatter extends IconlessItem {
  public PercentFormatter() {
    super(SmartMoveStrings.getSimilarityHeader());
  }

  public final String textOf(Object value) {
    return Math.round(((SelectableItem) value).data.score * 100) + "%";
  }

  public final int compare(Object first, Object second, boolean ascending) {
    int result = Double.compare(((SelectableItem) first).data.score, ((SelectableItem) second).data.score);
    return ascending ? result : -result;
  }
}
