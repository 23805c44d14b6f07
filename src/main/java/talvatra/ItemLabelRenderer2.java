/*
 * Column sorted by the last-author header whose text is the entry's label; items must be
 * ChangeEntry2.
 */
package talvatra;

public final class ItemLabelRenderer2 extends BaseComparator {
  public ItemLabelRenderer2() {
    super(ColumnNames.lastAuthor());
  }

  private static String labelOf(ChangeEntry2 entry) {
    return entry.label;
  }

  public final String textOf(Object item) {
    return labelOf((ChangeEntry2) item);
  }
}
