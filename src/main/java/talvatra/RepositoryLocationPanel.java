/*
 * Dialog page that edits a repository URL from a protocol choice, host, path, port and an option
 * for ssh login names. buildRepository validates the fields and builds the settings object for the
 * chosen protocol. prepare uses that object for a duplicate check, and addListener hands it to the
 * project panel. setRepository and the browse action go the other way, filling the fields from a
 * location. Protocol changes reach onChange, which enables or clears the login-name option.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

/**
 * Dialog panel component for specifying the URL of a repository.
 */
public final class RepositoryLocationPanel extends AbstractPage implements Configurable {
  private final RadioGroupPanel protocolCombo;
  private final TextInputField hostField;
  private final TextInputField pathField;
  private final ModePanel portField;
  private final CheckBoxOption tunnelOption;
  private final RepositoryProfiles context;
  private final DuplicateChecker navigator;
  private final ProjectPanel2 listener;
  private final ProfileEditorPanel sshSettings;
  private final JComponent panel;

  public RepositoryLocationPanel(
    RepositoryProfiles context,
    DuplicateChecker navigator,
    ProjectPanel2 listener,
    ProfileEditorPanel sshSettings
  ) {
    super(RepositoryProfileStrings.getLocationLabel());

    this.navigator = navigator;
    this.context = context;
    this.listener = listener;
    this.sshSettings = sshSettings;
    ColumnGroup rp;

    rp = new ColumnGroup();
    this.protocolCombo = RadioGroupPanel.create(RepositoryProfileStrings.getAccessMethodLabel(), rp);
    this.hostField = new TextInputField(RepositoryProfileStrings.getServerNameLabel());
    this.pathField = new TextInputField(RepositoryProfileStrings.getRepositoryPathLabel());
    this.portField = new ModePanel();
    this.tunnelOption = new CheckBoxOption(RepositoryProfileStrings.getPrependSshLoginLabel());
    this.protocolCombo.add(RepositoryProtocol.HTTP);
    this.protocolCombo.add(RepositoryProtocol.HTTPS);
    this.protocolCombo.add(RepositoryProtocol.SVN);
    this.protocolCombo.add(RepositoryProtocol.SVN_SSH);
    this.panel = buildPanel(rp);
    // Registered after buildPanel so protocol changes are routed to onChange. The following call
    // sets the initial enabled state of the login-name option.
    this.protocolCombo.addListener(this);
    this.updateTunnelOption();
  }

  public final JComponent getPanel() {
    return this.panel;
  }

  public final void onChange(FormField field) {
    this.updateTunnelOption();
  }

  public final void refresh() {
    super.refresh();
    this.hostField.requestFocus();
  }

  /**
   * Validation errors propagate to the dialog. svn+ssh settings with the login name added skip the
   * duplicate check.
   */
  public final void prepare() throws ValidationException {
    Editable2 editable;

    editable = this.buildRepository();
    if (editable instanceof SshUrlSettings && ((SshUrlSettings) editable).addUserNameToUrl) {
      return;
    }

    this.navigator.checkDuplicates(editable, null, null);
  }

  public final void addListener(DialogContext dialogContext) {
    Editable2 editable;

    try {
      editable = this.buildRepository();
    }
    catch (ValidationException e) {
      // A validation failure here surfaces as an unchecked AppRuntimeException, not as a field
      // message, and the original exception is not attached.
      throw new AppRuntimeException();

    }

    this.listener.changeLocation(editable);
  }

  public final void setRepository(Editable2 editable) {
    try {
      this.applyLocation(editable.getLocation());
    }
    catch (SVNException e) {
      // An SVNException from reading the location is wrapped unchecked.
      throw new AppRuntimeException(e);
    }
  }

  private BaseAction createBrowseAction() {
    return new BaseAction(RepositoryProfileStrings.getEnterUrlLabel()) {
      public final void perform2() {
        RepositoryUrlPanel dialog;
        RepositoryLocation2 location;

        dialog = new RepositoryUrlPanel();
        // The URL dialog is parented to the window holding the project panel's component.
        // Cancelling leaves all fields untouched.
        if (!DialogUtils.isConfirmed(dialog, ComponentUtils.getWindowAncestor(getListener(RepositoryLocationPanel.this).getComponent()))) {
          return;
        }

        location = dialog.repositoryUrl;
        // A confirmed dialog without a URL changes nothing.
        if (location != null) {
          applyLocation(RepositoryLocationPanel.this, location);
        }
      }
    };
  }

  private JComponent buildPanel(ColumnGroup rp) {
    ButtonGroupLayout buttonGroup;
    LayoutBuilder layout;
    JButton browseButton;
    ColumnGroup columnGroup;

    // Every editor and the browse button join one compact button group before being placed in a
    // grid whose content rows alternate with spacing rows.
    browseButton = ButtonFactory.createButton(this.createBrowseAction());
    buttonGroup = ButtonGroupLayout.createCompact();
    buttonGroup.addEditor(this.hostField);
    buttonGroup.addEditor(this.pathField);
    this.protocolCombo.addTo(buttonGroup);
    this.portField.addButtons(buttonGroup);
    buttonGroup.addEditor(this.tunnelOption);
    buttonGroup.addButton(browseButton);
    buttonGroup.assignAll();

    columnGroup = new ColumnGroup();
    layout = new LayoutBuilder();
    layout.addColumn(0, columnGroup);
    layout.addColumn(BorderMetrics.getInstance().gap);
    layout.addColumn();
    layout.addColumnSpacing();
    layout.addColumn();
    layout.addRow();
    layout.addRow();
    layout.addRowSpacing();
    layout.addRow();
    layout.addRowSpacing();
    layout.addRow();
    layout.addRowSpacing();
    layout.addRow();
    layout.addRowSpacing();
    layout.addRow();
    layout.add(this.protocolCombo, 0, 0, 2, 1);
    layout.add(browseButton, 0, 4, 2, 1, true, true, false, true);
    layout.add(this.tunnelOption, 3, 2);
    layout.add(this.hostField, 5, 0, 1, 3);
    layout.add(this.pathField, 7, 0, 1, 3);
    layout.add(this.portField, 9, 0, 1, 3);
    return layout.container;
  }

