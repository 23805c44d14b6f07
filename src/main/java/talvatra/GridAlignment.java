package talvatra;

/**
 * The stretch mode of a row or column as LayoutBuilder names it: FILL takes extra space, START
 * keeps its preferred size, END keeps its given size.
 */
public enum GridAlignment implements StretchMode {
  FILL, START, END
}
