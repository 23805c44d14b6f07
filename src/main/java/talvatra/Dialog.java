package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The Create Module wizard: the local directory to import, the repository profile, the location of
 * the new module and, optionally, the name of the project that the directory becomes. When it is
 * accepted, record() imports the directory; with a project, the module is then checked out over
 * the directory, which becomes its working copy and is added to the projects.
 */
public final class Dialog extends DialogContext implements EntryHandler, TextHandler {
  private final CommandContext commands;
  private final LabeledButtonPanel profilePage;
  private final ActionPage locationPage;
  private final FileSelectionPanel projectPage;
  private final OptionsPanel reviewPage;
  private File directory;
  private Editable2 profile;
  private RepoPath location;
  private String projectName;

  public Dialog(HostFrame frame) {
    super(new ErrorReporter());
    commands = CommandContext.create(frame.getWindow());
    locationPage = new ActionPage(this, commands);
    projectPage = new FileSelectionPanel(this);
    reviewPage = new OptionsPanel();
    addSection(new LicenseFilePage());
    profilePage = new LabeledButtonPanel(commands.mainController, frame.getUiHandler(), CreateModuleTexts.getRepositoryHint());
    addSection(profilePage);
    addSection(locationPage);
    addSection(projectPage);
    addSection(reviewPage);
    title = CreateModuleTexts.getModuleTitle();
    init();
  }

  public void resetResult() {
    profilePage.refreshSettings();
    projectPage.reset();
    super.resetResult();
  }

  /**
   * From the directory page.
   */
  public void setSelectedFile(File file) {
    directory = file;
    reviewPage.setWorkingCopy(file);
    projectPage.setDefault(file.getName());
  }

  /**
   * From the profile page.
   */
  public void handleEntry(Editable2 entry) {
    profile = entry;
    reviewPage.setAccount(entry);
    locationPage.selectPath(entry);
  }

  /**
   * From the location page: the module's directory in the repository.
   */
  public void setRepoPath(RepoPath path) {
    location = path;
    reviewPage.setRepository(path);
  }

  /**
   * From the project page: the project name, or null when the directory is only imported.
   */
  public void handle(String name) {
    projectName = name;
    reviewPage.setProject(name);
  }

  /**
   * Called when the location page's browser has loaded: the buttons get back the state of the
   * current page.
   */
  public void refresh() {
    listPanel.setEnabled(listPanel.isEnabled());
  }

  /**
   * Starts the import that the accepted wizard describes, on the window's queue, where
   * Stop, the busy cursor and the question at Exit reach it.
   */
  public void record(HostFrame frame) {
    try {
      WorkingCopySettings project = projectName != null ? projectPage.createResult(directory) : null;
      frame.getDocument().getLogContext().visit(new ImportTask(frame, profile.getLocation().withPath(location), directory, project));
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, frame.getUiHandler(), RepositoryTask.log);
    }
  }

  /**
   * Imports the directory to the URL; with a project, checks the URL out over the directory, adds
   * the project and opens it in the window.
   */
  static final class ImportTask extends RepositoryTask {
    private final HostFrame frame;
    private final RepositoryLocation2 url;
    private final File directory;
    private final WorkingCopySettings project;

    ImportTask(HostFrame frame, RepositoryLocation2 url, File directory, WorkingCopySettings project) {
      super(ProjectDefaults.getInstance().createContext(frame.getSession(), frame.getUiHandler()), frame.getUiHandler());
      this.frame = frame;
      this.url = url;
      this.directory = directory;
      this.project = project;
    }

    public void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException {
      progress.setMessage(UiStrings.appendSpacedEllipsis("Importing '" + directory + "'"));
      progress.setProgress(Double.NaN);
      CancellableEventHandler handler = new CancellableEventHandler(progress);
      cancel.register(handler);
      log.info("Import " + directory + " to '" + url + "'");
      SVNCommitInfo info = factory.createCommitClient(handler).doImport(directory, url.toUrl(), "Created module " + url.path.getName() + ".", true);
      log.info("Imported at revision " + info.getNewRevision());
      if (project == null) {
        return;
      }
      // The imported files are already there; the check-out makes them the working copy.
      factory.createUpdateClient(handler).doCheckout(url.toUrl(), directory, SVNRevision.HEAD, SVNRevision.HEAD, true, true);
      ProjectRegistry.getInstance().addProject(project);
      SwingUtils.runOnEdt(new Runnable() {
        public void run() {
          frame.setOptions(project);
        }
      });
    }
  }
}
