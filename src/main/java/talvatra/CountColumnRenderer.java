package talvatra;

/**
 * Lines column of the change report's block table: how many lines a changed block spans.
 */
public final class CountColumnRenderer extends NumericColumn {

  public CountColumnRenderer() {
    super("Lines");
  }

  public final long getValue(Object value) {
    return ((EntryHolder) value).entry.getSpan();
  }
}
