/*
 * Form section for client certificate settings: an enable checkbox, a certificate file field, a
 * password input and a store-passphrase checkbox. loadFrom fills the controls from
 * SslCertificateSettings and saveTo writes them back, clearing the file, password and store flag
 * when the checkbox is off. The three dependent controls are enabled only while the enable
 * checkbox is both enabled and checked; the constructor applies this once, then onChange reapplies
 * it on each checkbox change.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class ExternalToolSettings implements Configurable {
  private final CheckBoxOption enabledModel = new CheckBoxOption(ClientCertificateLabels.getEnableLabel());
  private final FileChooserField pathField = new FileChooserField(ClientCertificateLabels.getFileLabel(), FileChooser.create(null, null));
  private final PasswordInput sizeField = new PasswordInput(ClientCertificateLabels.getPasswordLabel());
  private final CheckBoxOption pathEnabledModel = new CheckBoxOption(PasswordStoreLabels.storePassphraseLabel());

  public ExternalToolSettings() {
    pathField.setColumns(30);
    // Sets the initial state before the listener exists, so construction does not depend on a
    // change event.
    updateEnabled();
    enabledModel.addListener(this);
  }

  public void onChange(final FormField source) {
    updateEnabled();
  }

  public void loadFrom(final SslCertificateSettings settings) {
    // A null certificate file is read as the feature being off.
    enabledModel.setChecked(settings.clientCertificate != null);
    pathField.setFile(settings.clientCertificate);
    sizeField.setText(settings.getClientCertificatePassword().password);
    pathEnabledModel.setChecked(settings.getClientCertificatePassword().storeOnDisk);
  }

  public void setEnabled(final boolean enabled) {
    enabledModel.setEnabledState(enabled);
    // Reapplied because the dependent controls follow the checkbox's enabled flag as well as its
    // checked state.
    updateEnabled();
  }

  public void saveTo(final SslCertificateSettings settings) throws OperationException {
    if (!enabledModel.isChecked()) {
      settings.clientCertificate = null;
      settings.getClientCertificatePassword().password = null;
      settings.getClientCertificatePassword().storeOnDisk = false;
    }
    else {
      final File path;
      // Checked only when enabled: a null or nonexistent file throws OperationException tied to
      // the file field before any setting is written, so settings stay as they were.
      if ((path = pathField.getFile()) == null || !path.exists()) {
        throw new OperationException(pathField, ClientCertificateLabels.getFileMissingMessage());
      }

      settings.clientCertificate = path;
      settings.getClientCertificatePassword().password = sizeField.getText();
      settings.getClientCertificatePassword().storeOnDisk = pathEnabledModel.isChecked();
    }
  }

  public JComponent buildPanel(final ColumnGroup columnGroup) {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.setColumnGroup(0, columnGroup);
    builder.addIndentColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    // Rows alternate with spacing rows, so the four controls sit on rows 0, 2, 4 and 6.
    builder.add(enabledModel.getInputComponent(), 0, 0, 1, 3, true, true, true, false);
    builder.add(pathField, 2, 0);
    builder.add(sizeField, 4, 0);
    builder.add(pathEnabledModel.getInputComponent(), 6, 2, true, true, true, false);
    return builder.panel;
  }

  public void registerMnemonics(final MnemonicAssigner mnemonic) {
    mnemonic.addEditor(enabledModel);
    mnemonic.addEditor(pathField);
    mnemonic.addEditor(sizeField);
    mnemonic.addEditor(pathEnabledModel);
  }

  private void updateEnabled() {
    // Needs both flags, so setEnabled(false) on the section also disables the dependent controls
    // even while the box is checked.
    final boolean on = enabledModel.enabled && enabledModel.isChecked();

    pathField.setEnabledState(on);
    sizeField.setEnabledState(on);
    pathEnabledModel.setEnabledState(on);
  }
}
