/*
 * Loads the action and view icons into static fields when the class is first used, and each getter
 * returns that one shared instance to every caller. If any image file is missing, loadImage logs
 * the error and ends the JVM with status 1, so a missing file stops the program during class
 * initialisation instead of showing a blank icon. IconProvider also calls loadImage, so the same
 * rule applies to its icon.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the version control actions and of the output and repository views.
 */
public final class Icons {
  /**
   * Fields initialise in this order, and the first missing file stops the process before any later
   * icon is loaded.
   */
  private static final Icon addIcon = loadImage("add.png");
  private static final Icon annotateIcon = loadImage("annotate.png");
  private static final Icon changeReportIcon = loadImage("change-report.png");
  /**
   * This field and directoriesIcon are typed ImageIcon, so their getters expose ImageIcon's
   * methods, not just Icon's.
   */
  private static final ImageIcon commitChangesIcon = loadImage("commit-changes.png");
  private static final Icon commitIcon = loadImage("commit.png");
  private static final Icon compareIcon = loadImage("compare.png");
  private static final Icon copyIcon = loadImage("copy.png");
  private static final ImageIcon directoriesIcon = loadImage("directories.png");
  private static final Icon lockIcon = loadImage("lock.png");
  private static final Icon logIcon = loadImage("log.png");
  private static final Icon moveIcon = loadImage("move.png");
  /**
   * The four output icons are distinct images for in-progress, success, warning and failure
   * states.
   */
  private static final Icon outputFailureIcon = loadImage("output-failure.png");
  private static final Icon outputInProgressIcon = loadImage("output-in-progress.png");
  private static final Icon outputSuccessIcon = loadImage("output-success.png");
  private static final Icon outputWarningIcon = loadImage("output-warning.png");
  private static final Icon refreshIcon = loadImage("refresh.png");
  private static final Icon removeIcon = loadImage("remove.png");
  private static final Icon repositoryRootErrorIcon = loadImage("repository-root-error.png");
  private static final Icon repositoryRootIcon = loadImage("repository-root.png");
  private static final Icon revertIcon = loadImage("revert.png");
  /**
   * The small- files are separate images, not scaled copies of the full-size icons.
   */
  private static final Icon smallClearIcon = loadImage("small-clear.png");
  private static final Icon smallRefreshIcon = loadImage("small-refresh.png");
  private static final Icon smallViewUnchangedIcon = loadImage("small-view-unchanged.png");
  private static final Icon smallViewUnversionedIcon = loadImage("small-view-unversioned.png");
  private static final Icon statusIcon = loadImage("status.png");
  private static final Icon stopIcon = loadImage("stop.png");
  private static final Icon showAllTransactionsIcon = loadImage("show-all-transactions.png");
  private static final Icon unlockIcon = loadImage("unlock.png");
  private static final Icon updateIcon = loadImage("update.png");

  public static Icon getAddIcon() {
    return addIcon;
  }

  public static Icon getAnnotateIcon() {
    return annotateIcon;
  }

  public static Icon getChangeReportIcon() {
    return changeReportIcon;
  }

  /**
   * Callers receive the shared instance, so any change they make to it is seen by every other
   * user.
   */
  public static ImageIcon getCommitChangesIcon() {
    return commitChangesIcon;
  }

  public static Icon getCommitIcon() {
    return commitIcon;
  }

  public static Icon getCompareIcon() {
    return compareIcon;
  }

  public static Icon getCopyIcon() {
    return copyIcon;
  }

  public static ImageIcon getDirectoriesIcon() {
    return directoriesIcon;
  }

  public static Icon getLockIcon() {
    return lockIcon;
  }

  public static Icon getLogIcon() {
    return logIcon;
  }

  public static Icon getMoveIcon() {
    return moveIcon;
  }

  public static Icon getOutputFailureIcon() {
    return outputFailureIcon;
  }

  public static Icon getOutputInProgressIcon() {
    return outputInProgressIcon;
  }

  public static Icon getOutputSuccessIcon() {
    return outputSuccessIcon;
  }

  public static Icon getOutputWarningIcon() {
    return outputWarningIcon;
  }

  public static Icon getRefreshIcon() {
    return refreshIcon;
  }

  public static Icon getRemoveIcon() {
    return removeIcon;
  }

  public static Icon getRepositoryRootErrorIcon() {
    return repositoryRootErrorIcon;
  }

  public static Icon getRepositoryRootIcon() {
    return repositoryRootIcon;
  }

  public static Icon getRevertIcon() {
    return revertIcon;
  }

  public static Icon getSmallClearIcon() {
    return smallClearIcon;
  }

  public static Icon getSmallRefreshIcon() {
    return smallRefreshIcon;
  }

  public static Icon getSmallViewUnchangedIcon() {
    return smallViewUnchangedIcon;
  }

  public static Icon getSmallViewUnversionedIcon() {
    return smallViewUnversionedIcon;
  }

  public static Icon getStatusIcon() {
    return statusIcon;
  }

  public static Icon getStopIcon() {
    return stopIcon;
  }

  /**
   * The method's name differs from the field's, but it returns the same shared icon.
   */
  public static Icon getTmateShowAllTransactionsIcon() {
    return showAllTransactionsIcon;
  }

  public static Icon getUnlockIcon() {
    return unlockIcon;
  }

  public static Icon getUpdateIcon() {
    return updateIcon;
  }

  /**
   * A missing image is logged and ends the JVM with status 1, as in the other icon registries.
   */
  static ImageIcon loadImage(String fileName) {
    try {
      // Each name is resolved under one fixed resource folder, so "add.png" becomes
      // "/images/vcs/actions/add.png".
      return ComponentUtils.loadIcon("/images/vcs/actions/" + fileName);
    } catch (MissingResourceException e) {
      Assertions2.logException(e);
      // Exiting here runs during static initialisation, so no caller ever sees a missing icon.
      System.exit(1);
      // Never reached after System.exit; the method still has to return a value on this path.
      return null;
    }
  }
}
