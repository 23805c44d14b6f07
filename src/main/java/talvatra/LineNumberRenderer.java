package talvatra;

/**
 * Line column of the change report's block table: the first working-copy line of a changed
 * block, counted from 1.
 */
public final class LineNumberRenderer extends NumericColumn {

  public LineNumberRenderer() {
    super("Line");
  }

  public final long getValue(Object value) {
    return ((EntryHolder) value).entry.firstCol + 1;
  }
}
