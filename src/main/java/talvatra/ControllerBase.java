/*
 * Base page holding a repository profile selector and a ConfirmedAction tied to it, both reachable
 * through public fields. prepare validates the selection, and refreshSettings reloads the profiles
 * from RepositoryProfiles and picks the recent profile.
 */
package talvatra;

public abstract class ControllerBase extends AbstractPage {
  public final RepositoryProfileSelector context;
  public final BaseAction controller;

  public ControllerBase(Tagged tagged, StatusSink statusSink) {
    super(RepositoryProfileStrings.getRepositoryLabel());
    Assertions2.notNull(tagged);

    context = new RepositoryProfileSelector(RepositoryProfileStrings.getRepositoryProfileLabel());
    controller = new ConfirmedAction(context, tagged, statusSink);
  }

  public final void prepare() throws OperationException {
    context.validateSelection();
  }

  public final Editable2 getSelection() {
    return context.getSelectedProfile();
  }

  public final void refreshSettings() {
    // The list is set before the recent profile is selected, so the selection is made among the
    // fresh profiles.
    context.setProfiles(RepositoryProfiles.getInstance().getProfiles());
    context.selectProfile(RepositoryProfiles.getInstance().getRecentProfile());
  }
}
