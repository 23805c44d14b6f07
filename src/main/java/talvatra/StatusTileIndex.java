/*
 * Integer constants give each working-copy state a distinct tile position in the directories icon
 * strip, numbered 0 to 19 with no gaps or repeats, so a state's value directly picks its tile.
 */
package talvatra;

/**
 * Tile index of each working-copy state in the directories icon strip.
 */
public final class StatusTileIndex {
  public static final int NORMAL = 0;
  public static final int IGNORED = 1;
  public static final int CONFLICT = 2;
  public static final int MISSING = 3;
  public static final int UNVERSIONED = 4;
  public static final int INHERITED_MODIFIED = 5;
  public static final int MODIFIED = 6;
  public static final int ADDED = 7;
  public static final int REMOVED = 8;
  public static final int REPLACED = 9;
  public static final int DELETED = 10;
  public static final int HISTORY_SCHEDULED = 11;
  public static final int OBSTRUCTED = 12;
  public static final int INCOMPLETE = 13;
  /**
   * Folder states have separate root variants (NORMAL_ROOT, INHERITED_MODIFIED_ROOT,
   * MODIFIED_ROOT, IGNORED_ROOT) with their own tiles, numbered 14 to 17 after the plain states.
   */
  public static final int NORMAL_ROOT = 14;
  public static final int INHERITED_MODIFIED_ROOT = 15;
  public static final int MODIFIED_ROOT = 16;
  public static final int IGNORED_ROOT = 17;
  public static final int REMOTE = 18;
  public static final int UNSCANNED = 19;
}
