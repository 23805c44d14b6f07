package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Provides the specific behavioral logic for {@link javax.swing.JMenu}s.
 */
public final class MenuUtils {
  private static final MessageLog log = LogProvider.getLogger("q.ui.menu");

  /**
   * Utilities class constructor.
   */
  private MenuUtils() {
    // no instantiation
  }

  /**
   * Adds a menu to a menu bar.
   *
   * @param menuBar a menu bar to add to
   * @param menu a menu to add
   * @param mnemonics mnemonic assigner for the menu.
   */
  public static void addMenu(JMenuBar menuBar, JMenu menu, MnemonicAssigner mnemonics) {
    menuBar.add(menu);
    mnemonics.addButton(menu);
  }

  public static void addMenuItem(JPopupMenu menu, BaseAction action) {
    menu.add(ButtonFactory.createMenuItem(action));
  }

  /**
   * Shows a popup menu for the passed button.
   *
   * @param source the component to show the menu for
   * @param menu the menu to show
   */
  public static void showPopup(final JComponent source, final JPopupMenu menu) {
    // The menu opens at the source's bottom-left corner in the parent's coordinates, so source
    // must have a parent.
    Container parent = source.getParent();
    Point location = new Point(0, source.getSize().height);
    location = SwingUtilities.convertPoint(source, location, parent);

    menu.show(parent, location.x, location.y);
  }

  /**
   * On macOS only clicks count: a left click with Ctrl held, or a right click. Elsewhere only
   * releasing the right button counts.
   */
  private static boolean isPopupTrigger(MouseEvent ev) {
    int id = ev.getID();
    if (log.isTraceEnabled()) {
      log.trace(ev.paramString());
    }
    if (Platform.isMacOs()) {
      if (id != MouseEvent.MOUSE_CLICKED) {
        return false;
      }     
      if (SwingUtilities.isLeftMouseButton(ev)) {
        return hasModifier(ev, InputEvent.CTRL_MASK);
      } else {
        return SwingUtilities.isRightMouseButton(ev);
      }
    } else {
      if (id == MouseEvent.MOUSE_RELEASED && SwingUtilities.isRightMouseButton(ev)) {
        return true;
      }
      return false;
    }
  }
  
  /**
   * All bits of modifier must be set; other modifiers may be present as well.
   */
  private static boolean hasModifier(MouseEvent ev, int modifier) {
    if ((ev.getModifiers() & modifier) == modifier) {
      return true;
    }
    return false;
  }

  /**
   * Determines whether the specified mouse event is a popup click in the bounds of the specified component.
   */
  public static boolean isClickInside(final JComponent component, final MouseEvent ev) {
    // Disabled components never report a popup click.
    if (!component.isEnabled())
      return false;

    if (isPopupTrigger(ev)) {
      // The bounds start at 0,0 in the component's own coordinates, so the event point must be
      // relative to this component.
      Rectangle bounds = new Rectangle(component.getSize());
      return bounds.contains(ev.getPoint());
    }

    return false;
  }

  /**
   * Copy the given mouse event for the given source with the specified id.
   */
  public static MouseEvent copyMouseEvent(Component source, MouseEvent e, int id) {
    // The copy is always a single button-1 click with no popup trigger, whatever buttons and
    // modifiers the original had.
    return new MouseEvent(source, id, e.getWhen(), MouseEvent.BUTTON1_MASK, e.getX(), e.getY(), 1, false);
  }
}
