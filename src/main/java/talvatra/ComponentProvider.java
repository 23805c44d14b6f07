/*
 * Wraps a TabbedSettingsPanel2 under a fixed title as a NamedPanel and forwards listener
 * registration to it.
 */
package talvatra;

import javax.swing.JComponent;

public final class ComponentProvider implements NamedPanel {
    private final TabbedSettingsPanel2 content;
    private final String title;

    public ComponentProvider(String title) {
        this.title = title;
        content = new TabbedSettingsPanel2();
    }

    /**
     * Each call uses a fresh compact MnemonicAssigner; assignAll must run after createComponent
     * returns, once the content has finished using the assigner.
     */
    public final JComponent getComponent() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
        JComponent component = content.createComponent(mnemonicAssigner);
        mnemonicAssigner.assignAll();
        return component;
    }

    public final String getTitle() {
        return title;
    }

    public final void addListener(BuiltInComparator panel) throws OperationException {
        this.content.register(panel);
    }

    public final void removeListener(BuiltInComparator panel) {
        this.content.unregister(panel);
    }
}
