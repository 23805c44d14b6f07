package talvatra;

/**
 * What the program does when it starts (the "On Start-up" preference), and whether projects whose
 * working copy no longer exists are removed from the project list then. AppSettings stores both.
 */
public final class StartupSettings {
  private StartupAction startupMode = StartupAction.showWelcomeDialog;
  public boolean removeObsoleteProjects;

  public final StartupAction getStartupMode() {
    return startupMode;
  }

  public final void setStartupMode(StartupAction startupMode) {
    this.startupMode = startupMode;
  }
}
