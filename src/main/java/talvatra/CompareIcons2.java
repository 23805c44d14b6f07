/*
 * Loads two icons from the comparesettings image folder once, when the class is initialised. A
 * missing resource is logged and terminates the process with status 1, so no getter ever sees that
 * failure.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CompareIcons2 {
  private static final Icon ignoreWhitespaceIcon = loadIcon("ignore-whitespaces.png");
  private static final Icon saveIcon = loadIcon("save.gif");

  public static Icon getIgnoreWhitespaceIcon() {
    return CompareIcons2.ignoreWhitespaceIcon;
  }

  private static ImageIcon loadIcon(String baseName) {
    try {
      return ComponentUtils.loadIcon("/images/comparesettings/" + baseName);
    } catch (MissingResourceException mre) {
      Assertions2.logException(mre);

      System.exit(1);
    }

    // Dead code
    return null;
  }

  public static Icon getSaveIcon() {
    return saveIcon;
  }
}
