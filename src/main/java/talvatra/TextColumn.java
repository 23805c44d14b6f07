package talvatra;

/**
 * Column with each entry's local state.
 */
public final class TextColumn extends IconlessItem {
  public TextColumn() {
    super(ColumnNames.localState());
  }

  public final String textOf(Object value) {
    StatusKind kind = ((ChangeEntry2) value).kind;
    return kind != null ? kind.label : null;
  }

  /**
   * Sorts by the rank of the state, not by its label.
   */
  public final int compare(Object value1, Object value2, boolean ascending) {
    return Comparisons.compareWithOrder(Comparisons.compareNullSafe(((ChangeEntry2) value1).kind, ((ChangeEntry2) value2).kind), ascending);
  }
}
