/*
 * Preferences page for start-up behaviour, with a radio group that picks the start-up action and a
 * check box for removing obsolete projects. loadSettings copies the panel's current choices into a
 * StartupSettings object. saveSettings shows a StartupSettings object's values in the controls.
 * getComponent arranges both controls.
 */
package talvatra;

import javax.swing.JComponent;

public final class StartupPanel implements NamedPanel
{
    private final RadioGroupPanel sectionList;
    private final CheckBoxOption settingsBox;
    
    public StartupPanel() {
        this.sectionList = RadioGroupPanel.create("On Start-up", new ColumnGroup());
        this.sectionList.add(StartupAction.openLastProject);
        this.sectionList.add(StartupAction.showWelcomeDialog);
        this.sectionList.add(StartupAction.doNothing);
        this.settingsBox = new CheckBoxOption(PreferenceStrings.obsoleteProjectsLabel());
    }
    
    public final JComponent getComponent() {
        ButtonGroupLayout grp = ButtonGroupLayout.createCompact();
        this.sectionList.addTo(grp);
        grp.addItem(this.settingsBox);
        grp.assignAll();
        LayoutBuilder layout = new LayoutBuilder();
        layout.begin();
        layout.setDefaults();
        layout.setInsets();
        layout.addIndented(0, this.sectionList.parentContext);
        layout.endRow();
        layout.setFillX();
        layout.nextRow();
        layout.add(this.sectionList, 0, 0, 2, 1);
        layout.add(this.settingsBox.getComponent(), 3, 0, 1, 3, true, true, true, false);
        return layout.panel;
    }
    
    public final String getTitle() {
        return PreferenceStrings.startupLabel();
    }
    
    public final void loadSettings(final StartupSettings settings) {
        // The cast assumes the group's current value is one of the three StartupAction constants
        // added in the constructor.
        settings.setStartupMode((StartupAction)this.sectionList.value);
        settings.removeObsoleteProjects = this.settingsBox.isChecked();
    }
    
    public final void saveSettings(final StartupSettings settings) {
        // The stored mode is shown selected only when it matches one of the actions added to the
        // group.
        this.sectionList.select(settings.getStartupMode());
        this.settingsBox.setChecked(settings.removeObsoleteProjects);
    }
}
