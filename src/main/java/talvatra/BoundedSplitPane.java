/*
 * Extends the flexdock split pane so that every divider location passed to setDividerLocation is
 * first clamped by clampDivider. The check uses widths for a horizontal split and heights for a
 * vertical one.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JSplitPane;

import org.flexdock.docking.DockingPort;
import org.flexdock.docking.defaults.DockingSplitPane;

public final class BoundedSplitPane extends DockingSplitPane {

  public BoundedSplitPane(DockingPort root, String persistentId) {
    super(root, persistentId);
  }

  public void setDividerLocation(int location) {
    super.setDividerLocation(clampDivider(this, location));
  }

  /**
   * Keeps the divider where neither component drops below its minimum size. Example: width 500,
   * right minimum 100, divider 8, location 450. Since 500-450-8=42<100, the result is 500-100-8=392.
   */
  private static int clampDivider(JSplitPane pane, int location) {
    Component left = pane.getLeftComponent();
    Component right = pane.getRightComponent();

    // With either side empty there is no minimum to respect, so the requested location passes
    // through.
    if ((left == null) || (right == null))
      return location;

    if (pane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
      // Example for the left side: left minimum 120, divider 8, location 50. Since 50<120, the
      // result is 120+8=128.
      if (location < left.getMinimumSize().width)
        return left.getMinimumSize().width + pane.getDividerSize();

      if (pane.getSize().width - location - pane.getDividerSize() < right.getMinimumSize().width)
        return pane.getSize().width - right.getMinimumSize().width - pane.getDividerSize();

      return location;
    } else {
      if (location < left.getMinimumSize().height)
        return left.getMinimumSize().height + pane.getDividerSize();

      if (pane.getSize().height - location - pane.getDividerSize() < right.getMinimumSize().height)
        return pane.getSize().height - right.getMinimumSize().height - pane.getDividerSize();

      return location;
    }
  }
}
