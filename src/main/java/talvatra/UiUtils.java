package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Static functions to support common UI related tasks.
 */
public final class UiUtils {

  /**
   * Returns a darker variant of the background color of the given component.
   *
   * @param component the component to use
   * @return the darker background color
   */
  public static Color getDarkerBackground(Component component) {
    return component.getBackground().darker();
  }

  public static Border toEmptyBorder(Border border) {
    if (border == null) {
      return null;
    }

    return new EmptyBorder(border.getBorderInsets(null));
  }

}
