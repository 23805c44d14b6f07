/*
 * A fixed set of three startup behaviours. Each has an id, passed to ModeBase, and a display label
 * returned by getName. all lists them in declaration order and cannot be modified.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StartupAction extends ModeBase implements Named {
  public static final StartupAction doNothing;
  public static final StartupAction showWelcomeDialog;
  public static final StartupAction openLastProject;
  public static final List all;
  private final String label;

  static {
    doNothing = new StartupAction("do-nothing", "Do nothing");
    showWelcomeDialog = new StartupAction("show-welcome-dialog", "Show Welcome dialog");
    openLastProject = new StartupAction("open-last-project", "Open last project");
    all = Collections.unmodifiableList(Arrays.asList(new StartupAction[] { doNothing, showWelcomeDialog, openLastProject }));
  }

  private StartupAction(String name, String label) {
    super(name);
    this.label = label;
  }

  public final String getName() {
    return this.label;
  }
}
