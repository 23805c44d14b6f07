/*
 * Table action that lets the user edit the selected working-copy profile in a dialog and then
 * reselects it in the table. It is enabled only while the table has a selection.
 */
package talvatra;

public final class ProfileActionBase extends AbstractTextBase {
  private final SettingsTablePanel profileSource;

  public ProfileActionBase(SettingsTablePanel profileTable) {
    this.profileSource = profileTable;
    this.setName(ProfileStrings.getProfileLabel());
  }

  private static boolean hasValue(RowSelection selectionModel) {
    return selectionModel.getSelectedItem() != null;
  }

  private void updateProfile(RowSelection selectionModel) {
    WorkingCopySettings profile = (WorkingCopySettings) selectionModel.getSelectedItem();
    if (profile == null) {
      return;
    }

    String newName = ProjectEditDialog.editProject(profile, ComponentUtils.getWindowAncestor(this.profileSource.getPanel()));
    // A null name means the dialog produced no new name, so the profile stays untouched.
    if (newName == null) {
      return;
    }

    profile.name = newName;
    // Reselecting and scrolling keeps the edited profile visible in the table.
    TableRowSelection.selectAndScroll(this.profileSource.model.getTable(), profile);
  }

  public final void perform(ActionEvent2 e) {
    RowSelection selectionModel = (RowSelection) e;
    this.updateProfile(selectionModel);
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return hasValue((RowSelection) context);
  }
}
