/*
 * Settings page for the external command that opens directories. A checkbox enables or disables a
 * path-selection field, and the command lives in FileManagerSettings' starter, where a null
 * command means the feature is off. onSelectionChanged loads the panel from settings and onApply
 * writes it back; both go through updateFields or the checkbox state so that the field's enabled
 * state follows the checkbox.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class OpenDirectoryCommandPanel implements NamedPanel, Configurable {
  private final CheckBoxOption enableCheckBox = new CheckBoxOption("Enable Open Directory Command");
  private final PathSelectionPanel directoryField = new PathSelectionPanel();

  public OpenDirectoryCommandPanel() {
    // The secondary chooser gets a popup whose single item comes from
    // FileManagerSettings.DIRECTORY_PATH_KEY.
    buildPopupMenu(directoryField.secondaryChooser);

    // Registering this panel makes onChange run when the checkbox toggles.
    enableCheckBox.addListener(this);
  }

  public final String getTitle() {
    return "Directory Command";
  }

  public final JComponent getComponent() {
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();

    assigner.addEditor(this.enableCheckBox);
    this.directoryField.addTo(assigner);

    assigner.assignAll();

    LayoutBuilder grid = new LayoutBuilder();

    grid.startGrid();
    {
      grid.startBox();

      grid.addSeparator();

      grid.startLayout();

      grid.addGap();
      grid.addSpace();
      grid.addGap();
      grid.addSpace();
      grid.addGap();

      grid.add(enableCheckBox.getInputComponent(), 0, 0, 1, 4, true, true, true, false);
      grid.add(directoryField.pathChooser, 2, 1);
      grid.add(directoryField.secondaryChooser, 4, 1);
    }

    return grid.container;
  }

  public final void onChange(FormField option) {
    if (option == enableCheckBox) {
      updateFields();
    }
  }

  public final void onSelectionChanged(FileManagerSettings state) {
    // The field is loaded only when a command exists, so an unchecked panel keeps whatever values
    // the field already held.
    if (state.getStarter().command != null) {
      enableCheckBox.setChecked(true);
      directoryField.loadFrom(state.getStarter());
    } else {
      enableCheckBox.setChecked(false);
    }

    // Runs after the checkbox is set, so the field's enabled state matches the loaded setting.
    updateFields();
  }

  public final void onApply(FileManagerSettings state) throws OperationException {
    if (this.enableCheckBox.isChecked()) {
      // If validation throws, saveTo is never reached and the starter keeps its previous values.
      directoryField.validate(false);
      directoryField.saveTo(state.getStarter());
    } else {
      // Clearing the command is what onSelectionChanged later reads back as an unchecked box.
      state.getStarter().command = null;
    }
  }

  private void updateFields() {
    directoryField.setEnabledAll(enableCheckBox.isChecked());
  }

  private static void buildPopupMenu(ContextMenuAction ev) {
    JPopupMenu menu = new JPopupMenu();

    MenuUtils.addMenuItem(menu, FileManagerSettings.DIRECTORY_PATH_KEY.getMenuItem());

    ev.setPopupMenu(menu);
  }
}
