/*
 * Form section for repository credentials: user name, password and a store-password check box. It
 * can optionally be preceded by a choice between anonymous access and user name with password. The
 * fields apply only while the panel is enabled and, when the choice exists, it is selected, which
 * is the user-name mode. updateEnabledState reapplies this after each change of the choice, the
 * enabled flag or the restored values. createComponent picks a four- or three-row layout depending
 * on whether the choice exists.
 */
package talvatra;

import javax.swing.JComponent;

public final class UserNamePanel implements Configurable {
    private final BooleanChoiceOption userNameSource;
    private final TextInputField userNameField;
    private final PasswordInput rememberField;
    private final CheckBoxOption rememberCheckbox;
    private boolean enabled;

    public UserNamePanel(final String title, final boolean allowAnonymous) {
        this.enabled = true;
        // Without anonymous access there is no choice. A null choice means the user name always
        // applies throughout this class.
        this.userNameSource = (allowAnonymous ? BooleanChoiceOption.create(title, CommonStrings.anonymous(), CommonStrings.userNamePassword()) : null);
        this.userNameField = new TextInputField(CommonStrings.userName());
        this.rememberField = new PasswordInput(CommonStrings.password());
        this.rememberCheckbox = new CheckBoxOption(PasswordStoreLabels.storePasswordLabel());
        if (this.userNameSource != null) {
            // The panel listens to the choice so that onChange can update the field states when
            // the choice flips.
            this.userNameSource.addListener(this);
        }
        this.userNameField.setColumnCount(12);
        this.rememberField.setColumnCount(12);
        // Sets the initial states. When the choice exists, its initial selection decides whether
        // the fields start editable.
        this.updateEnabledState();
    }

    public final void onChange(final FormField field) {
        // Only changes of the choice matter here. Focus moves to the name field when the new state
        // leaves that field enabled.
        if (field == this.userNameSource) {
            this.updateEnabledState();
            if (this.userNameField.enabled) {
                this.userNameField.requestFocus();
            }
        }
    }

    public final String getUserName() {
        // Null means anonymous, disabled or an empty field.
        if (this.enabled && (this.userNameSource == null || this.userNameSource.isSelected())) {
            return this.userNameField.getText();
        }
        return null;
    }

    public final String requireUserName() throws OperationException {
        final String userName;
        // An empty name is rejected while the user name applies; null from anonymous or disabled
        // passes through.
        if ((userName = this.getUserName()) == null && this.enabled && (this.userNameSource == null || this.userNameSource.isSelected())) {
            throw new OperationException(this.userNameField, "Please enter a valid user name.");
        }
        return userName;
    }

    public final void setEnabled(final boolean enabled) {
        // Enabling or disabling reapplies the field states at once.
        this.enabled = enabled;
        this.updateEnabledState();
    }

    public final void saveState(final StoredCredential storedCredential) {
        final StoredCredential credentialToUpdate;
        final boolean storeOnDisk;
        // Password and store flag come from the fields only while the user name applies. Otherwise
        // the password is cleared and storing is off; for example, with anonymous selected the
        // result is password null and storeOnDisk false.
        if (this.enabled && (this.userNameSource == null || this.userNameSource.isSelected())) {
            storedCredential.password = this.rememberField.getText();
            credentialToUpdate = storedCredential;
            storeOnDisk = this.rememberCheckbox.isChecked();
        }
        else {
            storedCredential.password = null;
            credentialToUpdate = storedCredential;
            storeOnDisk = false;
        }
        credentialToUpdate.storeOnDisk = storeOnDisk;
    }

