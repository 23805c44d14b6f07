/*
 * Enumerates working copy status kinds, each with a text label and eight icons cut from a tile
 * sheet of 16 by 16 tiles. The tile index picks the status's tiles, and a variant number from 0 to
 * 7 picks among that status's eight icons. getIcon maps the readOnly, secondary and locked flags
 * to one of those variants, and toString returns the label.
 */
package talvatra;

import javax.swing.Icon;

public final class WcStatusType {
  /**
   * The shared tile factory must be declared before the constants below, because static fields are
   * initialized in textual order and each constructor uses it.
   */
  private static final TiledIconFactory iconSet = new TiledIconFactory(Icons.getDirectoriesIcon(), 16, 16, 0);
  public static final WcStatusType NORMAL = new WcStatusType("normal", StatusTileIndex.NORMAL);
  public static final WcStatusType IGNORED = new WcStatusType("ignored", StatusTileIndex.IGNORED);
  public static final WcStatusType CONFLICT = new WcStatusType("conflict", StatusTileIndex.CONFLICT);
  public static final WcStatusType MISSING = new WcStatusType("missing", StatusTileIndex.MISSING);
  public static final WcStatusType UNVERSIONED = new WcStatusType("unversioned", StatusTileIndex.UNVERSIONED);
  public static final WcStatusType INHERITED_MODIFIED = new WcStatusType("inherited modified", StatusTileIndex.INHERITED_MODIFIED);
  public static final WcStatusType MODIFIED = new WcStatusType("modified", StatusTileIndex.MODIFIED);
  public static final WcStatusType ADDED = new WcStatusType("added", StatusTileIndex.ADDED);
  public static final WcStatusType REMOVED = new WcStatusType("removed", StatusTileIndex.REMOVED);
  public static final WcStatusType REPLACED = new WcStatusType("replaced", StatusTileIndex.REPLACED);
  /**
   * DELETED has the same label as REMOVED, so the two print the same text but use different tiles.
   */
  public static final WcStatusType DELETED = new WcStatusType("removed", StatusTileIndex.DELETED);
  public static final WcStatusType HISTORY_SCHEDULED = new WcStatusType("historyScheduled", StatusTileIndex.HISTORY_SCHEDULED);
  public static final WcStatusType OBSTRUCTED = new WcStatusType("obstructed", StatusTileIndex.OBSTRUCTED);
  public static final WcStatusType INCOMPLETE = new WcStatusType("incomplete", StatusTileIndex.INCOMPLETE);
  public static final WcStatusType NORMAL_ROOT = new WcStatusType("normal/root", StatusTileIndex.NORMAL_ROOT);
  public static final WcStatusType INHERITED_MODIFIED_ROOT = new WcStatusType("inherited modified/root", StatusTileIndex.INHERITED_MODIFIED_ROOT);
  public static final WcStatusType MODIFIED_ROOT = new WcStatusType("modified/root", StatusTileIndex.MODIFIED_ROOT);
  public static final WcStatusType IGNORED_ROOT = new WcStatusType("ignored/root", StatusTileIndex.IGNORED_ROOT);
  public static final WcStatusType REMOTE = new WcStatusType("remote", StatusTileIndex.REMOTE);
  public static final WcStatusType UNSCANNED = new WcStatusType("unscanned", StatusTileIndex.UNSCANNED);
  /**
   * All eight icons are built once per status in the constructor, so getIcon only selects one.
   */
  private final Icon plainIcon;
  private final Icon secondIcon;
  private final Icon thirdIcon;
  private final Icon fourthIcon;
  private final Icon fifthIcon;
  private final Icon sixthIcon;
  private final Icon seventhIcon;
  private final Icon eighthIcon;
  private final String label;

  private WcStatusType(String label, int tileIndex) {
    // The first argument is the variant number, from 0 for the plain icon up to 7 for eighthIcon.
    this.plainIcon = iconSet.createTileIcon(0, tileIndex);
    this.secondIcon = iconSet.createTileIcon(1, tileIndex);
    this.thirdIcon = iconSet.createTileIcon(2, tileIndex);
    this.fourthIcon = iconSet.createTileIcon(3, tileIndex);
    this.fifthIcon = iconSet.createTileIcon(4, tileIndex);
    this.sixthIcon = iconSet.createTileIcon(5, tileIndex);
    this.seventhIcon = iconSet.createTileIcon(6, tileIndex);
    this.eighthIcon = iconSet.createTileIcon(7, tileIndex);
    this.label = label;
  }

  public final String toString() {
    return this.label;
  }

  /**
   * The variant works like a three-bit number where locked adds 4, secondary adds 2 and readOnly
   * adds 1. For example, locked and readOnly without secondary gives 4 + 1 = 5, which is
   * sixthIcon.
   */
  public final Icon getIcon(boolean readOnly, boolean secondary, boolean locked) {
    if (locked) {
      if (secondary) {
        if (readOnly) return this.eighthIcon;
        else return this.seventhIcon;
      }
      else if (readOnly) return this.sixthIcon;
      else return this.fifthIcon;
    }
    else if (secondary) {
      // Secondary without lock gives 2 or 3: thirdIcon when writable, fourthIcon when read-only.
      if (readOnly) return this.fourthIcon;
      else return this.thirdIcon;
    }
    else if (readOnly) return this.secondIcon;
    else return this.plainIcon;
  }
}
