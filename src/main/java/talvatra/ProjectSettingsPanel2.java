/*
 * Moves CompareOptions between the dialog and the settings: unregister loads the checkbox and the
 * view settings from them, register writes both back, and createComponent lays out the checkbox
 * above the view settings in one column.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Edits the conflict solver's built-in settings (CompareOptions): whether the merged text is
 * compared with the base, and the compare view's settings.
 */
public final class ProjectSettingsPanel2 implements MenuItemProvider {
  private final CheckBoxOption compareWithBase = new CheckBoxOption("Compare with base file");
  private final TabbedSettingsPanel2 viewSettings = new TabbedSettingsPanel2();

  /**
   * Both methods cast to CompareOptions, so any other Persistable throws ClassCastException.
   */
  public final void unregister(Persistable settings) {
    CompareOptions options = (CompareOptions) settings;
    compareWithBase.setChecked(options.isCompareWithBase());
    viewSettings.unregister(options.getCompareSettings());
  }

  public final void register(Persistable settings) throws OperationException {
    CompareOptions options = (CompareOptions) settings;
    // The view settings are written first; if they throw OperationException, the base flag is left
    // unchanged.
    viewSettings.register(options.getCompareSettings());
    options.settings.setActive(compareWithBase.isChecked());
  }

  public final JComponent createComponent(MnemonicAssigner mnemonics) {
    mnemonics.addEditor(compareWithBase);
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    int row = builder.addRow();
    builder.add(compareWithBase.getInputComponent(), row, 0);
    builder.addRowSpacing();
    row = builder.addRow();
    builder.add(viewSettings.createComponent(mnemonics), row, 0);
    return builder.panel;
  }
}
