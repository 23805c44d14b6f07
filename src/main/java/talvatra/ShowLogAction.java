/*
 * Opens the log for the selected tree node, using its single child comparison or its source path
 * as the target, and is enabled only when one of them exists. The user first confirms a settings
 * panel pointed at the target's working-copy URL. The resulting snapshot then drives a background
 * task that opens a diff window for a source path or a history window for a child comparison. That
 * task is wrapped in an operation job and handed to the result handler.
 */
package talvatra;

import java.awt.event.KeyEvent;

import org.tmatesoft.svn.core.SVNException;

public final class ShowLogAction extends BaseCommand2 {
  private final HostFrame svnContext;
  private final Host browser;
  private final Tagged resultHandler;
  private final StatusSink confirmer;

  public ShowLogAction(HostFrame svnContext, Host browser, Tagged resultHandler, StatusSink confirmer) {
    this.svnContext = svnContext;
    this.browser = browser;
    this.resultHandler = resultHandler;
    this.confirmer = confirmer;
    setName("Log");
    setIcon(Icons.getLogIcon());
    setDescription("Show log for selected file.");
    setKeyStrokeCodes(KeyEvent.VK_L, Accelerators.acceleratorModifier);
  }

  private static boolean hasTarget(RevisionTreeNode2 revisionTreeNode2) {
    return revisionTreeNode2.getSingleChild() != null || revisionTreeNode2.sourcePath != null;
  }

  private void showLog(RevisionTreeNode2 diffNode) {
    RepoPath sourcePath = diffNode.sourcePath;
    ItemComparison singleChild = diffNode.getSingleChild();
    // hasTarget only needs one of the two, but here exactly one must be set, because the two
    // branches below exclude each other.
    Assertions2.isTrue(sourcePath != null ^ singleChild != null);
    ProjectContext projectContext = this.svnContext.getDocument();
    TabbedSettingsPanel settingsPanel = new TabbedSettingsPanel(this.browser.getSelection(), projectContext, projectContext, this.resultHandler, true);
    try {
      settingsPanel.setHandler(projectContext.getWorkingCopy().getUrl(sourcePath != null ? sourcePath : singleChild.getRight()));
    } catch (SVNException e) {
      // The checked SVN error from resolving the URL becomes an unchecked AppRuntimeException.
      throw new AppRuntimeException(e);
    }
    // Cancelling the panel ends the action before any task is built.
    if (!confirmer.accept(settingsPanel)) {
      return;
    }
    NodeSnapshot snapshot = settingsPanel.createState();
    UrlFormatter locationResolver = new ResolverUrlFormatter(projectContext);
    BackgroundTask backgroundTask;
    if (sourcePath != null) {
      backgroundTask = new MergeExecutor(sourcePath, snapshot, new DiffWindowFactory(projectContext.getRepositoryHolder(), projectContext, sourcePath, this.svnContext, this.browser, locationResolver), confirmer);
    } else {
      NodeLocator viewContext = singleChild.getRight();
      backgroundTask = new RevisionSyncOperation(viewContext, snapshot, new HistoryWindowOpener(projectContext.getRepositoryHolder(), projectContext, viewContext, this.svnContext, this.browser, locationResolver), confirmer);
    }
    OperationTask operationTask = OperationTask.createJob(projectContext, backgroundTask, LogPanel.logFileTitle(), null, null);
    this.resultHandler.visit(operationTask);
  }

  public final void perform(ActionEvent2 actionEvent2Ref) {
    // The action's event must be a RevisionTreeNode2, in perform and in isEnabled alike.
    RevisionTreeNode2 diffNode = (RevisionTreeNode2) actionEvent2Ref;
    this.showLog(diffNode);
  }

  public final boolean isEnabled(ActionEvent2 actionEvent2Ref) {
    RevisionTreeNode2 diffNode = (RevisionTreeNode2) actionEvent2Ref;
    return hasTarget(diffNode);
  }
}
