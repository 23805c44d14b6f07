package talvatra;

import javax.swing.JComponent;

/**
 * A page of a settings dialog in its tree of pages.
 */
public final class OperationNode extends TreeNodeBase {
  public final JComponent component;
  public final String title;

  public OperationNode(JComponent component, String title) {
    Assertions2.notNull(component);
    this.component = component;
    this.title = title;
  }

  public final String toString() {
    return title;
  }
}
