package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Makes the buttons and menu items that show a BaseAction.
 */
public final class DefaultButtonFactory {

  public final JButton createButton(BaseAction action) {
    return new JButton(action);
  }

  /**
   * An icon-only button that never takes the focus; it follows the action's enabled state.
   */
  public final JButton createToolButton(final BaseAction action) {
    final ActionButton2 button = new ActionButton2();
    button.action = action;
    button.setIcon(action.getIcon());
    button.setToolTipText(action.getDescription() != null ? action.getDescription() : action.getName());
    button.setEnabled(action.isEnabled());
    action.addPropertyChangeListener(new PropertyChangeListener() {
      public final void propertyChange(PropertyChangeEvent evt) {
        button.setEnabled(action.isEnabled());
        button.setIcon(action.getIcon());
      }
    });
    return button;
  }

  public final JMenuItem createMenuItem(BaseAction action) {
    return new JMenuItem(action);
  }

  /**
   * A menu item for a toolbar action: text only, as toolbar icons do not suit menus.
   */
  public final JMenuItem createToolMenuItem(BaseAction action) {
    JMenuItem item = new JMenuItem(action);
    item.setIcon(null);
    return item;
  }
}
