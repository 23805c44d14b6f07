/*
 * A form panel that edits SshUrlSettings. The authentication part goes to an AuthenticationPanel,
 * and a pair of radio buttons chooses between the SSH login and a custom name typed into a text
 * field. load and save move data between the settings and the widgets. A null sshUserName stands
 * for the userRadio choice and any non-null name for the passwordRadio choice. Both radio buttons
 * report changes through onChange, which keeps the text field enabled only while passwordRadio is
 * selected.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * User interface for editing the authentication information for ssh-protocol-accounts.
 */
public final class CredentialsPanel extends PanelEditor implements ChoiceListener {

    /**
     * Handles the connector's authentication fields, and its panel fills the top of the layout.
     */
    private final AuthenticationPanel validator = new AuthenticationPanel();
    private final RadioButtonField userRadio;
    private final RadioButtonField passwordRadio;
    private final TextInputField userField;

    public final JComponent panel;
    private final JLabel label;

    public CredentialsPanel(ColumnGroup columnGroup) {
        ButtonGroup radioGroup = new ButtonGroup();
        label = new JLabel(RepositoryProfileStrings.getSvnUserNameLabel());
        userRadio = new RadioButtonField(RepositoryProfileStrings.getAsSshLoginLabel(), radioGroup);
        passwordRadio = new RadioButtonField(RepositoryProfileStrings.getCustomLabel(), radioGroup);
        userField = new TextInputField(RepositoryProfileStrings.getCustomLoginNameLabel());
        // The layout is built before any selection or listener is set up, so every widget already
        // exists when the state is updated below.
        panel = buildLayout(columnGroup);

        // userRadio is the default choice, so the final updateEnabledState call leaves the text
        // field disabled.
        userRadio.select();

        // Both buttons report to onChange, so the text field follows whichever option becomes
        // selected.
        userRadio.addListener(this);
        passwordRadio.addListener(this);

        userField.setColumnCount(12);

        updateEnabledState();
    }

    public final JComponent getComponent() {
        return panel;
    }

    public final void load(SshUrlSettings settings) {
        validator.applyAuthentication(settings.getConnector());

        // A null name selects userRadio and leaves the text field's earlier contents as they were.
        if (settings.sshUserName == null) {
            userRadio.select();
        }
        else {
            passwordRadio.select();
            userField.setText(settings.sshUserName);
        }
    }

    public final void save(SshUrlSettings settings) throws ValidationException {
        validator.fillAuthentication(settings.getConnector());

        String userName = null;
        // With userRadio selected, the saved name is null whatever the text field holds.
        if (!userRadio.isSelected2()) {
            userName = userField.getText();
            // Only a null result from getText is rejected, and the ValidationException names
            // userField as the offending field.
            if (userName == null) {
                throw new ValidationException(userField, "Please enter a valid user name.");
            }
        }

        settings.sshUserName = userName;
    }

    /**
     * The flag is passed straight on as the enabled state, so true enables the widgets and false
     * disables them.
     */
    public final void setReadOnly(boolean readOnly) {
        validator.setEnabledState(readOnly);

        label.setEnabled(readOnly);
        userRadio.setEnabledState(readOnly);
        passwordRadio.setEnabledState(readOnly);
        // The text field is enabled only when editing is allowed and passwordRadio is selected,
        // which matches updateEnabledState.
        userField.setEnabledState(readOnly && passwordRadio.isSelected2());
    }

    public final void initialize(MnemonicAssigner manager) {
        validator.registerComponents(manager);

        manager.addEditor(userRadio);
        manager.addEditor(passwordRadio);
        manager.addEditor(userField);
    }

    public final void onChange(FormField field) {
        updateEnabledState();
    }

    public final void setDefaultUser(String userName) {
        validator.setUserName(userName);
    }

    /**
     * The inner row uses columns 0, 2 and 4 for the two radio buttons and the text field, with
     * gaps between them and a fill column at the end. The outer grid ties column 0 to the given
     * ColumnGroup, the same group that is passed to the authentication panel. It places that panel
     * in row 0, and the label and the radio row side by side in row 2 after a gap row.
     */
    private JComponent buildLayout(ColumnGroup columnGroup) {
        LayoutBuilder radioBuilder = new LayoutBuilder();
        radioBuilder.addColumn();
        radioBuilder.addColumnGap();
        radioBuilder.addColumn();
        radioBuilder.addColumnGap();
        radioBuilder.addColumn();
        radioBuilder.addFillColumn();

        radioBuilder.addRow();
        radioBuilder.add(userRadio.getInputComponent(), 0, 0);
        radioBuilder.add(passwordRadio.getInputComponent(), 0, 2);
        radioBuilder.add(userField.getInputComponent(), 0, 4);

        LayoutBuilder builder = new LayoutBuilder();
        builder.addGroupedColumn(0, columnGroup);
        builder.addColumnGap();
        builder.addFillColumn();

        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.add(validator.createPanel(columnGroup), 0, 0, 1, 3);
        builder.add(label, 2, 0);
        builder.add(radioBuilder.panel, 2, 2);

        return builder.panel;
    }

    // --- Helper Methods ---------------------------------------------------------------------

    private void updateEnabledState() {
        userField.setEnabledState(passwordRadio.isSelected2());
    }

    // --- Editable2 Implementation --------------------------------------------------------------


    public final void saveData(Editable2 data) throws ValidationException {
        // The data must be SshUrlSettings; loadData below casts the same way.
        save((SshUrlSettings) data);
    }

    public final void loadData(Editable2 data) {
        load((SshUrlSettings) data);
    }

}
