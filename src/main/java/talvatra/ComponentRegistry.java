/*
 * Registers components with a ComponentSelector and maps optional ids to them in a two-way map, so
 * the selection can be read or set by id.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JComponent;

public final class ComponentRegistry {

  private final BidirectionalMap componentToId = new BidirectionalMap();
  public final ComponentSelector selector = new ComponentSelector();

  public Object getSelected() {
    JComponent component = (JComponent) this.selector.getSelected();
    return this.componentToId.getKeyByValue(component);
  }

  public void select(Object id) {
    Component component = (Component) this.componentToId.get(id);
    this.selector.select(component);
  }

  public void add(Component component, Object id) {
    this.selector.add(component);

    // Components added without an id can still be selected, but they have no id. Asserts that a
    // non-null id is not already mapped.
    if (id != null) {
      Assertions2.isTrue(this.componentToId.get(id) == null);
      this.componentToId.put(id, component);
    }
  }
}
