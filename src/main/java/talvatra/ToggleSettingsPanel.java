/*
 * Settings page with two radio choices, whole project or root directory only, bound to
 * ScanOptions.scanRootOnly. applyValue copies the flag into the selection, and readValue copies
 * the selection back.
 */
package talvatra;

import javax.swing.JComponent;

public final class ToggleSettingsPanel implements NamedPanel {

    private final RadioGroupPanel choiceModel;

    public ToggleSettingsPanel() {
        choiceModel = RadioGroupPanel.create(SettingsLabels.getInitiallyScanLabel(), null);
        // Each label also serves as the button's value.
        choiceModel.addButton(SettingsLabels.getWholeProjectLabel(), SettingsLabels.getWholeProjectLabel());
        choiceModel.addButton(SettingsLabels.getRootDirectoryOnlyLabel(), SettingsLabels.getRootDirectoryOnlyLabel());
    }

    public final JComponent getComponent() {
        // Builds a new layout on each call.
        LayoutBuilder panel = new LayoutBuilder();
        panel.addColumn();
        panel.addGapColumn();
        panel.addFillColumn();
        {
            panel.addRow();
            panel.addFillRow();
            panel.add(choiceModel, 0, 0, 2, 1);
        }
        return panel.component;
    }

    public final String getTitle() {
        return SettingsLabels.getRefreshScanLabel();
    }

    public final void applyValue(ScanOptions scanProperties) {
        choiceModel.select(scanProperties.scanRootOnly ? SettingsLabels.getRootDirectoryOnlyLabel() : SettingsLabels.getWholeProjectLabel());
    }

    public final void readValue(ScanOptions scanProperties) {
        // Compares by identity with ==, so the label getter must return the same String object
        // that addButton received; any other selection, or none, reads as false.
        scanProperties.scanRootOnly = choiceModel.value == SettingsLabels.getRootDirectoryOnlyLabel();
    }
}
