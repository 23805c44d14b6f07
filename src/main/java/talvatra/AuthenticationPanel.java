/*
 * Edits a login name plus either password or private-key authentication, with the two methods
 * chosen by a pair of radio buttons in one ButtonGroup. applyAuthentication copies a
 * LoginCredentials into the fields, fillAuthentication validates the fields and writes a new
 * authentication object back, and createPanel lays the fields out. The panel listens on both radio
 * buttons, so each selection change reruns updateEnabledState, which enables only the fields under
 * the selected button. The buttons' own enabled flags feed into that rule, so setEnabledState must
 * update the buttons before it recomputes the dependent fields.
 */
package talvatra;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class AuthenticationPanel implements Configurable {
    private final SelectAllTextField userField;
    private final RadioButtonField sshButton;
    /**
     * Holds the password used for password authentication.
     */
    private final PasswordInput sshKeyField;
    /**
     * Checkbox that sets whether the password is stored on disk.
     */
    private final CheckBoxOption sshPassphraseField;
    private final RadioButtonField sslButton;
    /**
     * Chooses the private key file used for key authentication.
     */
    private final FileChooserField sslKeyChooser;
    private final PasswordInput sslKeyPassphraseField;
    private final CheckBoxOption sslPassphraseField;

    public AuthenticationPanel() {
        userField = new TextInputField(SshLoginStrings.loginNameLabel());

        final ButtonGroup authenticationGroup = new ButtonGroup();
        sshButton = new RadioButtonField(SshLoginStrings.passwordAuthenticationTitle(), authenticationGroup);
        sshKeyField = new PasswordInput(SshLoginStrings.passwordLabel());
        sshPassphraseField = new CheckBoxOption(PasswordStoreLabels.storePasswordLabel());
        sslButton = new RadioButtonField(SshLoginStrings.keyAuthenticationTitle(), authenticationGroup);
        sslKeyChooser = new FileChooserField(SshLoginStrings.privateKeyFileLabel(), FileChooser.create(null, null));
        sslKeyPassphraseField = new PasswordInput(SshLoginStrings.passphraseLabel());
        sslPassphraseField = new CheckBoxOption(PasswordStoreLabels.storePassphraseLabel());

        sslKeyChooser.setColumnCount(30);

        // Password authentication is the starting choice; the listeners are attached only
        // afterwards, so updateEnabledState is called explicitly at the end.
        sshButton.select();

        sshButton.addListener(this);
        sslButton.addListener(this);

        updateEnabledState();
    }

    /**
     * Called by either radio button when it changes, so the dependent fields follow the current
     * selection.
     */
    public final void onChange(FormField field) {
        updateEnabledState();
    }

    /**
     * Disabling the panel disables every field, because both buttons then report not enabled;
     * re-enabling restores only the fields under the selected button.
     */
    public final void setEnabledState(boolean enabled) {
        userField.setEnabledState(enabled);
        sshButton.setEnabledState(enabled);
        sslButton.setEnabledState(enabled);

        updateEnabledState();
    }

    public final void setUserName(String name) {
        userField.setText2(name);
    }

    /**
     * Selects the button for the credentials' authentication type and fills its fields, leaving
     * the other method's fields unchanged. Any other authentication type throws
     * AppRuntimeException after the login name has already been copied into the user field.
     */
    public final void applyAuthentication(LoginCredentials credentials) {
        userField.setText2(credentials.loginName);

        final ModelProvider authentication = credentials.getAuthentication();
        if (authentication instanceof PasswordCredentials) {
            final PasswordCredentials sshAuthentication = (PasswordCredentials) authentication;

            sshButton.select();

            final StoredCredential sshPassword = sshAuthentication.loadPassword();
            sshKeyField.setText(sshPassword.password);
            sshPassphraseField.setChecked(sshPassword.storeOnDisk);
        } else if (authentication instanceof KeyCredentials) {
            final KeyCredentials sslAuthentication = (KeyCredentials) authentication;

            sslButton.select();

            sslKeyChooser.setFile(sslAuthentication.privateKeyFile);
            final StoredCredential sslCredentials = sslAuthentication.resolveCredentials();
            sslKeyPassphraseField.setText(sslCredentials.password);
            sslPassphraseField.setChecked(sslCredentials.storeOnDisk);
        } else {
            throw new AppRuntimeException("Unsupported authenticaton " + authentication);
        }
    }

    /**
     * Checks the login name first and then, for key authentication, the key file. When
     * getTrimmedTextOrNull yields null, the method throws before anything is changed. A missing or
     * nonexistent key file throws after credentials.loginName has been set, and
     * credentials.authentication is replaced only when every check passes.
     */
    public final void fillAuthentication(LoginCredentials credentials) throws ValidationException {
        final String loginName;
        if ((loginName = userField.getTrimmedTextOrNull()) == null) {
            throw new ValidationException(userField, SshLoginStrings.userNameHint());
        }
        credentials.loginName = loginName;

        final ModelProvider authentication;
        final StoredCredential credential;
        final CheckBoxOption passphraseField;
        // A new authentication object is built from credentials.store on each call, so the earlier
        // authentication on credentials is replaced, not edited.
        if (sshButton.isSelected2()) {
            authentication = new PasswordCredentials(credentials.store);

            ((PasswordCredentials) authentication).loadPassword().password = sshKeyField.getText();

            credential = ((PasswordCredentials) authentication).loadPassword();
            passphraseField = sshPassphraseField;
        } else {
            authentication = new KeyCredentials(credentials.store);

            final File keyFile;
            // The key file must be chosen and must exist; the ValidationException carries the
            // chooser as the failing field.
            if ((keyFile = sslKeyChooser.getFile()) == null || !keyFile.exists()) {
                throw new ValidationException(sslKeyChooser, SshLoginStrings.invalidKeyFileMessage());
            }
            ((KeyCredentials) authentication).privateKeyFile = keyFile;

            ((KeyCredentials) authentication).resolveCredentials().password = sslKeyPassphraseField.getText();

            credential = ((KeyCredentials) authentication).resolveCredentials();
            passphraseField = sslPassphraseField;
        }

        // The store-on-disk flag comes from whichever checkbox belongs to the chosen method.
        credential.storeOnDisk = passphraseField.isChecked();

        credentials.authentication = authentication;
    }

    /**
     * Builds three LayoutBuilder grids. Each method gets an inner grid with a gap of 20. The outer
     * grid, which receives group through setGap, stacks the user field, the password button, the
     * password block, the key button and the key block, with a separator between each.
     */
    public final JComponent createPanel(ColumnGroup group) {
        final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
        mnemonicAssigner.addEditor(userField);
        mnemonicAssigner.addEditor(sshButton);
        mnemonicAssigner.addEditor(sshKeyField);
        mnemonicAssigner.addEditor(sshPassphraseField);
        mnemonicAssigner.addEditor(sslButton);
        mnemonicAssigner.addEditor(sslKeyChooser);
        mnemonicAssigner.addEditor(sslKeyPassphraseField);
        mnemonicAssigner.addEditor(sslPassphraseField);

        final LayoutBuilder sshLayout;
        (sshLayout = new LayoutBuilder()).setGap(20);
        sshLayout.newRow();
        sshLayout.newColumn();
        sshLayout.addSpacer();
        sshLayout.addColumnSpacing();
        sshLayout.addFill();
        sshLayout.addColumnSpacing();
        sshLayout.add(sshKeyField, 0, 1);
        sshLayout.add(sshPassphraseField.getInputComponent(), 2, 3, true, true, true, false);

        final LayoutBuilder sslLayout;
        (sslLayout = new LayoutBuilder()).setGap(20);
        sslLayout.newRow();
        sslLayout.newColumn();
        sslLayout.addColumnSpacing();
        sslLayout.addSeparator();
        sslLayout.addFill();
        sslLayout.addSeparator();
        sslLayout.addFill();
        sslLayout.addSeparator();
        sslLayout.add(sslKeyChooser, 0, 1);
        sslLayout.add(sslKeyPassphraseField, 2, 1);
        sslLayout.add(sslPassphraseField.getInputComponent(), 4, 3, true, true, true, false);

        final LayoutBuilder layout;
        (layout = new LayoutBuilder()).setGap(0, group);
        layout.newColumn();
        layout.addColumnSpacing();
        layout.addSeparator();
        layout.addColumn();
        layout.addSeparator();
        layout.addRow();
        layout.addSeparator();
        layout.addRow();
        layout.addSeparator();
        layout.addRow();
        layout.addSeparator();
        layout.add(userField, 0, 0);
        layout.add(sshButton.getInputComponent(), 2, 0, 1, 3);
        layout.add(sshLayout.panel, 4, 0, 1, 3);
        layout.add(sslButton.getInputComponent(), 6, 0, 1, 3);
        layout.add(sslLayout.panel, 8, 0, 1, 3);

        return layout.panel;
    }

    public final void registerComponents(MnemonicAssigner mnemonicAssigner) {
        mnemonicAssigner.addEditor(userField);
        mnemonicAssigner.addEditor(sshButton);
        mnemonicAssigner.addEditor(sshKeyField);
        mnemonicAssigner.addEditor(sshPassphraseField);
        mnemonicAssigner.addEditor(sslButton);
        mnemonicAssigner.addEditor(sslKeyChooser);
        mnemonicAssigner.addEditor(sslKeyPassphraseField);
        mnemonicAssigner.addEditor(sslPassphraseField);
    }

    /**
     * Example: with the panel enabled and the key button selected, sslEnabled is true and
     * sshEnabled is false. The password field and its checkbox are disabled, while the key
     * chooser, the passphrase field and its checkbox are enabled.
     */
    private void updateEnabledState() {
        final boolean sshEnabled = sshButton.enabled && sshButton.isSelected2();
        final boolean sslEnabled = sslButton.enabled && sslButton.isSelected2();

        sshKeyField.setEnabledState(sshEnabled);
        sshPassphraseField.setEnabledState(sshEnabled);
        sslKeyChooser.setEnabledState(sslEnabled);
        sslKeyPassphraseField.setEnabledState(sslEnabled);
        sslPassphraseField.setEnabledState(sslEnabled);
    }
}
