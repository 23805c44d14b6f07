package talvatra;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A toolbar built from actions: each action gets an icon button with its description as
 * tooltip, which follows the action's enabled state.
 */
public final class MenuModel extends JToolBar {
  public static MenuModel create(String name) {
    return new MenuModel(name);
  }

  private MenuModel(String name) {
    setName(name);
    setFloatable(false);
    setRollover(true);
  }

  public final JButton add(BaseAction action) {
    JButton button = ButtonFactory.createToolButton(action);
    add((Component) button);
    return button;
  }

  /**
   * Re-reads the enabled state of every button from its action.
   */
  public final void refresh() {
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof ActionButton2) {
        BaseAction action = ((ActionButton2) components[i]).action;
        ((AbstractButton) components[i]).setEnabled(action.isEnabled());
      }
    }
    repaint();
  }
}
