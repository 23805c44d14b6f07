package talvatra;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Static access to one shared DefaultButtonFactory.
 */
public final class ButtonFactory {

  private static DefaultButtonFactory factory;

  private static DefaultButtonFactory getFactory() {
    // Created on first use; every static method below delegates to this one instance.
    if (factory == null) {
      factory = new DefaultButtonFactory();
    }
    return factory;
  }

  /**
   * Returns a button with attached action.
   *
   * @param action the action to be displayed
   * @return the button
   */
  public static JButton createButton(BaseAction action) {
    return getFactory().createButton(action);
  }

  /**
   * Returns a tool button with attached action.
   *
   * @param action the action to be displayed
   * @return the button
   */
  public static JButton createToolButton(BaseAction action) {
    return getFactory().createToolButton(action);
  }

  /**
   * Returns a menu item with attached action.
   *
   * @param action the action to be displayed
   * @return the menu item
   */
  public static JMenuItem createMenuItem(BaseAction action) {
    return getFactory().createMenuItem(action);
  }

  /**
   * Returns a tool menu item with attached action.
   *
   * @param action the action to be displayed
   * @return the menu item
   */
  public static JMenuItem createToolMenuItem(BaseAction action) {
    return getFactory().createToolMenuItem(action);
  }

}
