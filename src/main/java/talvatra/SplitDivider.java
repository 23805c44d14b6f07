package talvatra;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * A flat split pane divider without a border.
 */
public final class SplitDivider extends BasicSplitPaneDivider {

  public SplitDivider(BasicSplitPaneUI ui) {
    super(ui);
    setBorder(null);
  }
}
