package talvatra;

import javax.swing.JComponent;

/**
 * A panel to get login information to access a profile.
 *
 */
public final class LoginPanel extends ErrorHandlingTask {
    private final LabelField repositoryLabel;
    private final UserNamePanel credentialsPanel;
    private final LabelTextArea urlField;

    /**
     * Creates a new LoginPanel.
     */
    public LoginPanel() {
        super(new ErrorReporter());
        repositoryLabel = LabelField.create("Repository");
        credentialsPanel = new UserNamePanel(CommonStrings.login(), false);
        urlField = new LabelTextArea(RepositoryProfileStrings.getCredentialsPrompt());
        title = "Login";
        // About 50 columns wide.
        urlField.setColumns(50);
    }

    public final void execute() throws OperationException {
        credentialsPanel.requireUserName();
    }

    public final JComponent buildContent() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
        credentialsPanel.addTo(mnemonicAssigner);
        // Mnemonics are assigned before layout, so the created component already carries them.
        mnemonicAssigner.assignAll();
        ColumnGroup ruler = new ColumnGroup();
        LayoutBuilder q = new LayoutBuilder();
        q.addGroupedColumn(0, ruler);
        q.addColumnSpacing();
        q.addFillColumn();
        q.addRow();
        q.addRowSpacing();
        q.addRow();
        q.addRowSpacing();
        q.addRow();
        q.add(urlField, 0, 0, 1, 3);
        q.add(repositoryLabel, 2, 0);
        q.add(credentialsPanel.createComponent(ruler), 4, 0, 1, 3);
        return q.content;
    }

    /**
     * Fills the panel from profile, which must be Credentials or the cast throws ClassCastException.
     */
    public final void saveTo(Editable2 profile) {
        repositoryLabel.setLabelText(profile.getDisplayName());
        Credentials credentials = (Credentials) profile;
        credentialsPanel.restoreState(credentials.username, credentials.getPasswordCache());
    }

    public final void setUrl(String description) {
        // Null falls back to the default credentials prompt.
        if (description == null) {
            description = RepositoryProfileStrings.getCredentialsPrompt();
        }
        urlField.setText(description);
    }

    /**
     * Transfers the data from this panel to the target.
     *
     * @param profile the target object
     */
    public final void loadFrom(Editable2 profile) {
        // Writes the panel values into profile: the user name, then the password cache.
        Credentials credentials = (Credentials) profile;
        credentials.username = credentialsPanel.getUserName();
        credentialsPanel.saveState(credentials.getPasswordCache());
    }
}
