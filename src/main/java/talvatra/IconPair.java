/*
 * Creates both icons for one tile position up front: the normal one from index 0 and the selected
 * one from index 1. getIcon then chooses between them by selection state.
 */
package talvatra;

import javax.swing.Icon;

public final class IconPair {

  private final Icon normalIcon;
  private final Icon selectedIcon;

  public IconPair(int position, TiledIconFactory tiledIcons) {
    this.normalIcon = tiledIcons.createTileIcon(0, position);
    this.selectedIcon = tiledIcons.createTileIcon(1, position);
  }

  public final Icon getIcon(boolean selected) {
    if (selected) {
      return this.selectedIcon;
    }
    return this.normalIcon;
  }
}
