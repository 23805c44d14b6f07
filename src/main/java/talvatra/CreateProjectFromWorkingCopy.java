package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Project menu "Create Project from Working Copy...": asks for the root directory of a working
 * copy, adds it to the known projects and opens it. The project table uses it to add projects.
 */
public final class CreateProjectFromWorkingCopy extends BaseCommand2 {
  private final HostFrame frame;

  public static CreateProjectFromWorkingCopy create(HostFrame frame) {
    return new CreateProjectFromWorkingCopy(frame);
  }

  private CreateProjectFromWorkingCopy(HostFrame frame) {
    Assertions2.notNull(frame);
    this.frame = frame;
    setName(UiStrings.appendEllipsis("Create Project from Working Copy"));
    setDescription("Creates a project for an existing working copy.");
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return true;
  }

  public final void perform(ActionEvent2 context) {
    final WorkingCopySettings project = choose(frame.getUiHandler());
    if (project != null) {
      frame.setOptions(project);
    }
  }

  /**
   * Asks for the directory and returns the project for it, registered; null when cancelled or
   * when the directory is no working copy, which is reported.
   */
  public final WorkingCopySettings choose(StatusSink sink) {
    final File directory = FileChooser.create(null, null).resolve(sink, null);
    if (directory == null) {
      return null;
    }
    try {
      return createProject(directory, sink);
    } catch (OperationException e) {
      sink.reportMessage(e.getMessage(), getName());
      return null;
    }
  }

  /**
   * The known project of this working copy, or a new one with the project defaults, added to the
   * known projects. The layout root is read from the working copy; a failure goes to sink.
   */
  public static WorkingCopySettings createProject(File directory, StatusSink sink) throws OperationException {
    if (!directory.isDirectory() || !SVNWCUtil.isVersionedDirectory(directory)) {
      throw new OperationException((Object) null, "'" + directory + "' is no working copy.");
    }
    final ProjectRegistry registry = ProjectRegistry.getInstance();
    final WorkingCopySettings known = registry.findProject(directory.getAbsolutePath());
    if (known != null) {
      return known;
    }
    final WorkingCopySettings project = WorkingCopySettings.forRoot(directory.getAbsoluteFile());
    final RepositoryLayout2 layout = project.settings.getLayout();
    RepositoryLayout2.loadRoot(layout, new FileStatusInfo(directory.getAbsoluteFile(), null), sink);
    registry.addProject(project);
    return project;
  }
}
