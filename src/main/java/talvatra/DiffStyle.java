package talvatra;

/**
 * Fixed set of line styles of a merge view, compared by identity. Each kind and its equal-base
 * variant use the light and pale shade of one colour; toString gives the label.
 */
public final class DiffStyle {

  public static final DiffStyle NONE = new DiffStyle("none", ColorPalette.NONE);
  public static final DiffStyle CHANGED = new DiffStyle("changed", ColorPalette.RED_LIGHT);
  public static final DiffStyle MOVED = new DiffStyle("moved", ColorPalette.RED_MEDIUM);
  public static final DiffStyle ADDED = new DiffStyle("added", ColorPalette.GREEN_LIGHT);
  public static final DiffStyle ADDED_EQUAL_BASE = new DiffStyle("added-equal-base", ColorPalette.GREEN_PALE);
  public static final DiffStyle REMOVED = new DiffStyle("removed", ColorPalette.BLUE_LIGHT);
  public static final DiffStyle REMOVED_EQUAL_BASE = new DiffStyle("removed-equal-base", ColorPalette.BLUE_PALE);

  private final String label;
  public final ColorPair color;

  private DiffStyle(String label, ColorPair color) {
    this.label = label;
    this.color = color;
  }

  public String toString() {
    return label;
  }
}
