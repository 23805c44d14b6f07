package talvatra;

/**
 * Tag/Branch menu: sets the project's repository layout (root, trunk, branches and tags) that the
 * tag, branch, switch and merge commands need, in the project settings.
 */
public final class FixCommand extends BaseCommand2 {
  private final ProjectStateChecker stateChecker;

  public FixCommand(ProjectStateChecker stateChecker) {
    Assertions2.notNull(stateChecker);
    this.stateChecker = stateChecker;
    setName(UiStrings.appendEllipsis("Repository Layout"));
    setDescription("Sets the trunk, branches and tags of the project's repository.");
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return stateChecker.isEnabled(context);
  }

  public final void perform(ActionEvent2 context) {
    stateChecker.perform(context);
  }
}
