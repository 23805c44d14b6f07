package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

/**
 * The check-out wizard: repository profile, location and revision, project or working copy or
 * export, target directory, review. When it is accepted, record() checks the location out (and
 * opens it as the window's project) or exports it.
 */
public final class ChangeRecorder extends DialogContext implements EntryHandler, TextHandler, FileActionHandler {
  private final CommandContext commands;
  private final LabeledButtonPanel profilePage;
  private final OptionsPanel3 locationPage;
  private final SwitchPanel projectPage;
  private final CheckoutPanel targetPage;
  private final CheckoutDetailsPanel reviewPage;
  private Editable2 profile;
  private RepoPath location;
  private Long revision;
  private String projectName;
  private File targetDirectory;
  private boolean recursive;

  public ChangeRecorder(HostFrame frame, OptionsProvider settings) {
    super(new ErrorReporter());
    commands = CommandContext.create(frame.getWindow());
    locationPage = new OptionsPanel3(this, commands);
    projectPage = new SwitchPanel(this);
    targetPage = new CheckoutPanel(settings, this, frame.getUiHandler());
    reviewPage = new CheckoutDetailsPanel();
    profilePage = new LabeledButtonPanel(commands.mainController, frame.getUiHandler(), CheckoutStrings.getProfileDescription());
    addSection(profilePage);
    addSection(locationPage);
    addSection(projectPage);
    addSection(targetPage);
    addSection(reviewPage);
    title = CheckoutStrings.getCheckOutProjectTitle();
    init();
  }

  /**
   * Each showing starts with the remembered settings.
   */
  public void resetResult() {
    profilePage.refreshSettings();
    projectPage.reset();
    targetPage.reload();
    super.resetResult();
  }

  /**
   * From the profile page.
   */
  public void handleEntry(Editable2 entry) {
    profile = entry;
    reviewPage.setProfile(entry);
    locationPage.loadSettings(entry);
  }

  /**
   * From the location page: the directory and revision to check out.
   */
  public void setSelection(RepoPath root, Long selectedRevision) {
    location = root;
    revision = selectedRevision;
    reviewPage.setCheckout(root, selectedRevision);
    targetPage.setSelectedRepository(root);
    projectPage.setUrl(root.getName().equals("trunk") && root.getParent() != null ? root.getParent().getName() : root.getName());
  }

  /**
   * Called when the location page's browser has loaded: the buttons get back the state of the
   * current page.
   */
  public void refresh() {
    listPanel.setEnabled(listPanel.isEnabled());
  }

  /**
   * From the project page: the project name, or null when no project is made.
   */
  public void handle(String name) {
    projectName = name;
    reviewPage.setProject(name, projectPage.isUrlSelected());
  }

  /**
   * From the target page.
   */
  public void handleFile(File file, boolean isRecursive) {
    targetDirectory = file;
    recursive = isRecursive;
    reviewPage.setLocalDirectory(file, isRecursive);
    targetPage.saveSettings();
  }

  /**
   * Starts the check-out or export that the accepted wizard describes, on the window's queue, where
   * Stop, the busy cursor and the question at Exit reach it.
   */
  public void record(HostFrame frame) {
    try {
      RepositoryLocation2 root = profile.getLocation();
      if (projectPage.isUrlSelected()) {
        frame.getDocument().getLogContext().visit(new Export(frame, root.withPath(location), revision, targetDirectory, recursive, projectPage.getSelectedNode()));
        return;
      }
      WorkingCopySettings project = WorkingCopySettings.forRoot(targetDirectory);
      project.name = projectName != null ? projectName : targetDirectory.getName();
      frame.getDocument().getLogContext().visit(new CheckoutTask(root, location, revision, targetDirectory, recursive, frame, project, projectName != null, true));
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, frame.getUiHandler(), RepositoryTask.log);
    }
  }

  /**
   * The "export only" choice: the files without administrative directories, with the chosen
   * line endings.
   */
  static final class Export extends RepositoryTask {
    private final RepositoryLocation2 url;
    private final Long revision;
    private final File target;
    private final boolean recursive;
    private final LineEnding lineEnding;

    Export(HostFrame frame, RepositoryLocation2 url, Long revision, File target, boolean recursive, LineEnding lineEnding) {
      super(ProjectDefaults.getInstance().createContext(frame.getSession(), frame.getUiHandler()), frame.getUiHandler());
      this.url = url;
      this.revision = revision;
      this.target = target;
      this.recursive = recursive;
      this.lineEnding = lineEnding;
    }

    public void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException {
      progress.setMessage(CheckoutStrings.getCheckingOutMessage(DefaultLabelSource.INSTANCE.format(url)));
      progress.setProgress(Double.NaN);
      CancellableEventHandler handler = new CancellableEventHandler(progress);
      cancel.register(handler);
      log.info("Export '" + url + "' (" + revision + ") to " + target);
      factory.createUpdateClient(handler).doExport(url.toUrl(), target, toRevision(revision), toRevision(revision),
          lineEnding != null ? lineEnding.displayName : null, false, recursive);
    }
  }
}
