package talvatra;

import java.util.List;

/**
 * A chooser of one repository profile.
 */
public final class RepositoryProfileSelector extends ComboBoxField {

  /**
   * Starts with the known profiles; a dialog that shows again loads them anew with setProfiles.
   */
  public RepositoryProfileSelector(String label) {
    super(label);
    setProfiles(RepositoryProfiles.getInstance().getProfiles());
  }

  /**
   * Replaces the choices; null empties them.
   */
  public final void setProfiles(List profiles) {
    replaceItems(profiles);
  }

  public final Editable2 getSelectedProfile() {
    return (Editable2) getSelectedItemValue();
  }

  public final void selectProfile(Editable2 profile) {
    selectItem(profile);
  }

  /**
   * Throws when no profile is selected.
   */
  public final void validateSelection() throws ValidationException {
    if (getSelectedProfile() == null) {
      throw new ValidationException(this, "Please select a repository profile.");
    }
  }
}
