/*
 * Dialog content for creating a patch between two URLs, made of a revision range panel and a
 * patch-file field. buildContent assigns mnemonics, then places the range panel and the file
 * editor in a grid whose two column groups are shared with the range panel. execute refreshes the
 * range and requires a file to be chosen. Selection and target changes go to the range panel, and
 * getRange and getFile read the results.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class PropertyEditorPanel2 extends SelectedFileHandler {
    private final RevisionRangePanel2 rangePanel;
    private final FileResource resource;

    public PropertyEditorPanel2(ProjectContext cmd) {
        super(cmd);
        rangePanel = new RevisionRangePanel2(cmd, cmd.getRepositoryContext(), cmd, new MessageDialogs(
                this));
        resource = PatchFilePanel.createPatchFileField();
        title = PatchLabels.getCreatePatchBetweenUrlsText();
        // Called last, once rangePanel, resource and title are assigned.
        initOnce();
    }

    public void execute() throws OperationException {
        rangePanel.refresh();
        // The range is refreshed before the file is required.
        resource.requireFile();
    }

    public JComponent buildContent() {
        MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
        rangePanel.bindTo(mnemonics);
        // resource must be a NodeBinder for its source editor to be reached here and in the layout
        // below.
        mnemonics.addEditor(((NodeBinder) resource).source);
        // Runs after every editor is registered, so mnemonics are assigned across the whole dialog
        // at once.
        mnemonics.assignAll();

        // The same groups go to the builder columns and to the range panel, so their columns share
        // sizes.
        ColumnGroup colGroupLeft = new ColumnGroup();
        ColumnGroup colGroupRight = new ColumnGroup();

        // Build the main panel
        LayoutBuilder builder = new LayoutBuilder();
        builder.addColumn(0, colGroupLeft);
        builder.addGapColumn();
        builder.addFillColumn(0, colGroupRight);
        builder.addRow();
        // A gap row separates the range panel's rows from the file field's row.
        builder.addGapRow();
        builder.addRow();

        builder.add(rangePanel.buildPanel(colGroupLeft, colGroupRight), 0, 0, 1, 3);

        builder.add(((NodeBinder) resource).source, 2, 0);

        return builder.panel;
    }

    public void onSelectionChanged(boolean firstTime) {
        // Revisions are cleared on every selection change, with firstTime passed through.
        rangePanel.clearRevisions(firstTime);
    }

    public DiffRequest getRange() {
        return rangePanel.getRange();
    }

    public File getFile() {
        return resource.getFile();
    }

    public void setTarget(ResolvedTarget location) {
        // The selection is set with false as its second argument.
        rangePanel.setSelection(location, false);
    }
}
