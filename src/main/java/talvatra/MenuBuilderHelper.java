package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Builds one menu from actions and submenus. Separators are placed only between items, so a
 * separator at the start, at the end or next to another one is left out.
 */
public final class MenuBuilderHelper {
  private final JMenu menu;

  /**
   * With toolItems set, items are built text-only, as for toolbar actions.
   */
  private final boolean toolItems;
  private boolean separatorPending;

  public MenuBuilderHelper(String label, boolean toolItems) {
    this.menu = new JMenu(label);
    this.toolItems = toolItems;
  }

  public final JMenuItem add(final BaseAction action) {
    final JMenuItem item;
    if (action.isCheckable()) {
      item = new JCheckBoxMenuItem(action);
      item.setSelected(action.isChecked());
      // The check mark follows the action's Checked value.
      action.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
          item.setSelected(action.isChecked());
        }
      });
    }
    else {
      item = toolItems ? ButtonFactory.createToolMenuItem(action) : ButtonFactory.createMenuItem(action);
    }
    addComponent(item);
    return item;
  }

  public final void add(JMenu submenu) {
    addComponent(submenu);
  }

  public final void addSeparator() {
    separatorPending = menu.getMenuComponentCount() > 0;
  }

  public final boolean isEmpty() {
    return menu.getMenuComponentCount() == 0;
  }

  public final void clear() {
    menu.removeAll();
    separatorPending = false;
  }

  public final JMenu build() {
    return menu;
  }

  private void addComponent(JMenuItem item) {
    if (separatorPending) {
      menu.addSeparator();
      separatorPending = false;
    }
    menu.add(item);
  }
}
