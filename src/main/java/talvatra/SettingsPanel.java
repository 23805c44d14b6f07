/*
 * Dialog pane holding a note text area and one checkbox. It lays them out, assigns their mnemonics
 * and reports the checkbox state, while execute does nothing.
 */
package talvatra;

import javax.swing.JComponent;

public final class SettingsPanel extends ErrorHandlingTask {

    private final TextAreaField note;
    private final CheckBoxOption enabledCheckBox;

    public SettingsPanel() {
        super(new ErrorReporter());
        this.note = TextDialogFactory.create(LockStrings.getNoteLabel());
        this.enabledCheckBox = new CheckBoxOption(LockStrings.getStealLocksLabel());
        ((DialogPane) this).title = LockStrings.getLockFilesLabel();
    }

    public final void resetResult() {
        // Every reset also clears the checkbox.
        super.resetResult();
        this.enabledCheckBox.setChecked(false);
    }

    public final void execute() throws OperationException {
    }

    public final JComponent buildContent() {
        // Both controls are registered before assignAll runs.
        MnemonicAssigner assigner;
        (assigner = MnemonicAssigner.createCompact()).addEditor(this.note);
        assigner.addItem(this.enabledCheckBox);
        assigner.assignAll();
        // One fill column and five rows; the coordinates given to add and addSpan refer to this
        // grid.
        LayoutBuilder layout;
        (layout = new LayoutBuilder()).addFillColumn();
        layout.addPreferredRow();
        layout.addFillRow();
        layout.addGapRow();
        layout.addDefaultRow();
        layout.addMinimumRow();
        layout.addColumnSpacing();
        layout.add(this.enabledCheckBox, 3, 0);
        layout.addSpan(this.note, 0, 0, 2, 1);
        return layout.panel;
    }

    public final String getTitle() {
        return this.note.getTitle();
    }

    public final boolean isModified() {
        // Reports only whether the checkbox is checked; edits to the note are not considered.
        return this.enabledCheckBox.isChecked();
    }
}
