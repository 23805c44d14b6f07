package talvatra;

import javax.swing.JComponent;

/**
 * A panel to retrieve parameters for tagging.
 *
 */
public final class StatusPanel extends ErrorHandlingTask implements Configurable {
    private final FileChooserField2 reposModel;
    private final LabelField headerPanel;
    private final TextAreaField urlField;
    private final CheckBoxOption revisionSelector;
    private final CheckBoxOption depthSelector;
    /**
     * Also decides whether the depth option exists at all.
     */
    private final boolean recursive;

    private String lastTitle;

    /**
     * Creates a new StatusPanel.
     *
     * @param title     the title to show in the panel
     * @param host      the host frame
     * @param recursive whether the depth option is offered
     */
    public StatusPanel(String title, HostFrame host, boolean recursive) {
        super(new ErrorReporter());
        this.recursive = recursive;

        reposModel = new FileChooserField2(TagStrings.getLocationLabel(), host, recursive);
        headerPanel = reposModel.createEditor(TagStrings.getEditorLabel());

        urlField = TextDialogFactory.createDefault();
        revisionSelector = new CheckBoxOption(TagStrings.getRevisionOptionLabel(recursive));

        // Null when not recursive; every use below checks for null.
        depthSelector = recursive ? new CheckBoxOption(TagStrings.getDepthOptionLabel()) : null;

        this.title = title;

        reposModel.prepareEditor();
        // Runs last, so any change callback finds urlField and the other fields already created.
        reposModel.addListener(this);
    }

    public final void execute()
            throws OperationException {
        reposModel.resolveUrl();
    }

    /**
     * Returns the content component of this panel.
     *
     * @return the content
     */
    public final JComponent buildContent() {
        ColumnGroup metrics = new ColumnGroup();
        JComponent panel = layoutPanel(metrics);

        // Without the depth option the main panel is used as is.
        if (depthSelector == null) {
            return panel;
        }
        LayoutBuilder builder;
        (builder = new LayoutBuilder()).addGroupedColumn(0, metrics);
        builder.addColumnSpacing();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowSpacing();
        builder.addRow();
        builder.add(panel, 0, 0, 1, 3);
        builder.add(depthSelector, 2, 0);
        return builder.content;
    }

    public final void onChange(FormField field) {
        syncTitle();
    }

    /**
     * Resets the inputs of this panel.
     */
    public final void resetResult() {
        super.resetResult();
        // The URL suggestion is refreshed before the options are unchecked.
        syncTitle();
        revisionSelector.setChecked(false);

        if (depthSelector != null) {
            depthSelector.setChecked(false);
        }
    }

    /**
     * Creates the task for the entered values.
     *
     * @return the task
     */
    public final BackgroundTask createTask(RepoPath basePath) {
        RepositoryLocation2 url = null;
        try {
            url = reposModel.resolveUrl();
        }
        catch (OperationException v) {
            // createTask cannot throw checked exceptions, so the failure is rethrown unchecked.
            throw new AppRuntimeException(v);
        }

        return new CopyTagOperation(url, basePath, urlField.getEnteredText(),
                revisionSelector.isChecked(),
                depthSelector != null && depthSelector.isChecked(),
                recursive
        );
    }

    /**
     * Layouts the main part of this panel.
     *
     * @param ruler the ruler to use for sizing the rows
     * @return the panel
     */
    private JComponent layoutPanel(ColumnGroup ruler) {
        LayoutBuilder builder = new LayoutBuilder();
        builder.addPreferredColumn();
        builder.addColumnSpacing();
        builder.addFillColumn();
        builder.addGroupedRow(0, ruler);
        builder.addRowSpacing();
        builder.addGroupedRow(0, ruler);
        builder.addSectionSpacing();
        builder.addGroupedRow(0, ruler);
        builder.addFillRow();
        builder.addRowSpacing();
        builder.addRow();
        builder.add(reposModel, 0, 0);
        builder.add(headerPanel, 2, 0);
        builder.add(urlField, 4, 0, 2, 1);
        builder.add(revisionSelector, 7, 0);
        return builder.content;
    }

    private void syncTitle() {
        String oldUrl = urlField.getText();
        String newUrl = TagStrings.getDefaultUrl(reposModel.getTrimmedComponentText(), recursive);
        // The suggestion replaces the field only while the user has not changed it: the field is
        // null or still equals the last suggestion. For example, suggestion A, then B: a field
        // holding A becomes B, and a field holding anything else is kept.
        if (oldUrl == null || Comparisons.equalsNullSafe(oldUrl, lastTitle)) {
            urlField.setText(newUrl);
        }
        // Kept even when not applied, so the next comparison uses the newest suggestion.
        lastTitle = newUrl;
    }
}
