package talvatra;

/**
 * How a line of a merge view is shown: the ranges that connect it to the left and right panes,
 * its style, the gap markers before (leftMarked) and after it (rightMarked), and whether it
 * opens (leftChanged) or closes (rightChanged) a range.
 */
public final class ComparisonPair {

  public final ColumnSet left;
  public final ColumnSet right;
  public final DiffStyle path;
  public final boolean leftMarked;
  public final boolean rightMarked;
  public final boolean leftChanged;
  public final boolean rightChanged;

  public ComparisonPair(ColumnSet left, ColumnSet right, DiffStyle path, boolean leftMarked,
                        boolean rightMarked, boolean leftChanged, boolean rightChanged) {
    this.left = left;
    this.right = right;
    this.path = path;
    this.leftMarked = leftMarked;
    this.rightMarked = rightMarked;
    this.leftChanged = leftChanged;
    this.rightChanged = rightChanged;
  }

  public String toString() {
    return String.valueOf(path);
  }
}
