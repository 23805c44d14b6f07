package talvatra;

/**
 * Holds the width that a group of components follows; a PanelResizeListener sets it to the width
 * of the resized panel.
 */
public final class GroupSizeHolder {
  public int width;
}
