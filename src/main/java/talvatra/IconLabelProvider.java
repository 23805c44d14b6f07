/*
 * Supplies the name and a status icon for resource nodes. Each item is cast to ResourceNode, so
 * any other item type fails with a ClassCastException. The icon depends on the node's modification
 * state, and the caller's showText flag is passed on as the padding flag.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Provides the names and status icons of resource nodes.
 */
public final class IconLabelProvider implements NodeIconProvider {

  private final StatusIcons icons;

  /**
   * Constructor.
   *
   * @param icons the icons to use
   */
  public IconLabelProvider(StatusIcons icons) {
    this.icons = icons;
  }

  private Icon resolveIcon(ResourceNode path, boolean addPadding) {
    return selectIcon(path.getStatus(), addPadding);
  }

  private static String resolveLabel(ResourceNode path) {
    return path.getName();
  }

  /**
   * Each of the three handled states maps to its own icon getter. Any other state, including null,
   * falls through to an AppRuntimeException, because every comparison fails.
   */
  private Icon selectIcon(ModificationState status, boolean addPadding) {
    if (status == ModificationState.NONE) {
      return icons.getAddedIcon(addPadding);
    }

    if (status == ModificationState.MODIFIED) {
      return icons.getDeletedIcon(addPadding);
    }

    if (status == ModificationState.INHERITED_MODIFIED) {
      return icons.getModifiedIcon(addPadding);
    }

    throw new AppRuntimeException();
  }

  public final String textFor(ItemSource itemSource) {
    return resolveLabel(((ResourceNode) itemSource));
  }

  public final Icon iconFor(ItemSource itemSource, boolean showIcon, boolean showText) {
    return resolveIcon((ResourceNode) itemSource, showText);
  }
}
