/*
 * Shows a read-only summary of a checkout's settings as six labelled fields. The constructor
 * creates the fields and then assembles them into one panel. Callers fill in the display text
 * through the setters after construction, and getPanel returns that same component every time.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class CheckoutDetailsPanel extends AbstractPage {
    private final LabelField profileField;
    private final LabelField checkoutPathField;
    private final LabelField revisionField;
    private final LabelField localDirectoryField;
    private final LabelField nonRecursiveField;
    private final LabelField projectField;

    private final JComponent panel;

    public CheckoutDetailsPanel() {
        super(CheckoutStrings.getCheckOutTitle());

        profileField = LabelField.createNarrow(CheckoutStrings.getRepositoryProfileLabel());
        checkoutPathField = LabelField.createNarrow(CheckoutStrings.getCheckoutPathLabel());
        revisionField = LabelField.createNarrow(CheckoutStrings.getRevisionLabel());
        localDirectoryField = LabelField.createNarrow(CheckoutStrings.getLocalDirectoryLabelAlias());
        nonRecursiveField = LabelField.createNarrow(CheckoutStrings.getNonRecursiveLabel());
        projectField = LabelField.createNarrow(CheckoutStrings.getProjectOptionLabel());

        // Runs after all fields are assigned, because the layout adds each of them and would
        // otherwise receive nulls.
        panel = buildPanel();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void setProfile(final Editable2 profile) {
        profileField.setLabelText(profile.getName());
    }

    public final void setCheckout(final RepositoryPath path, final Long revision) {
        checkoutPathField.setLabelText(path.path);
        // A null revision is shown as HEAD; any other revision is shown as its decimal number,
        // e.g. 1234 becomes "1234".
        revisionField.setLabelText(revision != null ? String.valueOf(revision) : "HEAD");
    }

    public final void setLocalDirectory(final File file, final boolean recursive) {
        localDirectoryField.setLabelText(file.getAbsolutePath());
        // The field is labelled as non-recursive, so the text is inverted: recursive true shows
        // "No" and false shows "YES".
        nonRecursiveField.setLabelText(recursive ? "No" : "YES");
    }

    public final void setProject(final String project, final boolean isExport) {
        // Export takes precedence, so a non-null project name is not shown in that case.
        if (isExport) {
            projectField.setLabelText("<Export>");
            return;
        }

        if (project == null) {
            projectField.setLabelText("<No Project>");
            return;
        }

        projectField.setLabelText(project);
    }

    private JComponent buildPanel() {
        final LayoutBuilder builder = new LayoutBuilder();

        builder.beginForm();
        builder.addTitleGap();

        builder.addGap();
        builder.newLine();
        builder.setGap(10);
        builder.newLine();
        builder.endLine();
        builder.newLine();
        builder.endLine();
        builder.newLine();
        builder.endLine();
        builder.newLine();
        builder.endLine();
        builder.newLine();
        builder.endLine();
        builder.newLine();
        // The blank lines opened and ended above all run before any component is added. The
        // message text goes in with arguments 0, 0, 1, 3, and the six fields follow with first
        // arguments 2 to 12 in the order the summary lists them.
        builder.add(new LabelTextArea(CheckoutStrings.getReviewMessage()), 0, 0, 1, 3);
        builder.add(profileField, 2, 0);
        builder.add(checkoutPathField, 4, 0);
        builder.add(revisionField, 6, 0);
        builder.add(localDirectoryField, 8, 0);
        builder.add(nonRecursiveField, 10, 0);
        builder.add(projectField, 12, 0);

        return builder.panel;
    }
}
