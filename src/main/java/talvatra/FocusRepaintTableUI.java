/*
 * Table UI whose focus listener repaints the whole table on both focus gain and focus loss, using
 * the table field that BasicTableUI fills in when the UI is installed.
 */
package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * An extension of BasicTableUI that repaints the table when it gains or loses focus.
 */
public final class FocusRepaintTableUI
    extends BasicTableUI {
  /**
   * Swing's UIManager calls this static factory reflectively; each table gets its own UI instance.
   */
  public static ComponentUI createUI(JComponent c) {
    return new FocusRepaintTableUI();
  }

  @Override
  public final FocusListener createFocusListener() {
    return new FocusListener() {
      public final void focusGained(FocusEvent e) {
        getTableOnFocusGain(FocusRepaintTableUI.this).repaint();
      }

      public final void focusLost(FocusEvent e) {
        getTableOnFocusLost(FocusRepaintTableUI.this).repaint();
      }
    };
  }

  private static JTable getTableOnFocusGain(FocusRepaintTableUI ui) {
    return ui.table;
  }

  private static JTable getTableOnFocusLost(FocusRepaintTableUI ui) {
    return ui.table;
  }
}
