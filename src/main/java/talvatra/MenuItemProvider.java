/*
 * Registers and unregisters Persistable objects and builds a JComponent from a MnemonicAssigner.
 */
package talvatra;

import javax.swing.JComponent;

public interface MenuItemProvider {
    void unregister(Persistable subscription);

    void register(Persistable registration) throws OperationException;

    JComponent createComponent(MnemonicAssigner setting);
}
