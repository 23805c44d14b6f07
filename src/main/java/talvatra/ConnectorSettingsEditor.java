/*
 * Editor panel for an https connector profile, stacking the login panel, the proxy checkbox and
 * the certificate panel in one column. loadSettings copies a settings object into the three parts,
 * and saveSettings copies them back. loadData and saveData are the generic entry points and cast
 * to SvnConnectorSettings. A given ColumnGroup is shared by the login and certificate parts;
 * without one, a new group is made for them.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Editor of an https profile: the login, whether the proxy is used, and the client certificate.
 */
public final class ConnectorSettingsEditor extends PanelEditor {
  private final UserNamePanel login = new UserNamePanel(RepositoryProfileStrings.getSvnLoginLabel(), true);
  private final CheckBoxOption useProxy = new CheckBoxOption(RepositoryProfileStrings.getUseProxyLabel());
  private final ExternalToolSettings certificate = new ExternalToolSettings();
  public final JComponent panel;

  public ConnectorSettingsEditor(ColumnGroup columnGroup) {
    ColumnGroup group = columnGroup != null ? columnGroup : new ColumnGroup();
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.add(login.createComponent(group), 0, 0);
    builder.add(useProxy.getComponent(), 2, 0, true, true, true, false);
    builder.add(certificate.buildPanel(group), 4, 0);
    panel = builder.panel;
  }

  public final JComponent getComponent() {
    return panel;
  }

  public final void loadSettings(SvnConnectorSettings settings) {
    // The login panel receives both the user name and the password cache, so it can show any
    // stored password.
    login.restoreState(settings.username, settings.getPasswordCache());
    useProxy.setChecked(settings.useProxy);
    certificate.loadFrom(settings.getConnector());
  }

  /**
   * The certificate is checked first, so a missing certificate file changes nothing.
   */
  public final void saveSettings(SvnConnectorSettings settings) throws OperationException {
    certificate.saveTo(settings.getConnector());
    settings.username = login.getUserName();
    // The password is written into the settings' cache by the login panel itself, after the user
    // name is set.
    login.saveState(settings.getPasswordCache());
    settings.useProxy = useProxy.isChecked();
  }

  public final void loadData(Editable2 data) {
    // Data of any other type fails with a ClassCastException.
    loadSettings((SvnConnectorSettings) data);
  }

  public final void saveData(Editable2 data) throws OperationException {
    saveSettings((SvnConnectorSettings) data);
  }

  /**
   * The argument is passed straight on as the enabled state of all three parts, so true makes them
   * editable.
   */
  public final void setReadOnly(boolean enabled) {
    login.setEnabled(enabled);
    useProxy.setEnabledState(enabled);
    certificate.setEnabled(enabled);
  }

  /**
   * Registers the three parts with the mnemonic assigner in the order they appear in the panel.
   */
  public final void initialize(MnemonicAssigner assigner) {
    login.addTo(assigner);
    assigner.addEditor(useProxy);
    certificate.registerMnemonics(assigner);
  }
}
