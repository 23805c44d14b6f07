package talvatra;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Table header UI whose column borders can be dragged to resize the columns; each header gets its
 * own instance.
 */
public final class ResizableTableHeaderUI extends BasicTableHeaderUI {
  public static ComponentUI createUI(JComponent c) {
    return new ResizableTableHeaderUI();
  }
}