  /**
   * Checks run in order so each error lands on the right field. The host must be non-empty after
   * trimming and slash-free. The host is then tried in an svn URL with path "/", and the path in
   * one with host "localhost". Next the protocol picks the settings class, and the full URL is
   * tried last, with its error on the protocol choice. The port is part of the first trial URL, so
   * a bad port is reported as a host error.
   */
  private Editable2 buildRepository() throws ValidationException {
    String host;
    String url;
    String path;
    Integer port;
    Editable2 result;

    host = this.hostField.getTrimmedTextOrNull();
    if (host == null) {
      throw new ValidationException(this.hostField, RepositoryProfileStrings.getServerNameHint());
    }

    path = this.pathField.getTrimmedText();
    port = this.portField.getValue();

    try {
      // A slash in the host gets the same server-name error as a host that fails to parse.
      if (host.indexOf('/') >= 0) {
        throw new ValidationException(this.hostField, RepositoryProfileStrings.getServerNameError());
      }
      RepositoryLocation2.create("svn", null, host, port, "/");
    }
    catch (SVNException e) {
      throw new ValidationException(this.hostField, RepositoryProfileStrings.getServerNameError());
    }

    try {
      RepositoryLocation2.create("svn", null, "localhost", port, path);
    }
    catch (SVNException e) {
      throw new ValidationException(this.pathField, RepositoryProfileStrings.getRepositoryPathError());
    }

    // Protocols are compared by identity against the RepositoryProtocol constants.
    if (this.protocolCombo.value == RepositoryProtocol.HTTP) {
      result = new HttpRepositoryLocation(this.context.context, host, path, port, null);
      url = "http";
    }
    else if (this.protocolCombo.value == RepositoryProtocol.HTTPS) {
      result = new SvnConnectorSettings(this.context.context, host, path, port, null);
      url = "https";
    }
    else if (this.protocolCombo.value == RepositoryProtocol.SVN) {
      result = new SvnUrlSpec(this.context.context, host, path, port, null);
      url = "svn";
    }
    else if (this.protocolCombo.value == RepositoryProtocol.SVN_SSH) {
      boolean addUserName;

      addUserName = this.tunnelOption.isChecked();
      result = new SshUrlSettings(this.context.context, host, path, port, addUserName);
      url = "svn+ssh";
    }
    else {
      // A protocol outside these four, or no selection, is an unchecked error.
      throw new AppRuntimeException();
    }

    try {
      RepositoryLocation2.create(url, null, host, port, path);
    }
    catch (SVNException e) {
      throw new ValidationException(this.protocolCombo, RepositoryProfileStrings.getLocationError());
    }

    return result;
  }

  /**
   * Any unrecognized scheme falls back to HTTP. For svn+ssh, the URL's user info goes to the ssh
   * settings panel, and the login-name option is checked only when user info is present.
   */
  private void applyLocation(RepositoryLocation2 location) {
    if (location.protocol.equals("http")) {
      this.protocolCombo.select(RepositoryProtocol.HTTP);
    }
    else if (location.protocol.equals("https")) {
      this.protocolCombo.select(RepositoryProtocol.HTTPS);
    }
    else if (location.protocol.equals("svn")) {
      this.protocolCombo.select(RepositoryProtocol.SVN);
    }
    else if (location.protocol.equals("svn+ssh")) {
      String userInfo;

      this.protocolCombo.select(RepositoryProtocol.SVN_SSH);
      userInfo = location.userInfo;
      this.sshSettings.setStatus(userInfo);
      this.tunnelOption.setChecked(userInfo != null);
    }
    else {
      this.protocolCombo.select(RepositoryProtocol.HTTP);
    }

    this.hostField.setText2(location.host);
    this.portField.setValue(location.port);
    this.pathField.setText2(((RepositoryPath) location.path).path);
    // The state is refreshed here explicitly, so it does not depend on whether select notifies
    // listeners.
    this.updateTunnelOption();
  }

  /**
   * Only svn+ssh enables the login-name option; every other protocol also unchecks it.
   */
  private void updateTunnelOption() {
    boolean sshSelected = this.protocolCombo.value == RepositoryProtocol.SVN_SSH;
    this.tunnelOption.setEnabledState(sshSelected);
    if (!sshSelected) {
      this.tunnelOption.setChecked(false);
    }
  }

  /**
   * Static accessors let the anonymous browse action reach the listener and applyLocation on the
   * enclosing panel.
   */
  public static ProjectPanel2 getListener(RepositoryLocationPanel locationPanel)
  {
    return locationPanel.listener;
  }

  public static void applyLocation (RepositoryLocationPanel locationPanel,
                                    RepositoryLocation2 location)
  {
    locationPanel.applyLocation(location);
  }
}
