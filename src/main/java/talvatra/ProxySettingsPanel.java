/*
 * Form for proxy settings: a checkbox, a server name, a port and user credentials. The server,
 * port and credential controls are enabled only while the checkbox is ticked. Their enabled state
 * is set once in the constructor and again whenever the checkbox changes. loadSettings copies a
 * ProxyCredentials into the controls. saveSettings validates the controls and writes them back.
 * createPanel lays the controls out in four rows.
 */
package talvatra;

import javax.swing.JComponent;

public final class ProxySettingsPanel implements Configurable {

  private final CheckBoxOption useProxy = new CheckBoxOption(ColonLabel.withColon("Use this proxy for HTTP- and HTTPS-connections"));
  private final TextInputField serverName = new TextInputField("Server Name");
  /**
   * Limited to 0..65535, the full TCP port range.
   */
  private final NumericField serverPort = NumericField.create("Server Port", 0, 65535);
  private final UserNamePanel credentials = new UserNamePanel(CommonStrings.login(), true);

  public ProxySettingsPanel() {
    this.useProxy.addListener(this);
    this.updateEnabled();
  }

  /**
   * Ignores changes from any field but the checkbox. After the checkbox is ticked, focus moves to
   * the server name so that it can be typed at once.
   */
  public final void onChange(FormField e) {
    if (e != this.useProxy) {
      return;
    }
    this.updateEnabled();
    if (this.serverName.enabled) {
      this.serverName.requestFocus();
    }
  }

  public final void loadSettings(ProxyCredentials state) {
    this.useProxy.setChecked(state.useProxy);
    this.serverName.setText(state.host);
    this.serverPort.set(state.port);
    this.credentials.restoreState(state.username, state.getCredentials());
  }

  public final void saveSettings(ProxyCredentials state) throws OperationException {
    int port;
    String server;
    // An unticked checkbox clears only useProxy; host, port, user name and stored credentials keep
    // their previous values.
    if (!this.useProxy.isChecked()) {
      state.useProxy = false;
      return;
    }

    // A null result from the trimmed server text throws before any field of state has been
    // changed.
    if ((server = this.serverName.getTrimmedTextOrNull()) == null) {
      throw new ValidationException(this.serverName, "Please enter the proxy server.");
    }

    port = this.serverPort.read();
    state.useProxy = true;
    state.host = server;
    state.port = port;
    // requireUserName runs after host and port are written, so if it throws, state already holds
    // the new host and port.
    state.username = this.credentials.requireUserName();
    this.credentials.saveState(state.getCredentials());
  }

  public final JComponent createPanel() {
    ButtonGroupLayout layout;
    ColumnGroup labelGroup;
    LayoutBuilder builder;

    layout = ButtonGroupLayout.createCompact();
    layout.addEditor(this.useProxy);
    layout.addEditor(this.serverName);
    layout.addEditor(this.serverPort.field);

    this.credentials.addTo(layout);
    layout.assignAll();

    labelGroup = new ColumnGroup();

    builder = new LayoutBuilder();
    builder.beginGrouped();
    builder.addGroup(0, labelGroup);
    builder.startColumns();
    builder.startRows();

    // Seven rows: four spacer rows for the controls, separated by three gaps.
    builder.addSpacer();
    builder.addGap();
    builder.addSpacer();
    builder.addGap();
    builder.addSpacer();
    builder.addGap();
    builder.addSpacer();
    builder.add(this.useProxy.checkBox(), 0, 0, 1, 4);
    builder.add(this.serverName, 2, 1);
    builder.add(this.serverPort.field, 4, 1);
    // The credentials component shares labelGroup with the grouped column so that their labels
    // line up.
    builder.add(this.credentials.createComponent(labelGroup), 6, 1, 1, 3);
    return builder.panel;
  }

  private void updateEnabled() {
    boolean proxyEnabled;

    proxyEnabled = this.useProxy.isChecked();
    this.serverName.setEnabledState(proxyEnabled);
    this.serverPort.field.setEnabledState(proxyEnabled);
    this.credentials.setEnabled(proxyEnabled);
  }
}
