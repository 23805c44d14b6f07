package talvatra;

/**
 * Constraint of a component in a GridSizeLayout: its row and column, its height and width in
 * slots (a negative one is a size in pixels within one slot), and the cell sides it is anchored
 * to. Anchored to two opposite sides, it fills the cell in that direction.
 */
public final class GridCell {
  public final int row;
  public final int column;
  public final int height;
  public final int width;
  public final boolean anchorTop;
  public final boolean anchorLeft;
  public final boolean anchorBottom;
  public final boolean anchorRight;

  public GridCell(int row, int column, int height, int width, boolean anchorTop, boolean anchorLeft, boolean anchorBottom, boolean anchorRight) {
    this.row = row;
    this.column = column;
    this.height = height;
    this.width = width;
    this.anchorTop = anchorTop;
    this.anchorLeft = anchorLeft;
    this.anchorBottom = anchorBottom;
    this.anchorRight = anchorRight;
  }
}
