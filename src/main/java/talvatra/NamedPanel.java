package talvatra;

import javax.swing.JComponent;

/**
 * Contract for a component paired with a title shown alongside it.
 */
public interface NamedPanel {
    JComponent getComponent();

    String getTitle();
}
