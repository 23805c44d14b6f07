/*
 * Adapts the AWT LayoutManager2 callbacks to five abstract hooks that subclasses implement, and
 * holds the AWT tree lock around each hook call so the component hierarchy stays stable while a
 * subclass records, drops, measures or places components. The sizing and layout hooks receive only
 * insets (and the size for layout), so a subclass has to keep its own record of the components it
 * is given through addComponent.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public abstract class AbstractLayout implements LayoutManager2 {
  public abstract void addComponent(Component component, Object constraints);

  public abstract void removeComponent(Component component);

  public abstract Dimension computePreferredSize(Insets insets);

  public abstract Dimension computeMinimumSize(Insets insets);

  public abstract void layoutComponents(Dimension size, Insets insets);

  /**
   * This callback gets no container, so the lock is taken from the component being added.
   */
  public final void addLayoutComponent(Component component, Object constraints) {
    synchronized (component.getTreeLock()) {
      addComponent(component, constraints);
    }
  }

  public final void removeLayoutComponent(Component component) {
    synchronized (component.getTreeLock()) {
      removeComponent(component);
    }
  }

  public final Dimension preferredLayoutSize(Container c) {
    Dimension result;

    synchronized (c.getTreeLock()) {
      result = computePreferredSize(c.getInsets());
    }

    return result;
  }

  public final Dimension minimumLayoutSize(Container c) {
    Dimension result;

    synchronized (c.getTreeLock()) {
      result = computeMinimumSize(c.getInsets());
    }

    return result;
  }

  public final void layoutContainer(Container container) {
    synchronized (container.getTreeLock()) {
      layoutComponents(container.getSize(), container.getInsets());
    }
  }

  /**
   * The layout puts no upper bound on the container's size.
   */
  public final Dimension maximumLayoutSize(Container c) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Both alignments are 0, so containers that honour alignment treat this layout as aligned to the
   * left and top edges.
   */
  public final float getLayoutAlignmentX(Container c) {
    return 0.0f;
  }

  public final float getLayoutAlignmentY(Container c) {
    return 0.0f;
  }

  /**
   * Adding by name always throws, so components must be added with a constraints object.
   */
  public final void addLayoutComponent(String name, Component comp) {
    throw new UnsupportedOperationException();
  }
}
