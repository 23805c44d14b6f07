/*
 * Lets the user pick a repository profile, a path and a revision, then copies that source into a
 * tree directory under a new name as a background task. dispatchValue builds the dialog once,
 * calls setup with the target directory, and starts an Operation only if the dialog is accepted.
 * The dialog turns its fields into the Operation's source location, revision, directory and name.
 * The Operation then runs the copy and records the changes.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The "Copy URL-WC" command: copies a repository location, at a revision, into the selected
 * working-copy directory under a new name; the copy is scheduled for addition with its history.
 */
public final class CopyUrlAction extends SelectionHandler {
  private UrlCopyDialog dialog;

  public CopyUrlAction() {
    setName(CopyLabels.getActionDescription());
    setDescription(CopyLabels.getActionHelp());
  }

  /**
   * A single directory of the tree.
   */
  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState) {
    return selectionState.canApplyThirdGroup(true);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 paths) {
    // The copy goes into a directory of the tree, through dispatchValue.
    throw new AppRuntimeException();
  }

  public final void dispatchValue(ActionContext context, SelectionState selectionState) {
    ProjectContext project = context.target;
    // The dialog is built on first use and then reused. setup refreshes only the target label and
    // the profile choice, so the path, revision and name keep their last values.
    if (dialog == null) {
      dialog = new UrlCopyDialog(project);
    }
    StatusTreeNode directory = selectionState.getSingleItem();
    dialog.setup(directory);
    // When accept returns false, no task is created or started.
    if (!project.getSettings().accept(dialog)) {
      return;
    }
    try {
      // An SVNException from building the task or from starting it is reported, and nothing runs.
      OperationTask.start(project, dialog.createTask(directory), ChangeNotifier.createDefault(CopyLabels.getActionName()));
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, project.getSettings(), BackgroundTask.LOG);
    }
  }

  /**
   * Profile, path and revision of the source, the target directory and the new name.
   */
  static final class UrlCopyDialog extends ErrorHandlingTask {
    private final RepositoryProfileSelector profiles = new RepositoryProfileSelector(CopyLabels.getFromRepositoryLabel());
    private final PathField pathField;
    private final NumericOptionPanel revisionField;
    private final LabelField targetLabel = LabelField.create(CopyLabels.getIntoLocalLabel());
    private final TableBuilder nameField = new TableBuilder(CopyLabels.getWithNameLabel());

    UrlCopyDialog(ProjectContext context) {
      super(new ErrorReporter());
      pathField = new PathField(CopyLabels.getCopyLabel(), context.getRepositoryContext(), profiles);
      // The revision field gets the profile selector and the path field, so it can work against
      // the source chosen in them.
      revisionField = RevisionResolver.createNamed(CopyLabels.getSourceRevisionLabel(), profiles, pathField, context, context,
          context.getRepositoryContext().mainController, new MessageDialogs(this));
      title = CopyLabels.getActionName();
      pathField.setColumns(30);
      // The name follows the last element of the source path.
      pathField.addListener(new Configurable() {
        public void onChange(FormField field) {
          // Only a set path changes the name, so clearing the path leaves the last name in place.
          if (pathField.getValue() != null) {
            nameField.setText2(pathField.getPath().getName());
          }
        }
      });
    }

    void setup(StatusTreeNode directory) {
      targetLabel.setLabelText(PathUtils.toPathString(directory.path2));
      RepositoryProfiles all = RepositoryProfiles.getInstance();
      profiles.setProfiles(all.getProfiles());
      // A directory with a URL preselects the profile found for that URL. With no URL or no match,
      // the most recent profile is chosen.
      Editable2 profile = directory.url != null ? all.findByUrl(directory.url) : null;
      profiles.selectProfile(profile != null ? profile : all.getRecentProfile());
    }

    public void execute() throws OperationException {
      profiles.validateSelection();
      pathField.validate();
      // The returned value is discarded; the call is made so that a failing revision aborts
      // execute.
      revisionField.getLongValue();
      // The name must be non-blank after trimming.
      if (nameField.getTrimmedTextOrNull() == null) {
        throw new OperationException(nameField, UiStrings.getTextEmptyMessage(nameField.name));
      }
    }

    public JComponent buildContent() {
      MnemonicAssigner assigner = MnemonicAssigner.createCompact();
      assigner.addEditor(profiles);
      assigner.addEditor(pathField);
      revisionField.registerOptions(assigner);
      assigner.addEditor(nameField);
      // All editors are registered before assignAll, so mnemonics are assigned across the whole
      // form at once.
      assigner.assignAll();
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacing();
      builder.addColumn();
      // Spacing rows sit between content rows, so the five content rows get grid indices 0, 2, 4,
      // 6 and 8. Columns 0 and 2 hold content, with spacing at 1. The revision options therefore
      // go to row 4, column 2.
      for (int i = 0; i < 5; i++) {
        if (i > 0) {
          builder.addRowSpacing();
        }
        builder.addRow();
      }
      builder.add(profiles, 0, 0);
      builder.add(pathField, 2, 0);
      builder.add(LayoutBuilder.wrap(revisionField), 4, 2);
      builder.add(targetLabel, 6, 0);
      builder.add(nameField, 8, 0);
      return builder.panel;
    }

    Operation createTask(StatusTreeNode directory) throws SVNException {
      // The chosen profile's location is moved to the entered path to give the copy source.
      RepositoryLocation2 source = profiles.getSelectedProfile().getLocation().withPath(pathField.getPath());
      // The revision is null when none was entered.
      return new Operation(source, revisionField.getValueOrNull(), directory.path2, nameField.getTrimmedTextOrNull());
    }
  }

  /**
   * Copies the source into the directory under the name.
   */
  static final class Operation implements BackgroundTask {
    private final RepositoryLocation2 source;
    private final Long revision;
    private final RepoPath directory;
    private final String name;

    Operation(RepositoryLocation2 source, Long revision, RepoPath directory, String name) {
      this.source = source;
      this.revision = revision;
      this.directory = directory;
      this.name = name;
    }

    public void execute(WorkingCopyRoot root, ClientFactory clientFactory, EventHandlerFactory handlers,
                        PendingChangeSet changes, ProgressListener2 progress, CancelToken cancelToken) throws SVNException {
      // The target is the new name resolved under the chosen directory.
      RepoPath target = RepoPath.resolvePath(directory, name);
      File file = root.toFile(target);
      log.debug("Copy " + source + " (" + revision + ") to " + file);
      // The same revision serves as both the peg and the operative revision of the copy source.
      SVNRevision sourceRevision = RepositoryTask.toRevision(revision);
      // The arguments mean: not a move, no parent directories are made, and the copy fails if the
      // target already exists.
      clientFactory.createCopyClient(handlers.createHandler(progress, true)).doCopy(
          new SVNCopySource[] {new SVNCopySource(sourceRevision, sourceRevision, source.toUrl())}, file, false, false, true);
      changes.markAdded(target);
      changes.markTouched(directory);
      handlers.setMessage("Copied " + source + " to " + PathUtils.toPathString(target) + ".");
    }
  }
}
