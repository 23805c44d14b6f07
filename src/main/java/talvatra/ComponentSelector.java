package talvatra;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Panel that shows one of the components added to it at a time, sized for the largest. The first
 * component added is shown until another is selected.
 */
public final class ComponentSelector extends JPanel {
  private final CardLayout cards = new CardLayout();
  private final Map names = new IdentityHashMap();
  private Component selected;

  public ComponentSelector() {
    setLayout(cards);
    setOpaque(false);
  }

  protected void addImpl(Component component, Object constraints, int index) {
    final String name = "card" + names.size();
    names.put(component, name);
    super.addImpl(component, name, index);
    if (selected == null) {
      selected = component;
    }
  }

  /**
   * Shows the given component, which must have been added.
   */
  public void select(Component component) {
    cards.show(this, (String) names.get(component));
    selected = component;
  }

  public void showComponent(Component component) {
    select(component);
  }

  public Component getSelected() {
    return selected;
  }
}
