package talvatra;

import javax.swing.JComponent;

/**
 * Preferences page for the automatic check for updates.
 */
public final class UpdateCheckPage implements NamedPanel {
  private final CheckBoxOption settingsModel;

  /**
   * Standard constructor.
   */
  public UpdateCheckPage() {
    // One checkbox model backs every panel that getComponent builds.
    this.settingsModel = new CheckBoxOption(UpdateCheckStrings.autoCheckForUpdatesLabel());
  }
  
  /**
   * Returns the configuration panel.
   */
  public final JComponent getComponent() {
    LayoutBuilder builder;
    
    (builder = new LayoutBuilder()).reset();
    builder.addColumnSpacing();

    // Checkboxes:
    builder.nextRow();
    builder.finish();
    builder.add(settingsModel, 0, 0);

    return builder.panel;
  }

  /**
   * Returns the configuration's title.
   */
  public final String getTitle() {
    return UpdateCheckStrings.checkForUpdatesMenuText();
  }

  /**
   * Loads the settings into the UI.
   */
  public final void load(final UpdateCheckSettings settings) {
    // load and save round-trip settings.enabled, the only value this page edits.
    settingsModel.setChecked(settings.enabled);
  }

  /**
   * Stores the UI state into the settings.
   */
  public final void save(final UpdateCheckSettings settings) {
    settings.enabled = settingsModel.isChecked();
  }
}
