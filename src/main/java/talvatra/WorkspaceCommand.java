package talvatra;

/**
 * Project menu "Open Project...": chooses one of the known projects and opens it in this window
 * or in a new one.
 */
public final class WorkspaceCommand extends BaseCommand2 {
  private final HostFrame frame;
  private OpenProjectPanel panel;

  public WorkspaceCommand(HostFrame frame) {
    Assertions2.notNull(frame);
    this.frame = frame;
    setName(UiStrings.appendEllipsis(OpenProjectTexts.title()));
    setDescription("Opens one of the known projects.");
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return true;
  }

  public final void perform(ActionEvent2 context) {
    if (panel == null) {
      panel = new OpenProjectPanel();
    }
    panel.setProjects(ProjectRegistry.getInstance().getProjects());
    if (!frame.getUiHandler().accept(panel) || panel.getSelectedProject() == null) {
      return;
    }
    // The choice of window is kept for the next time.
    AppSettings.getInstance().getProject().openInNewWindow = panel.isNewWindow();
    ApplicationContext.open(frame, panel.getSelectedProject(), panel.isNewWindow());
  }
}
