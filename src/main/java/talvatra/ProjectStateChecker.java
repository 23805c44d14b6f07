package talvatra;

/**
 * Project menu "Project Settings...": edits the settings of the open project; when they are
 * confirmed, the client options take them and the project's listeners are told. canUpdate is the
 * check of the commands that work with the project's repository layout.
 */
public final class ProjectStateChecker extends BaseCommand2 {
  private final ListenerList listeners;
  private ProjectSettingsPanel panel;

  public ProjectStateChecker(ListenerList listeners) {
    Assertions2.notNull(listeners);
    this.listeners = listeners;
    setName(UiStrings.appendEllipsis(SettingsLabels.getProjectSettingsTitle()));
    setDescription("Changes the settings of the project.");
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return ((ActionEvent3) context).getWorkingCopySettings() != null;
  }

  public final void perform(ActionEvent2 context) {
    final HostFrame frame = ((ActionEvent3) context).frame;
    final WorkingCopySettings project = frame.getOptions();
    if (panel == null) {
      panel = new ProjectSettingsPanel();
    }
    panel.onProjectSelected(project);
    if (!frame.getUiHandler().accept(panel)) {
      return;
    }
    project.settings.applyTo(frame.getDocument().getClientFactory().context);
    listeners.fireEvent(project);
  }

  /**
   * Whether the open project's repository layout (root, trunk, branches and tags) is known;
   * otherwise the user is told so.
   */
  public final boolean canUpdate(HostFrame frame) {
    final WorkingCopySettings project = frame.getOptions();
    if (project != null && project.settings.getLayout().isComplete()) {
      return true;
    }
    frame.getUiHandler().reportMessage("The repository layout of the project (root, trunk, branches and tags) is not known.",
        SettingsLabels.getProjectSettingsTitle());
    return false;
  }
}
