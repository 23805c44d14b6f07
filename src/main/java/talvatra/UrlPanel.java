/*
 * Wizard page that shows a profile's URL and takes its name. settings must be assigned before
 * refresh or prepare, because both read it without a null check.
 */
package talvatra;

import javax.swing.JComponent;

public final class UrlPanel extends AbstractPage {
    private final LabelField urlLabel = LabelField.create("URL");
    private final RadioTextPanel urlInput = new RadioTextPanel();
    private final DuplicateChecker owner;

    /**
     * Initialized after the two component fields above because buildPanel places them, so the
     * declaration order matters.
     */
    private final JComponent panel = buildPanel();

    public Editable2 settings;

    public UrlPanel(DuplicateChecker owner) {
        super(RepositoryProfileStrings.getNameLabel());
        this.owner = owner;
    }

    public JComponent getPanel() {
        return panel;
    }

    public void prepare() throws ValidationException {
        // Runs before the name is copied, so if it throws, settings stays unchanged; the entered
        // name is compared from the field.
        owner.checkDuplicates(settings, null, urlInput);

        settings.name = urlInput.getSelectedText();
    }

    public void refresh() {
        super.refresh();

        urlLabel.setLabelText(settings.getDisplayUrl());
    }

    private JComponent buildPanel() {
        GridBuilder builder = new GridBuilder();
        builder.addColumn();
        builder.addSpacingColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addSpacingRow();
        builder.addRow();
        builder.add(urlLabel, 0, 0);
        // The input sits on the second content row and spans all three columns, below the label.
        builder.add(urlInput.getComponent(), 2, 0, 1, 3);
        return builder.panel;
    }

}
