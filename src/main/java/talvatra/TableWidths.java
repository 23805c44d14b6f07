package talvatra;

/**
 * Widths of the left and centre columns within a total width; the right column takes the rest.
 */
public final class TableWidths {
  public final int totalWidth;
  public final int leftWidth;
  public final int centerWidth;

  public TableWidths(int totalWidth, int leftWidth, int centerWidth) {
    this.totalWidth = totalWidth;
    this.leftWidth = leftWidth;
    this.centerWidth = centerWidth;
  }

  public final int rightWidth() {
    return Math.max(0, totalWidth - leftWidth - centerWidth);
  }
}
