/*
 * Adds a repository browser action that asks for a name and a commit message, then runs a task
 * that creates the directory with a commit client's mkdir and afterwards runs the refresh task for
 * the parent. It is enabled only while a path node is selected and no revision is set. The prompt
 * rejects a missing name or any name with a slash, so the new directory lies directly under the
 * parent.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Creates a directory in the repository, below the directory selected in the browser's tree, with
 * a commit message; the directory is read again afterwards. Only at HEAD.
 */
public final class StatusAction extends BaseCommand2 {
  private final StatusSink owner;

  public StatusAction(StatusSink owner) {
    super(RepositoryBrowserText.getCreateDirectoryButtonText());
    Assertions2.notNull(owner);
    this.owner = owner;
    setDescription(RepositoryBrowserText.getCreateDirectoryDescription());
  }

  public final boolean isEnabled(ActionEvent2 context) {
    SelectionContext selection = (SelectionContext) context;
    // Needs both a parent node to create under and no set revision.
    return selection.getRevision() == null && selection.getPathNode() != null;
  }

  public final void perform(ActionEvent2 context) {
    SelectionContext selection = (SelectionContext) context;
    final PathNode parent = selection.getPathNode();
    final WorkspaceController browser = selection.source;
    final NamePrompt prompt = new NamePrompt();
    // A cancelled prompt ends here with no task started; name and message are set only once the
    // prompt's execute has accepted them.
    if (!this.owner.accept(prompt)) {
      return;
    }
    // Resolved before the task starts, so the new path is fixed even if the selection changes in
    // the meantime.
    final RepoPath path = RepoPath.resolvePath(parent.getPath(), prompt.name);
    // The refresh task is created up front for the parent and the new path, and is run inside the
    // same task after the mkdir.
    final RepositoryTask refreshTask = browser.createView(parent, path);
    selection.onSelect(new RepositoryTask(browser.statusModel, this.owner) {
      public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws ProfileException, SVNException {
        // The URL is built when the task runs, from the browser's current location with the new
        // path.
        SVNURL url = browser.getCurrentLocation().buildLocation().withPath(path).toUrl();
        factory.createCommitClient(null).doMkDir(new SVNURL[] {url}, prompt.message);
        // Runs only if doMkDir returned without an exception, so a failed commit skips the
        // refresh.
        refreshTask.execute(factory, progress, cancel);
      }
    });
  }

  /**
   * Asks for the new directory's name and the commit message.
   */
  private static final class NamePrompt extends ErrorHandlingTask {
    private final TextInputField nameField = new TextInputField("Name");
    private final TextAreaField messageArea = TextDialogFactory.createDefault();
    String name;
    String message;

    NamePrompt() {
      super(new ErrorReporter());
      title = RepositoryBrowserText.getCreateDirectoryLabel();
      nameField.setColumnCount(30);
    }

    public final void execute() throws OperationException {
      name = nameField.getTrimmedTextOrNull();
      // A null name or one containing '/' fails; e.g. "docs" passes, "a/b" is rejected.
      if (name == null || name.indexOf('/') >= 0) {
        throw new ValidationException(nameField, "Please enter a directory name.");
      }
      // Read only after the name has passed; the message is not checked and may be empty.
      message = messageArea.getText();
    }

    public final JComponent buildContent() {
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacing();
      builder.addColumn();
      builder.addRow();
      builder.addRowSpacing();
      builder.addRow(30);
      builder.add(nameField, 0, 0);
      builder.add(messageArea, 2, 0);
      return builder.panel;
    }
  }
}
