package talvatra;

/**
 * How a layout slot (row or column) of a GridSizeLayout takes space: EXPANDING slots share the
 * extra space, FLEXIBLE slots grow only for spanning components, FIXED slots keep their size.
 * LayoutBuilder names the same modes by their GridAlignment.
 */
public interface StretchMode {
  public static final StretchMode EXPANDING = GridAlignment.FILL;
  public static final StretchMode FLEXIBLE = GridAlignment.START;
  public static final StretchMode FIXED = GridAlignment.END;
}
