/*
 * Holds the images used by the compare view, loading each one from the /images/compare/ resource
 * folder once, during class initialization, and handing out the same instance on every call.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CompareIcons {
  /**
   * Static initializers run in declaration order when the class is first used, so a missing image
   * stops the application at that moment rather than on a later getter call.
   */
  private static final Icon blockDiscardIcon = loadIcon("block-discard.png");
  private static final Icon blockTakeLeftIcon = loadIcon("block-take-left.png");
  private static final Icon blockTakeRightIcon = loadIcon("block-take-right.png");
  private static final Icon diffNextIcon = loadIcon("diff-next.png");
  private static final Icon diffPreviousIcon = loadIcon("diff-previous.png");
  private static final Icon takeLeftIcon = loadIcon("take-left.png");
  private static final Icon takeRightIcon = loadIcon("take-right.png");

  private CompareIcons() {
  }

  public static Icon getBlockDiscardIcon() {
    return blockDiscardIcon;
  }

  public static Icon getBlockTakeLeftIcon() {
    return blockTakeLeftIcon;
  }

  public static Icon getBlockTakeRightIcon() {
    return blockTakeRightIcon;
  }

  public static Icon getDiffNextIcon() {
    return diffNextIcon;
  }

  public static Icon getDiffPreviousIcon() {
    return diffPreviousIcon;
  }

  public static Icon getTakeLeftIcon() {
    return takeLeftIcon;
  }

  public static Icon getTakeRightIcon() {
    return takeRightIcon;
  }

  /**
   * Resolves the name against the compare image folder; a missing resource is logged and then ends
   * the whole process with exit code 1, so no getter ever hands out an icon from a failed load.
   */
  private static ImageIcon loadIcon(final String iconName) {
    try {
      return ComponentUtils.loadIcon("/images/compare/" + iconName);
    }
    catch (MissingResourceException x) {
      Assertions2.logException(x);
      System.exit(1);
      // fake return
      return null;
    }
  }
}
