/*
 * A square, unfocusable button that runs its BaseAction from its own mouse handling instead of
 * through button listeners. processMouseEvent records the press point while enabled. On a release
 * inside the button while it is enabled, it calls fireClick, which queues the action's
 * actionPerformed on the event thread. Standard JButton handling still runs afterwards for every
 * mouse event.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public final class ActionButton2 extends JButton {
  /**
   * Action run on click; while it is null, clicks do nothing.
   */
  public BaseAction action;
  /**
   * Set on an enabled press; a release fires only once this is non-null.
   */
  private Point pressPoint;

  public ActionButton2() {
    setFocusable(false);
    setRequestFocusEnabled(false);
    setRolloverEnabled(true);
    // Delivers mouse events to processMouseEvent even when no mouse listener is registered.
    enableEvents(MouseEvent.MOUSE_EVENT_MASK);
  }

  public final Dimension getMinimumSize() {
    return ComponentUtils.makeSquare(super.getMinimumSize());
  }

  public final Dimension getPreferredSize() {
    return ComponentUtils.makeSquare(super.getPreferredSize());
  }

  public final Cursor getCursor() {
    if (!isEnabled()) {
      return super.getCursor();
    }

    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  }

  public final synchronized void processMouseEvent(MouseEvent e) {
    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        if (isEnabled()) {
          this.pressPoint = e.getPoint();
        }
        break;
      case MouseEvent.MOUSE_RELEASED:
        // The rectangle starts at 0,0, matching the component-relative event point: with size
        // 24x24, a release at (30,5) is outside and fires nothing.
        Rectangle bounds = new Rectangle(getSize());

        if ((isEnabled()) && (bounds.contains(e.getPoint())) && (this.pressPoint != null)) {
          fireClick(e);
        }
    }

    super.processMouseEvent(e);
  }

  public final Point getToolTipLocation(MouseEvent event) {
    // Places tooltips centred horizontally, 8 pixels below the bottom edge.
    return new Point(getWidth() / 2, getHeight() + 8);
  }

  private void fireClick(MouseEvent e) {
    if (this.action != null) {
      final ActionEvent actionEvent = new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "mouse clicked", e.getModifiers());
      // The action runs only after the current mouse event has been fully processed, including the
      // super call.
      SwingUtilities.invokeLater(new Runnable() {
        public final void run() {
          ActionButton2.getAction(ActionButton2.this).actionPerformed(actionEvent);
        }
      });
    }
  }

  public static BaseAction getAction(ActionButton2 target) { return target.action; }
}
