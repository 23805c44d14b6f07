package talvatra;

import java.awt.Rectangle;

/**
 * Keeps a table's scroll position: restore scrolls back to the area visible when this was made.
 */
public final class TableReleaser implements Releasable {
  private final ResourceSet target;
  private final Rectangle visible;

  public TableReleaser(ResourceSet target) {
    Assertions2.notNull(target);
    this.target = target;
    this.visible = target.getVisibleRect();
  }

  public final void restore() {
    this.target.scrollRectToVisible(this.visible);
  }
}
