package talvatra;

import javax.swing.JComponent;

/**
 * Preferences page for the default EOL style: load shows the configuration's value in a choice
 * panel and save writes the chosen option back to the configuration.
 */
public final class PreferencesPage implements NamedPanel {
    private final ChoicePanel panel = new ChoicePanel();

    public final JComponent getComponent() {
        return panel.buildPanel(null);
    }

    public final String getTitle() {
        return SettingsLabels.getDefaultEolStyleLabel();
    }

    public final void load(final ClientConfig configuration) {
        panel.setSelectedOption(configuration.getEolStyle());
    }

    public final void save(final ClientConfig configuration) {
        configuration.eolStyle = panel.getSelectedOption();
    }
}
