/*
 * A settings page for choosing the built-in or an external conflict solver with two radio buttons
 * in one group. The path controls are enabled only while the external option is selected, and
 * onChange keeps that in step. loadSettings copies the panel state into the settings object, and
 * saveSettings copies the settings into the panel. The second chooser gets a popup menu offering
 * the left, right and merged file options.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A settings panel for choosing between the built-in and an external conflict solver.
 */
public final class ScopeSelectionPanel implements Configurable, NamedPanel {
    private final RadioButtonField firstOption;
    private final RadioButtonField secondOption;
    private final PathSelectionPanel statusBar;

    public ScopeSelectionPanel() {
        // A shared group makes the two options mutually exclusive.
        ButtonGroup group = new ButtonGroup();

        firstOption = new RadioButtonField(ConflictSolverStrings.builtInSolverLabel(), group);
        secondOption = new RadioButtonField(ConflictSolverStrings.externalSolverLabel(), group);

        statusBar = new PathSelectionPanel();
        buildPopupMenu(statusBar.secondaryChooser);

        // The panel listens to both options so onChange can react to either one.
        firstOption.addListener(this);
        secondOption.addListener(this);
        // Runs once at construction so the path controls start enabled only if the external option
        // is already selected.
        onChange(firstOption);
    }

    public final JComponent getComponent() {
        LayoutBuilder builder;
        MnemonicAssigner assigner = MnemonicAssigner.createCompact();
        // The path controls take part in mnemonic assignment together with both options, avoiding
        // clashes.
        statusBar.addTo(assigner);
        assigner.addEditor(firstOption);
        assigner.addEditor(secondOption);
        assigner.assignAll();
        (builder = new LayoutBuilder()).setDefaultGap(10);
        builder.beginGroup();
        builder.setFill();
        builder.setMargins();
        builder.newRow();
        builder.nextColumn();
        builder.newRow();
        builder.nextColumn();
        builder.newRow();
        builder.nextColumn();
        builder.newRow();
        builder.nextColumn();
        builder.newRow();
        builder.add(new LabelTextArea(ConflictSolverStrings.externalSolverDescription()), 0, 0, 1, 4);
        builder.add(firstOption.getInputComponent(), 2, 0, 1, 4, true, true, true, false);
        builder.add(secondOption.getInputComponent(), 4, 0, 1, 4, true, true, true, false);
        builder.add(statusBar.pathChooser, 6, 1);
        builder.add(statusBar.secondaryChooser, 8, 1);
        return builder.panel;
    }

    public final String getTitle() {
        return ConflictSolverStrings.conflictSolverTitle();
    }

    public final void onChange(final FormField field) {
        if (field == firstOption || field == secondOption) {
            // External selected enables every path control; built-in disables them all.
            statusBar.setEnabledAll(secondOption.isSelected2());
        }
    }

    public final void loadSettings(ConflictMergeSettings svnSettings2) {
        // Writes the panel state into the given settings object: the solver flag and then the
        // starter path.
        svnSettings2.useExternalSolver = secondOption.isSelected2();
        statusBar.saveTo(svnSettings2.getFileStarter());
    }

    public final void saveSettings(ConflictMergeSettings svnSettings2) {
        (svnSettings2.useExternalSolver ? secondOption : firstOption).select();
        statusBar.loadFrom(svnSettings2.getFileStarter());
    }

    /**
     * Builds the popup for a chooser with the left, right and merged file options, in that order.
     */
    private static void buildPopupMenu(ContextMenuAction action) {
        JPopupMenu menu = new JPopupMenu();
        MenuUtils.addMenuItem(menu, ConflictMergeSettings.getLeftFileOption().getMenuItem());
        MenuUtils.addMenuItem(menu, ConflictMergeSettings.getRightFileOption().getMenuItem());
        MenuUtils.addMenuItem(menu, ConflictMergeSettings.getMergedFileOption().getMenuItem());
        action.setPopupMenu(menu);
    }
}
