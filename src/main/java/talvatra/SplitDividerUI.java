/*
 * Split-pane look-and-feel delegate whose only change is supplying a SplitDivider as the divider.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public final class SplitDividerUI extends BasicSplitPaneUI {
    /**
     * Static factory in the form Swing's UI lookup calls; it returns a new delegate for each
     * component.
     */
    public static ComponentUI createUI(JComponent c) {
        return new SplitDividerUI();
    }

    public final BasicSplitPaneDivider createDefaultDivider() {
        return new SplitDivider(this);
    }
}
