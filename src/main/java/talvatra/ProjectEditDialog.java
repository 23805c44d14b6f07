/*
 * Dialog that edits a project's name and root directory. editProject fills the fields from the
 * project and shows the dialog; on confirm it writes the trimmed name and the chosen root back and
 * returns the name, or returns null when cancelled. execute rejects a blank name or a root that is
 * not an existing directory, tying each error to its field.
 */
package talvatra;

import java.awt.Window;
import java.io.File;

import javax.swing.JComponent;

public final class ProjectEditDialog extends ErrorHandlingTask {
    private final TextInputField nameField;
    private final FileChooserSetting rootPathField;

    public static String editProject(WorkingCopySettings project, Window win) {
        final ProjectEditDialog dialog = new ProjectEditDialog();

        dialog.nameField.setText(project.getName());
        dialog.rootPathField.setFile(project.root);

        if (!DialogUtils.isConfirmed(dialog, win)) return null;
        project.name = dialog.nameField.getTrimmedText();
        project.root = dialog.rootPathField.getFile();

        return dialog.nameField.getTrimmedText();
    }

    private ProjectEditDialog() {
        super(ErrorReporter.getInstance());

        this.nameField = new TextInputField("Name");
        nameField.setColumnCount(20);

        // This local field is wrapped into the FileChooserSetting field of the same name.
        final TextInputField rootPathField = new TextInputField("Root Path");
        rootPathField.setColumnCount(30);

        this.rootPathField = new FileChooserSetting(rootPathField, true);

        title = "Edit Project";
        // Both fields are assigned before initOnce runs.
        initOnce();
    }

    public final JComponent buildContent() {
        final LayoutBuilder builder = new LayoutBuilder();

        builder.startLayout();

        builder.addVerticalGap();
        builder.currentOffset();

        builder.nextColumn();
        builder.endGroup();

        builder.nextColumn();
        builder.add(nameField, 0, 0);
        builder.add(rootPathField, 2, 0);

        return builder.panel;
    }

    public final void execute() throws OperationException {
        // A null result from getTrimmedTextOrNull counts as no name.
        if (nameField.getTrimmedTextOrNull() == null)
            throw new OperationException(nameField, "Please enter the project name.");

        final File rootPath = rootPathField.getFile();
        // Null, a plain file or a missing path are all rejected.
        if (rootPath == null || !rootPath.isDirectory())
            throw new OperationException(rootPathField, "Please enter a valid directory.");
    }

}
