/*
 * Loads the recursive icon once, when the class initializes, from the /images/vcs/tagbrowser/
 * resource folder. A missing image logs the exception and ends the whole process with exit status
 * 1.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TagIcons {
  private static final Icon recursiveIcon = loadImage("recursive.png");

  public static Icon getRecursiveIcon() {
    return recursiveIcon;
  }

  private static ImageIcon loadImage(String fileName) {
    try {
      return ComponentUtils.loadIcon("/images/vcs/tagbrowser/" + fileName);
    } catch (MissingResourceException e) {
      Assertions2.logException(e);
      System.exit(1);
      return null;
    }
  }
}
