package talvatra;

/**
 * The part of a layout that a PanelResizeListener reports to.
 */
public final class ResizeOwner {
  public final LayoutHost outer;

  public ResizeOwner(LayoutHost outer) {
    this.outer = outer;
  }
}