    public final void restoreState(final String userName, final StoredCredential storedCredential) {
        final CheckBoxOption rememberCheckbox;
        final boolean storeOnDisk;
        // A null name with the choice present means anonymous: the choice is cleared and both
        // fields and the check box are emptied. Without the choice, a null name still goes into
        // the field and the stored password and flag are restored.
        if (userName == null && this.userNameSource != null) {
            this.userNameSource.setSelected(false);
            this.userNameField.setText((String)null);
            this.rememberField.setText((String)null);
            rememberCheckbox = this.rememberCheckbox;
            storeOnDisk = false;
        }
        else {
            if (this.userNameSource != null) {
                this.userNameSource.setSelected(true);
            }
            this.userNameField.setText(userName);
            this.rememberField.setText(storedCredential.password);
            rememberCheckbox = this.rememberCheckbox;
            storeOnDisk = storedCredential.storeOnDisk;
        }
        rememberCheckbox.setChecked(storeOnDisk);
        // Recomputed after the values are set, so the fields' enabled state matches the restored
        // choice.
        this.updateEnabledState();
    }

    public final JComponent createComponent(final ColumnGroup columnGroup) {
        // The choice needs its own row, so its presence decides the layout.
        if (this.userNameSource != null) {
            return this.createFullLayout(columnGroup);
        }
        return this.createCompactLayout(columnGroup);
    }

    public final void addTo(final MnemonicAssigner mnemonicAssigner) {
        if (this.userNameSource != null) {
            mnemonicAssigner.add(this.userNameSource);
        }
        mnemonicAssigner.add(this.userNameField);
        mnemonicAssigner.add(this.rememberField);
        mnemonicAssigner.add(this.rememberCheckbox);
    }

    private JComponent createFullLayout(final ColumnGroup columnGroup) {
        final LayoutBuilder layoutBuilder;
        (layoutBuilder = new LayoutBuilder()).setColumnGroup(0, columnGroup);
        layoutBuilder.addLabelColumn();
        layoutBuilder.addFillColumn();
        // Rows are added with a spacing row between each, giving seven rows. The components go to
        // indices 0, 2, 4 and 6, which skip the spacing rows.
        layoutBuilder.addRow();
        layoutBuilder.addRowSpacing();
        layoutBuilder.addRow();
        layoutBuilder.addRowSpacing();
        layoutBuilder.addRow();
        layoutBuilder.addRowSpacing();
        layoutBuilder.addRow();
        layoutBuilder.add(this.userNameSource, 0, 0);
        layoutBuilder.add(this.userNameField, 2, 0);
        layoutBuilder.add(this.rememberField, 4, 0);
        layoutBuilder.add(this.rememberCheckbox.getComponent(), 6, 2, true, true, true, false);
        return layoutBuilder.panel;
    }

    private JComponent createCompactLayout(final ColumnGroup columnGroup) {
        final LayoutBuilder layoutBuilder;
        (layoutBuilder = new LayoutBuilder()).setColumnGroup(0, columnGroup);
        layoutBuilder.addLabelColumn();
        layoutBuilder.addFillColumn();
        // Same pattern with three content rows when there is no choice: indices 0, 2 and 4.
        layoutBuilder.addRow();
        layoutBuilder.addRowSpacing();
        layoutBuilder.addRow();
        layoutBuilder.addRowSpacing();
        layoutBuilder.addRow();
        layoutBuilder.add(this.userNameField, 0, 0);
        layoutBuilder.add(this.rememberField, 2, 0);
        layoutBuilder.add(this.rememberCheckbox.getComponent(), 4, 2, true, true, true, false);
        return layoutBuilder.panel;
    }

    private void updateEnabledState() {
        if (this.userNameSource != null) {
            this.userNameSource.setEnabled(this.enabled);
        }
        // Fields are editable only when the panel is enabled and the user name applies. The choice
        // itself follows only the enabled flag, so it stays usable to switch back from anonymous.
        final boolean editable = this.enabled && (this.userNameSource == null || this.userNameSource.isSelected());
        this.userNameField.setEnabled(editable);
        this.rememberField.setEnabled(editable);
        this.rememberCheckbox.setEnabled(editable);
    }
}
