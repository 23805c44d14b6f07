package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * Hears the project's Subversion events: a commit's new revision is remembered in the callback,
 * and the repository-changes panel is refreshed when the history settings ask for it.
 */
public final class SvnEventHandler implements ProgressListener3 {
  private final ProjectViewController controller;
  private final ContextProvider contextProvider;
  /**
   * The known revisions of the loaded project; null while none is loaded.
   */
  public KnownRevisions callback;

  public SvnEventHandler(ProjectViewController controller, ContextProvider contextProvider, ProjectContext project) {
    this.controller = controller;
    this.contextProvider = contextProvider;
  }

  public final void onProgress(SVNEvent event, double progress) {
    if (event.getAction() != SVNEventAction.COMMIT_COMPLETED || event.getRevision() < 0) {
      return;
    }
    KnownRevisions revisions = callback;
    if (revisions != null) {
      revisions.add(event.getRevision());
    }
    HistorySettings settings = contextProvider.getRepositoryOrNull();
    if (settings != null && settings.refreshAfterChange) {
      controller.refresh();
    }
  }
}
