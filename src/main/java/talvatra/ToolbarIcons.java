/*
 * Loads each status image once from the classpath into a static final field when the class is
 * first used. Every caller of a getter gets the same Icon instance.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Small status icons shown for each change kind in toolbars, filters and lists.
 */
public final class ToolbarIcons {
  /**
   * All sixteen fields are filled in this order by the static initializer, so a missing image
   * stops the JVM during class loading.
   */
  private static final Icon addedIcon = loadImage("added.png");
  private static final Icon conflictIcon = loadImage("conflict.png");
  private static final Icon copiedIcon = loadImage("copied.png");
  private static final Icon deletedIcon = loadImage("deleted.png");
  private static final Icon historyScheduledIcon = loadImage("history-scheduled.png");
  private static final Icon icon08 = loadImage("icon08.png");
  private static final Icon ignoredIcon = loadImage("ignored.png");
  private static final Icon incompleteIcon = loadImage("incomplete.png");
  private static final Icon missingIcon = loadImage("missing.png");
  private static final Icon modifiedIcon = loadImage("modified.png");
  private static final Icon obstructedIcon = loadImage("obstructed.png");
  private static final Icon removedIcon = loadImage("removed.png");
  private static final Icon replacedIcon = loadImage("replaced.png");
  private static final Icon repositoryOnlyIcon = loadImage("repository-only.png");
  private static final Icon unchangedIcon = loadImage("unchanged.png");
  private static final Icon unversionedIcon = loadImage("unversioned.png");

  /**
   * The getters do no loading; each one returns its field as it was set at class load.
   */
  public static Icon getAddedIcon() {
    return addedIcon;
  }

  public static Icon getConflictIcon() {
    return conflictIcon;
  }

  public static Icon getCopiedIcon() {
    return copiedIcon;
  }

  public static Icon getDeletedIcon() {
    return deletedIcon;
  }

  public static Icon getHistoryScheduledIcon() {
    return historyScheduledIcon;
  }

  public static Icon getIcon08() {
    return icon08;
  }

  public static Icon getIgnoredIcon() {
    return ignoredIcon;
  }

  public static Icon getIncompleteIcon() {
    return incompleteIcon;
  }

  public static Icon getMissingIcon() {
    return missingIcon;
  }

  public static Icon getModifiedIcon() {
    return modifiedIcon;
  }

  public static Icon getObstructedIcon() {
    return obstructedIcon;
  }

  public static Icon getRemovedIcon() {
    return removedIcon;
  }

  public static Icon getReplacedIcon() {
    return replacedIcon;
  }

  public static Icon getRepositoryOnlyIcon() {
    return repositoryOnlyIcon;
  }

  public static Icon getUnchangedIcon() {
    return unchangedIcon;
  }

  public static Icon getUnversionedIcon() {
    return unversionedIcon;
  }

  /**
   * A missing image is logged and ends the JVM with status 1, as in the other icon registries.
   */
  private static ImageIcon loadImage(String fileName) {
    try {
      // fileName is resolved under a fixed classpath folder, so added.png becomes
      // /images/vcs/status/added.png.
      return ComponentUtils.loadIcon("/images/vcs/status/" + fileName);
    } catch (MissingResourceException e) {
      // Logged first, because System.exit ends the process and nothing after it runs.
      Assertions2.logException(e);
      System.exit(1);
      // Java needs a return on this path. System.exit does not return normally, so this null is
      // never given out.
      return null;
    }
  }
}
