/*
 * Fixed set of nine file statuses, each pairing a key, a display label and a toolbar icon. The
 * constructor is private, so these are the only instances and identity comparison is enough.
 */
package talvatra;

import javax.swing.Icon;

public final class FileStatus2 {
  public static final FileStatus2 ADDED = new FileStatus2("added", "Added",
      ToolbarIcons.getAddedIcon());
  public static final FileStatus2 COPIED = new FileStatus2("copied", "Copied",
      ToolbarIcons.getCopiedIcon());
  public static final FileStatus2 MODIFIED = new FileStatus2("modified",
      "Modified", ToolbarIcons.getModifiedIcon());
  public static final FileStatus2 MISSING = new FileStatus2("missing",
      "Missing", ToolbarIcons.getMissingIcon());
  /**
   * MOVED reuses the copied icon, so the icon alone cannot tell a moved file from a copied one.
   */
  public static final FileStatus2 MOVED = new FileStatus2("moved", "Moved",
      ToolbarIcons.getCopiedIcon());
  public static final FileStatus2 REMOVED = new FileStatus2("removed",
      "Removed", ToolbarIcons.getRemovedIcon());
  public static final FileStatus2 REPLACED = new FileStatus2("replaced",
      "Replaced", ToolbarIcons.getReplacedIcon());
  public static final FileStatus2 UNCHANGED = new FileStatus2("unchanged",
      "Unchanged", ToolbarIcons.getUnchangedIcon());
  public static final FileStatus2 UNVERSIONED = new FileStatus2("unversioned",
      "Unversioned", ToolbarIcons.getUnversionedIcon());

  private final String key;
  public final String label;
  public final Icon icon;

  private FileStatus2(String key, String label, Icon icon) {
    this.key = key;
    this.label = label;
    this.icon = icon;
  }

  /**
   * Returns the lowercase key, not the display label.
   */
  public final String toString() {
    return key;
  }
}
