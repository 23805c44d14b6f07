package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Supplies the icons of the folders and files of a repository tree. getIcon gives the icon of the
 * whitespace toggle of the compare windows.
 */
public abstract class IconProvider {
  private static final Icon toggleIcon = loadImage("ignore-whitespace.png");

  public abstract Icon getStateIcon(FolderNode folder);

  public abstract Icon getKindIcon(RevisionEntry file);

  public static Icon getIcon() {
    return toggleIcon;
  }

  /**
   * A missing image is logged and ends the JVM with status 1, as in the other icon registries.
   */
  private static ImageIcon loadImage(String fileName) {
    try {
      return ComponentUtils.loadIcon("/images/vcs/actions/" + fileName);
    } catch (MissingResourceException e) {
      Assertions2.logException(e);
      System.exit(1);
      return null;
    }
  }
}
