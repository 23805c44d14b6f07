/*
 * Background repository task that rescans part of a revision tree. execute walks the tree
 * breadth-first from rootEntry and collects the root plus every dirty node. A RepositoryScanner
 * fetches those nodes at the given revision. Then, on the event thread, the task puts the root
 * into the view and expands it from the view's root node.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class RefreshTask2 extends RepositoryTask {
  private final RevisionSelection rootEntry;
  private final Long revision;
  private final TreeTablePanel view;

  public RefreshTask2(RevisionSelection rootEntry, Long revision, ClientFactory client, StatusSink errorHandler, TreeTablePanel view) {
    super(client, errorHandler);

    Assertions2.notNull(rootEntry);

    this.view = view;
    this.rootEntry = rootEntry;
    this.revision = revision;
  }

  public final void execute(ClientFactory client, ProgressListener2 progress, CancelToken cancel) throws SVNException, ProfileException {
    List queue;
    PathNode current;
    List toFetch;

    queue = new ArrayList();
    toFetch = new ArrayList();
    queue.add(this.rootEntry);
    // Collect the root and every dirty node below it.
    while (!queue.isEmpty()) {
      // remove(0) makes the walk breadth-first. The root is fetched even when it is clean.
      // Children of clean nodes are still queued, so dirty nodes below clean ones are found.
      if ((current = (PathNode) queue.remove(0)).dirty || current == this.rootEntry) {
        toFetch.add(current);
      }
      queue.addAll(current.getChildrenView());
    }

    RepositoryScanner task;
    task = new RepositoryScanner(this.rootEntry);
    // The scan must finish before the view update below; it may be stopped through cancel or
    // report through progress.
    task.scan(this.revision, toFetch, client.authManager, progress, cancel);

    // The view is a Swing component, so setting its root and expanding it happen on the event
    // thread.
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        RefreshTask2.this.getView().setRoot(RefreshTask2.this.getRoot());
        TreeExpander.expand(RefreshTask2.this.getView(), RefreshTask2.this.getView().getRootNode());
      }
    });
  }

  private RevisionSelection getRoot() {
    return this.rootEntry;
  }

  private TreeTablePanel getView() {
    return this.view;
  }
}
