package talvatra;

/**
 * The Manage button beside a profile selector: it opens the profile manager and then offers the
 * profiles anew, selecting the one chosen in the manager (or the one selected before).
 */
public final class ConfirmedAction extends BaseAction {
  private final RepositoryProfileSelector selector;
  private final Tagged taskQueue;
  private final StatusSink owner;

  public ConfirmedAction(RepositoryProfileSelector selector, Tagged taskQueue, StatusSink owner) {
    super(RepositoryProfileStrings.getManageLabel());
    Assertions2.notNull(selector);
    this.selector = selector;
    this.taskQueue = taskQueue;
    this.owner = owner;
    setDescription(RepositoryProfileStrings.getProfilesDescription());
  }

  public final void perform2() {
    Editable2 chosen = ProfilesProxiesDialog.showDialog(this.taskQueue, this.selector.getSelectedProfile(), this.owner);
    Editable2 previous = this.selector.getSelectedProfile();
    this.selector.setProfiles(RepositoryProfiles.getInstance().getProfiles());
    this.selector.selectProfile(chosen != null ? chosen : previous);
  }
}
