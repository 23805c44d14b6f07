/*
 * Extracts one pixel dimension from a component for GridSizeLayout's sizing passes.
 */
package talvatra;

import java.awt.Component;

public interface SizeMeasure {
    int measure(Component c);
}
