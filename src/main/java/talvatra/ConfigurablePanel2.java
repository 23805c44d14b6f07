/*
 * Preferences page with a single checkbox for ignoring whitespace, placed next to a wrapped
 * description label. The checkbox starts checked, and its current state is read back through
 * getRevisionFormatter.
 */
package talvatra;

import javax.swing.JComponent;

public final class ConfigurablePanel2 extends BaseChoicePanel {
    private final CheckBoxOption settingsModel = new CheckBoxOption(PreferencesLabels.getIgnoreWhitespaceLabel());

    public ConfigurablePanel2() {
        ((DialogPane) this).title = PreferencesLabels.getIgnoreWhitespaceTitle();
        // Set before initPanel, so the built panel already shows the box as checked.
        this.settingsModel.setChecked(true);
        initPanel();
    }

    public final JComponent buildContent() {
        ButtonGroupLayout groupModel = ButtonGroupLayout.createCompact();
        groupModel.addItem(this.settingsModel);
        groupModel.assignAll();

        GridBuilder layout = new GridBuilder();
        layout.addColumn();
        layout.addColumnGap();
        layout.addFillColumn();
        layout.addRow();
        layout.addRowGap();
        layout.addRow();

        // The description is wrapped at 80 characters before it is placed in the grid.
        layout.add(new LabelTextArea(TextWrapper.wrap(PreferencesLabels.getIgnoreWhitespaceDescription(), 80)), 0, 0, 1, 3);

        layout.add(this.settingsModel, 2, 0);

        return layout.component;
    }

    /**
     * Despite its name, this returns whether the ignore-whitespace box is checked.
     */
    public final boolean getRevisionFormatter() {
        return this.settingsModel.isChecked();
    }
}
