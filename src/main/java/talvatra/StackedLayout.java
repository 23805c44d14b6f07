/*
 * Layout that places every child on the same area inside the insets and shows one at a time. Only
 * a child added as the sole child starts visible, and later ones start hidden. Removing a visible
 * child reveals another. Preferred and minimum sizes come from the largest child, and maximum
 * equals preferred.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

public final class StackedLayout implements LayoutManager2 {
    /**
     * A non-null name becomes the component's name, so the child can be found by it.
     */
    public final void addLayoutComponent(String name, Component component) {
        if (name != null) {
            component.setName(name);
        }

        // The child is already in the parent when this runs, so a count of 1 means it is the only
        // child. For example, adding A makes A visible, and then adding B hides B.
        component.setVisible(component.getParent().getComponentCount() == 1);
    }

    /**
     * Removing a visible child makes the first remaining child visible. Hidden children leave
     * visibility untouched.
     */
    public final void removeLayoutComponent(Component component) {
        if (component.isVisible()) {
            Container parent = component.getParent();
            // Shows the first child other than the removed one; with A, B and C where B is
            // visible, removing B shows A. A hidden child's removal changes nothing.
            for (int i = 0; i < parent.getComponentCount(); i++) {
                if (parent.getComponent(i) != component) {
                    parent.getComponent(i).setVisible(true);
                    break;
                }
            }
        }
    }

    /**
     * Every child counts, hidden ones too, so switching the visible child does not change the
     * size.
     */
    public final Dimension preferredLayoutSize(Container container) {
        Insets insets = container.getInsets();
        // Each dimension is the larger of the inset sum and the largest child, not their sum:
        // insets of 5 and 5 with a 100-wide child give 100.
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        Component[] components = container.getComponents();

        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            Dimension size = component.getPreferredSize();
            if (size.width > width) {
                width = size.width;
            }
            if (size.height > height) {
                height = size.height;
            }
        }

        return new Dimension(width, height);
    }

    public final Dimension minimumLayoutSize(Container container) {
        Insets insets = container.getInsets();
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        Component[] components = container.getComponents();

        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            Dimension size = component.getMinimumSize();
            if (size.width > width) {
                width = size.width;
            }
            if (size.height > height) {
                height = size.height;
            }
        }

        return new Dimension(width, height);
    }

    /**
     * Every child, visible or not, gets the full inner area, so a child made visible already has
     * its bounds.
     */
    public final void layoutContainer(Container container) {
        Insets insets = container.getInsets();
        Rectangle bounds = container.getBounds();
        int width = bounds.width - (insets.left + insets.right);
        int height = bounds.height - (insets.top + insets.bottom);
        Component[] components = container.getComponents();

        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            component.setBounds(insets.left, insets.top, width, height);
        }
    }

    /**
     * Uses the same rule as the named variant; constraints are ignored.
     */
    public final void addLayoutComponent(Component component, Object constraints) {
        component.setVisible(component.getParent().getComponentCount() == 1);
    }

    /**
     * Maximum equals preferred, so the container does not ask for more room than its largest
     * child.
     */
    public final Dimension maximumLayoutSize(Container container) {
        return preferredLayoutSize(container);
    }

    public final float getLayoutAlignmentX(Container container) {
        return 0.0F;
    }

    public final float getLayoutAlignmentY(Container container) {
        return 0.0F;
    }

    /**
     * No cached sizes are kept, so there is nothing to discard.
     */
    public final void invalidateLayout(Container container) {
    }
}
