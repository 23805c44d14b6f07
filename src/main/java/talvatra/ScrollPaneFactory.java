/*
 * ScrollPane with a preferred-size factory of its own type. The popup handling is inherited
 * unchanged, and since getPopupMenu is not overridden it shows no menu.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A ScrollPane made at a given preferred size.
 */
public final class ScrollPaneFactory extends ScrollPane {
  public static ScrollPaneFactory withSize(Component view, Dimension preferredSize) {
    final ScrollPaneFactory scrollPane = new ScrollPaneFactory(view);
    scrollPane.setPreferredSize(preferredSize);
    return scrollPane;
  }

  public ScrollPaneFactory(Component view) {
    super(view);
  }
}
