/*
 * Loads the unchanged-view icon once, at class initialization, from the change-report image
 * folder; if the resource is missing, the exception is logged and the process exits.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ChangeReportIcons {
  private static final Icon unchangedIcon = loadIcon("view-unchanged.png");

  public static Icon getUnchangedIcon() {
    return unchangedIcon;
  }

  private ChangeReportIcons() {}

  private static ImageIcon loadIcon(String fileName) {
    try {
      return ComponentUtils.loadIcon("/images/changereport/" + fileName);
    } catch (MissingResourceException e) {
      Assertions2.logException(e);
      System.exit(1);
      return null;
    }
  }
}
