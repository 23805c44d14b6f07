/*
 * Presents the built-in conflict solver settings as a named settings page. The component is built
 * with mnemonics, load hands the built-in settings to the wrapped panel through unregister, and
 * save passes them back through register.
 */
package talvatra;

import javax.swing.JComponent;

public final class ConfigPanelAdapter implements NamedPanel {
  private final ProjectSettingsPanel2 adapter = new ProjectSettingsPanel2();

  public final JComponent getComponent() {
    final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();

    final JComponent component = adapter.createComponent(mnemonicAssigner);

    // Mnemonics are assigned only after createComponent has run, so the controls it created are
    // already known to the assigner.
    mnemonicAssigner.assignAll();

    return component;
  }

  public final String getTitle() {
    return ConflictSolverStrings.builtInLabel();
  }

  public final void load(final ConflictMergeSettings conflictMergeSettings) {
    adapter.unregister(conflictMergeSettings.getBuiltinSettings());
  }

  public final void save(final ConflictMergeSettings conflictMergeSettings) throws OperationException {
    adapter.register(conflictMergeSettings.getBuiltinSettings());
  }
}
