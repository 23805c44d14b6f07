/*
 * Edits an HttpRepositoryLocation with two controls laid out in a single-column grid: a login
 * panel and a proxy checkbox. loadSettings copies the location into the controls and saveSettings
 * copies them back. The user name is a plain field, while the password goes through the location's
 * password cache.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Editor of an http profile: the login (anonymous or user name and password) and whether the
 * proxy is used.
 */
public final class HttpLocationEditor extends PanelEditor {
  private final UserNamePanel login = new UserNamePanel(RepositoryProfileStrings.getSvnLoginLabel(), true);
  private final CheckBoxOption useProxy = new CheckBoxOption(RepositoryProfileStrings.getUseProxyLabel());
  public final JComponent panel;

  public HttpLocationEditor(ColumnGroup columnGroup) {
    LayoutBuilder builder = new LayoutBuilder();
    // Rows 0 and 2 hold the controls, with a spacing row at index 1 between them.
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    // Without a shared ColumnGroup, the login panel gets its own group and aligns only with
    // itself.
    builder.add(login.createComponent(columnGroup != null ? columnGroup : new ColumnGroup()), 0, 0);
    builder.add(useProxy.getComponent(), 2, 0, true, true, true, false);
    panel = builder.panel;
  }

  public final JComponent getComponent() {
    return panel;
  }

  public final void loadSettings(HttpRepositoryLocation settings) {
    login.restoreState(settings.username, settings.getPasswordCache());
    useProxy.setChecked(settings.useProxy);
  }

  public final void saveSettings(HttpRepositoryLocation settings) {
    settings.username = login.getUserName();
    login.saveState(settings.getPasswordCache());
    settings.useProxy = useProxy.isChecked();
  }

  public final void loadData(Editable2 data) {
    // Any Editable2 that is not an HttpRepositoryLocation fails here with a ClassCastException.
    loadSettings((HttpRepositoryLocation) data);
  }

  public final void saveData(Editable2 data) {
    saveSettings((HttpRepositoryLocation) data);
  }

  public final void setReadOnly(boolean enabled) {
    // The flag is passed unchanged as the enabled state of both controls.
    login.setEnabled(enabled);
    useProxy.setEnabledState(enabled);
  }

  public final void initialize(MnemonicAssigner assigner) {
    login.addTo(assigner);
    // The login panel adds its own editors to the assigner, while the checkbox is added directly.
    assigner.addEditor(useProxy);
  }
}
