/*
 * Edits the user name and password cache of an SvnUrlSpec through a UserNamePanel. The component
 * is created once, in the constructor, from the given column group. The generic loadData and
 * saveData cast their argument to SvnUrlSpec and delegate to the typed methods, so any other
 * Editable2 throws ClassCastException.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Editor for the user name of the settings.
 */
public final class CommitSettingsPanel extends PanelEditor
{
  private final UserNamePanel panel = new UserNamePanel(RepositoryProfileStrings.getSvnLoginLabel(), true);
  public final JComponent component;

  public CommitSettingsPanel(ColumnGroup columnGroup)
  {
    component = panel.createComponent(columnGroup);
  }

  public final JComponent getComponent()
  {
    return component;
  }

  public final void loadSettings(SvnUrlSpec settings)
  {
    panel.restoreState(settings.username, settings.getPasswordCache());
  }

  public final void saveSettings(SvnUrlSpec settings) throws OperationException
  {
    // The user name is written into the settings before the panel stores its state in the password
    // cache.
    settings.username = panel.getUserName();
    panel.saveState(settings.getPasswordCache());
  }

  public final void setReadOnly(boolean enabled)
  {
    // The flag is passed to setEnabled unchanged.
    panel.setEnabled(enabled);
  }

  public final void initialize(MnemonicAssigner buttonLayout)
  {
    // Adds the panel's parts to the given mnemonic assigner.
    panel.addTo(buttonLayout);
  }

  public final void saveData(Editable2 settings) throws OperationException
  {
    saveSettings((SvnUrlSpec) settings);
  }

  public final void loadData(Editable2 settings)
  {
    loadSettings((SvnUrlSpec) settings);
  }
}
