package talvatra;

import javax.swing.Icon;

/**
 * Provides the icons for the change states, taken from the status types.
 */
public final class StatusIcons {
  public StatusIcons() {
  }

  public Icon getAddedIcon(boolean thinner) {
    // The two false flags are the same for every change kind, so only thinner varies.
    return WcStatusType.NORMAL.getIcon(thinner, false, false);
  }

  public Icon getModifiedIcon(boolean thinner) {
    return WcStatusType.INHERITED_MODIFIED.getIcon(thinner, false, false);
  }

  public Icon getDeletedIcon(boolean thinner) {
    return WcStatusType.MODIFIED.getIcon(thinner, false, false);
  }
}
