/*
 * Static Swing and AWT helpers for placing windows on screens, sizing components, finding and
 * focusing components, getting display text and icons for items, loading icons, binding keys and
 * normalising colours. fitWithinScreen picks a screen through findScreenBounds and then moves the
 * rectangle onto it with clampRectangle. The focus methods share one recursive depth-first search.
 * The only shared mutable state is the lazily created font and the public resource class used by
 * loadIcon.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public final class ComponentUtils
{

  private static final MessageLog log = LogProvider.getLogger("q.ui");

  private static Font monospacedFont;

  /**
   * If this is left null, loadIcon sets it to ComponentUtils itself on first use. Setting it makes
   * icon paths resolve relative to another class.
   */
  public static Class resourceClass;

  public static void centerOnScreen(Component window)
  {
    Dimension size = window.getSize();
    // A window that has not yet been laid out can report zero width, so its preferred size is used
    // instead.
    if (size.width <= 0)
    {
      size = window.getPreferredSize();
    }

    Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

    // The window is centred within the usable bounds of the default screen. For example, bounds at
    // 0,0 of size 1920×1040 and a window of 800×600 give the location (560, 220).
    window.setLocation(
        (maxBounds.width - size.width) / 2 + maxBounds.x,
        (maxBounds.height - size.height) / 2 + maxBounds.y);
  }

  /**
   * The rectangle is moved onto the screen that contains its centre point. The same instance comes
   * back when it already fits, is too large, or when no screen is found.
   */
  public static Rectangle fitWithinScreen(Rectangle dimension)
  {
    return fitBoundsAt(dimension, centerOf(dimension));
  }

  private static Rectangle fitBoundsAt(Rectangle dimension, Point point)
  {
    Rectangle maxBounds = findScreenBounds(point);
    log.trace("maxBounds " + maxBounds);
    // This is null only when there are several screens and none of them contains the point. The
    // rectangle is then left where it is.
    if (maxBounds == null)
    {
      return dimension;
    }
    // A rectangle wider or taller than the screen is returned unmoved rather than partly clamped.
    if (dimension.width > maxBounds.width || dimension.height > maxBounds.height)
    {
      return dimension;
    }

    return clampRectangle(dimension, maxBounds);
  }

  private static Rectangle clampRectangle(Rectangle dimension, Rectangle maxBounds)
  {
    int x1 = dimension.x;
    int y1 = dimension.y;
    // The right edge is pulled back to the screen's right edge, and then the left edge is raised
    // to the screen's left edge. For a screen at x 0 with width 1000, a rectangle at x 900 with
    // width 300 gets min(1200, 1000) − 300 = 700. One at x −50 gets −50, which the max then raises
    // to 0.
    int x2 = Math.min(x1 + dimension.width, maxBounds.x + maxBounds.width) - dimension.width;
    int y2 = Math.min(y1 + dimension.height, maxBounds.y + maxBounds.height) - dimension.height;
    x2 = Math.max(x2, maxBounds.x);
    y2 = Math.max(y2, maxBounds.y);
    // The original object is returned when no move is needed, so callers can tell "unchanged" by
    // identity.
    if (x2 == dimension.x && y2 == dimension.y)
    {
      return dimension;
    }
    return new Rectangle(x2, y2, dimension.width, dimension.height);
  }

  public static Font getMonospacedFont()
  {
    if (monospacedFont == null)
    {
      monospacedFont = new Font("Monospaced", Font.PLAIN, 12);
    }
    return monospacedFont;
  }

  /**
   * The parent chain is walked up to the root, and each container on the way is made to show the
   * child below it. Internal frames come to the front, tabbed panes select the tab, and
   * ComponentSelector containers select the child.
   */
  public static void bringToFront(Component component)
  {
    if (component == null)
    {
      return;
    }
    Component c = component;
    while (true)
    {
      Component parent = c.getParent();
      if (parent == null)
      {
        return;
      }
      if (parent instanceof JInternalFrame)
      {
        JInternalFrame frame = (JInternalFrame) parent;
        frame.toFront();
      }
      else if (parent instanceof JTabbedPane)
      {
        JTabbedPane tabbedPane = (JTabbedPane) parent;
        tabbedPane.setSelectedComponent(c);
      }
      else if (parent instanceof ComponentSelector)
      {
        ComponentSelector c2 = (ComponentSelector) parent;
        c2.select(c);
      }

      c = parent;
    }

  }

  /**
   * pack() can shrink the given component. Any loss in its width or height is added back to the
   * window, while growth is left as is. If the component was 300 px high before and 250 px after,
   * the window is made 50 px taller.
   */
  public static void adjustWindowSize(Window window, Component component)
  {
    Dimension preSize = component.getSize();
    window.pack();
    Dimension postSize = component.getSize();

    int oldHeight = preSize.height;
    int newHeight = postSize.height;

    int oldWidth = preSize.width;
    int newWidth = postSize.width;

    int deltaH = Math.max(oldHeight - newHeight, 0);
    int deltaW = Math.max(oldWidth - newWidth, 0);
    if (deltaH != 0 || deltaW != 0)
    {
      window.setSize(window.getWidth() + deltaW, window.getHeight() + deltaH);

      window.validate();
    }
  }

  public static JComponent findFocusableComponent(JComponent component)
  {
    if (component == null)
    {
      return null;
    }
    // A disabled or invisible component returns null, and its whole subtree is skipped.
    if (!component.isEnabled() || !component.isVisible())
    {
      return null;
    }
    // Labels are never chosen as focus targets, but their children are still searched.
    if (component.isFocusable() && !(component instanceof JLabel))
    {
      return component;
    }
    return findFocusableIn((Container) component);
  }

  private static JComponent findFocusableIn(Container container)
  {
    Component[] components = container.getComponents();
    // The search is depth-first in child order and returns the first match.
    for (int i = 0; i < components.length; i++)
    {
      if (components[i] instanceof JComponent)
      {
        JComponent c = findFocusableComponent((JComponent) components[i]);
        if (c != null)
        {
          return c;
        }
      }
    }
    return null;
  }

  public static void requestFocus(JComponent component)
  {
    JComponent c = findFocusableComponent(component);
    if (c != null)
    {
      c.requestFocusInWindow();
    }
  }

  public static void requestFocusLater(final JComponent focusable)
  {
    final JComponent c = findFocusableComponent(focusable);
    // Nothing is scheduled when there is no focusable component or when it already has focus.
    // Otherwise the request runs after pending events on the event dispatch thread.
    if (c == null)
    {
      return;
    }
    if (c.hasFocus())
    {
      return;
    }

    SwingUtilities.invokeLater(new Runnable()
    {
      public final void run()
      {
        c.requestFocusInWindow();
      }
    });
  }

  public static String toDisplayString(Object item)
  {
    if (item == null)
    {
      // A null item stays null rather than becoming the string "null".
      return null;
    }
    if (item instanceof Named)
    {
      return ((Named) item).getName();
    }
    return String.valueOf(item);
  }

  public static Icon toIcon(Object item)
  {
    // SelectableItem2 is checked before Icon, so an object that is both supplies its icon through
    // getIcon().
    if (item instanceof SelectableItem2)
    {
      return ((SelectableItem2) item).getIcon();
    }
    if (item instanceof Icon)
    {
      return (Icon) item;
    }
    return null;
  }

  public static Window getWindowAncestor(JComponent component)
  {
    // The search starts at the parent, so a component that is itself a Window is not returned.
    Component c = component.getParent();
    while (c != null)
    {
      if (c instanceof Window)
      {
        return (Window) c;
      }
      c = c.getParent();
    }
    return null;
  }

  public static void setFixedSize(JComponent component, Dimension size)
  {
    // Only the minimum and preferred sizes are set. The maximum size is left unchanged.
    component.setMinimumSize(size);
    component.setPreferredSize(size);
  }

  /**
   * Sets the preferred size, but ensures that minimum width and height is always respected.
   *
   * @param component component to set the size for.
   * @param prefSize   preferred size.
   */
  public static void setPreferredSizeRespectingMinimum(JComponent component, Dimension prefSize)
  {
    Dimension min = component.getMinimumSize();
    // Each dimension of the preferred size is raised to at least the minimum. For example, a
    // minimum of 50×30 and a preferred size of 40×40 become 50×40.
    if (min != null && (min.width > prefSize.width || min.height > prefSize.height))
    {
      prefSize = new Dimension(Math.max(min.width, prefSize.width), Math.max(min.height, prefSize.height));
    }
    component.setPreferredSize(prefSize);
  }

  public static void setPreferredWidthForText(JLabel label, String string)
  {
    String oldText = label.getText();
    try
    {
      // The text is set only to measure its preferred size. The finally block restores the old
      // text even on failure, while the measured size stays as the preferred size.
      label.setText(string);
      Dimension prefSize = label.getPreferredSize();
      setPreferredSizeRespectingMinimum(label, prefSize);
    }
    finally
    {
      label.setText(oldText);
    }
  }

  public static ImageIcon loadIcon(String fileName) throws MissingResourceException
  {
    if (resourceClass == null)
    {
      // The component type of an empty ComponentUtils array is ComponentUtils.class.
      resourceClass = new ComponentUtils[0].getClass().getComponentType();
    }
    URL url = resourceClass.getResource(fileName);
    if (url != null)
    {
      return new ImageIcon(url);
    }
    throw new MissingResourceException("Can't create URL (" + fileName + ")", "", fileName);
  }

  public static void bindKeyAction(AbstractAction action, KeyStroke keyStroke, int order, JComponent component)
  {
    InputMap inputMap = component.getInputMap(order);
    ActionMap actionMap = component.getActionMap();
    // The keystroke's string form serves as the action key, so binding the same keystroke again
    // replaces the earlier action. order selects which of the component's input maps is used.
    String actionKey = keyStroke.toString();
    actionMap.put(actionKey, action);
    inputMap.put(keyStroke, actionKey);
  }


  public static Color normalizeColor(Color color)
  {
    // Colours are changed only on macOS and returned untouched elsewhere.
    if (!Platform.isMacOs())
    {
      return color;
    }

    // The colour is painted into a 1×1 RGB image and read back, which gives the colour as that
    // image stores it. The result is opaque because the image type has no alpha channel.
    final BufferedImage bimg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    try
    {
      final Graphics graphics = bimg.getGraphics();
      try
      {
        graphics.setColor(color);
        graphics.fillRect(0, 0, 1, 1);
      }
      finally
      {
        graphics.dispose();
      }
      return new Color(bimg.getRGB(0, 0));
    }
    finally
    {
      bimg.flush();
    }
  }

  public static Dimension makeSquare(Dimension d)
  {
    // The argument itself is changed and returned. For example, 80×120 becomes 120×120.
    int max = Math.max(d.width, d.height);
    d.width = max;
    d.height = max;
    return d;
  }

  private ComponentUtils()
  {
  }

  private static Point centerOf(Rectangle rect)
  {
    // Integer division rounds the centre down. For example, x 0 with width 5 gives a centre x of
    // 2.
    return new Point(rect.x + rect.width / 2, rect.y + rect.height / 2);
  }

  private static Rectangle findScreenBounds(Point point)
  {
    log.trace("point " + point);
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();

    Collection rasterScreens = getRasterScreens(environment);
    // With zero or one raster screens, the default screen's maximum window bounds are used, which
    // leave out areas such as taskbars. With several screens, the full bounds of the first screen
    // containing the point are used.
    if (rasterScreens.size() < 2)
    {
      return environment.getMaximumWindowBounds();
    }
    Rectangle containingBounds = null;
    for (Iterator it = rasterScreens.iterator(); it.hasNext();)
    {
      GraphicsDevice device = (GraphicsDevice) it.next();
      GraphicsConfiguration defaultConfiguration = device.getDefaultConfiguration();
      Rectangle bounds = defaultConfiguration.getBounds();
      log.trace("Bounds on screen: " + bounds.toString());
      if (bounds.contains(point))
      {
        containingBounds = bounds;
        break;
      }
    }
    return containingBounds;
  }

  private static Collection getRasterScreens(GraphicsEnvironment localGraphicsEnvironment)
  {
    // Only raster screens are kept. Devices of other types, such as printers or image buffers, are
    // left out.
    GraphicsDevice[] screenDevices = localGraphicsEnvironment.getScreenDevices();
    Collection result = new ArrayList(screenDevices.length);
    for (int i = 0; i < screenDevices.length; i++)
    {
      GraphicsDevice screenDevice = screenDevices[i];
      if (screenDevice.getType() == GraphicsDevice.TYPE_RASTER_SCREEN)
      {
        result.add(screenDevice);
      }
    }
    return result;
  }

}
