/*
 * Maps each change-list entry to a padded icon and a StatusKind. getIcon and getStatusKind test
 * the entry's concrete type in the same order. A CommittableEntry goes on to a second dispatch on
 * its ChangeKind3 state. Every icon except the default one is picked by the entry's root flag: the
 * WcStatusType status icon for roots and the ToolbarIcons icon otherwise. That icon is then padded
 * to the common box computed once in the constructor. An entry of any other type, or a
 * CommittableEntry with an unlisted state, raises AppRuntimeException.
 */
package talvatra;

import static talvatra.WcStatusType.*;

import javax.swing.Icon;

public final class ChangeIconProvider {

  /**
   * This padding box is shared by every scaled icon and is fixed at construction.
   */
  private final int iconWidth, iconHeight;

  public ChangeIconProvider() {
    Icon originalU = ToolbarIcons.getModifiedIcon();
    Icon originalR = MODIFIED.getIcon(false, false, false);

    // Each dimension takes the larger of the two reference icons, so both sources fit one box. For
    // example, a 16x16 and an 18x14 icon give 18x16.
    iconWidth = Math.max(originalU.getIconWidth(), originalR.getIconWidth());
    iconHeight = Math.max(originalU.getIconHeight(), originalR.getIconHeight());
  }

  /**
   * Missing-delete entries get the MISSING icons via getAddedIcon. Unversioned entries get the
   * UNVERSIONED icons via getModifiedIcon. Conflict items get the DELETED icons via getPlainIcon.
   */
  public Icon getIcon(ChangeListProvider l) {
    if (l instanceof EmptyParentCommand) {
      // Only this branch returns its icon without padding.
      return getDefaultIcon();
    } else if (l instanceof MissingDeleteOperation) {
      final MissingDeleteOperation md = (MissingDeleteOperation) l;

      return getAddedIcon(md.getDescriptor().isRoot());
    } else if (l instanceof UnversionedResource) {
      final UnversionedResource mu = (UnversionedResource) l;

      return getModifiedIcon(mu.getDescriptor().isRoot());
    } else if (l instanceof ConflictItem) {
      final ConflictItem mr = (ConflictItem) l;

      return getPlainIcon(mr.getDescriptor().isRoot());
    } else if (l instanceof CommittableEntry) {
      final CommittableEntry ml = (CommittableEntry) l;

      return getChangeIcon(ml);
    } else {
      throw new AppRuntimeException();
    }
  }

  /**
   * This uses the same type order as getIcon, so both methods must be kept in step when an entry
   * type is added. An EmptyParentCommand and a MissingDeleteOperation both map to REMOVE.
   */
  public StatusKind getStatusKind(ChangeListProvider l) {
    if (l instanceof EmptyParentCommand) {
      return StatusKind.REMOVE;
    } else if (l instanceof MissingDeleteOperation) {
      return StatusKind.REMOVE;
    } else if (l instanceof UnversionedResource) {
      return StatusKind.ADD;
    } else if (l instanceof ConflictItem) {
      return StatusKind.COPY;
    } else if (l instanceof CommittableEntry) {
      final CommittableEntry ml = (CommittableEntry) l;

      return getChangeKind(ml);
    } else {
      throw new AppRuntimeException();
    }
  }

  private static Icon getDefaultIcon() {
    return NORMAL.getIcon(false, false, false);
  }

  /**
   * Yields the DELETED status icon for roots and the toolbar deleted icon otherwise. Conflict
   * items and COPIED entries use it.
   */
  private Icon getPlainIcon(boolean root) {
    Icon result;
    if (root) {
      result = DELETED.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getDeletedIcon();
    }

    return scaleIcon(result);
  }

  /**
   * Yields the ADDED icons and serves ADDED entries.
   */
  private Icon getLockedIcon(boolean root) {
    Icon result;
    if (root) {
      result = ADDED.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getAddedIcon();
    }

    return scaleIcon(result);
  }

  /**
   * Yields the UNVERSIONED icons and serves UnversionedResource entries.
   */
  private Icon getModifiedIcon(boolean root) {
    Icon result;
    if (root) {
      result = UNVERSIONED.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getUnversionedIcon();
    }

    return scaleIcon(result);
  }

  /**
   * Yields the REMOVED icons and serves REMOVED entries.
   */
  private Icon getDeletedIcon(boolean root) {
    Icon result;
    if (root) {
      result = REMOVED.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getRemovedIcon();
    }

    return scaleIcon(result);
  }

  /**
   * Yields the MISSING icons and serves MissingDeleteOperation entries.
   */
  private Icon getAddedIcon(boolean root) {
    Icon result;
    if (root) {
      result = MISSING.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getMissingIcon();
    }

    return scaleIcon(result);
  }

  /**
   * Yields the REPLACED icons and serves REPLACED entries.
   */
  private Icon getReplacedIcon(boolean root) {
    Icon result;
    if (root) {
      result = REPLACED.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getReplacedIcon();
    }

    return scaleIcon(result);
  }

  /**
   * Yields the MODIFIED icons and serves MODIFIED entries.
   */
  private Icon getConflictedIcon(boolean root) {
    Icon result;
    if (root) {
      result = MODIFIED.getIcon(false, false, false);
    } else {
      result = ToolbarIcons.getModifiedIcon();
    }

    return scaleIcon(result);
  }

  private Icon getChangeIcon(CommittableEntry n) {
    Icon result;

    // The root flag comes from the entry's item field here, whereas the other entry types use
    // getDescriptor().
    final boolean isExternalsFolder = n.item.isRoot();

    if (n.state == ChangeKind3.ADDED) {
      result = getLockedIcon(isExternalsFolder);
    } else if (n.state == ChangeKind3.COPIED) {
      result = getPlainIcon(isExternalsFolder);
    } else if (n.state == ChangeKind3.REMOVED) {
      result = getDeletedIcon(isExternalsFolder);
    } else if (n.state == ChangeKind3.REPLACED) {
      result = getReplacedIcon(isExternalsFolder);
    } else if (n.state == ChangeKind3.MODIFIED) {
      result = getConflictedIcon(isExternalsFolder);
    } else {
      throw new AppRuntimeException();
    }

    return result;
  }

  /**
   * Maps each of the five ChangeKind3 states one-to-one to a StatusKind, matching the icon choice
   * in getChangeIcon.
   */
  private static StatusKind getChangeKind(CommittableEntry n) {
    StatusKind result;

    if (n.state == ChangeKind3.ADDED) {
      result = StatusKind.ADD;
    } else if (n.state == ChangeKind3.COPIED) {
      result = StatusKind.COPY;
    } else if (n.state == ChangeKind3.REMOVED) {
      result = StatusKind.REMOVE;
    } else if (n.state == ChangeKind3.REPLACED) {
      result = StatusKind.REPLACE;
    } else if (n.state == ChangeKind3.MODIFIED) {
      result = StatusKind.MODIFY;
    } else {
      throw new AppRuntimeException();
    }

    return result;
  }

  /**
   * Centres the icon in the iconWidth by iconHeight box taken from the constructor.
   */
  private Icon scaleIcon(final Icon icon) {
    return IconScaler.padIcon(iconWidth, iconHeight, icon);
  }
}
