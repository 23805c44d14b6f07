package talvatra;

import javax.swing.JComponent;

/**
 * The ComponentHolder interface provides access to a component.
 */
public interface ComponentHolder {
    /**
     * Returns the component this holder gives access to.
     */
    JComponent getComponent();
}
