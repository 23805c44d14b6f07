/*
 * Offers repository entries that are not yet present under a status tree node, and updates the
 * ones the user chooses. execute lists the node's URL one level deep at HEAD, and SVNKit calls
 * handleDirEntry for each child, which keeps those with no matching node. The event-thread part
 * then either reports that nothing is left, or shows the UpdatePanel and, if it is accepted,
 * starts an UpdateTask. The static accessors let the anonymous Runnable reach private state.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class UpdateDirectoryCollector extends RepositoryTask implements ISVNDirEntryHandler {

    private final ProjectContext context;
    private final StatusTreeNode target;
    private final UpdatePanel callback;
    /**
     * Filled by handleDirEntry during doList and read afterwards by the event-thread Runnable.
     */
    private final List entries;

    public UpdateDirectoryCollector(ProjectContext context, StatusTreeNode target, UpdatePanel callback) {
        super(context.getClientFactory(), context.getSettings());
        this.context = context;
        this.target = target;
        this.callback = callback;
        this.entries = new ArrayList();
    }

    public final void execute(ClientFactory clients, ProgressListener2 progress, CancelToken cancel) throws ProfileException, SVNException {
        // Cleared on every run so that a repeated execute does not keep earlier results.
        this.entries.clear();
        RepositoryLocation2 url = this.target.url;
        // Peg and operative revision are both HEAD and recursive is false, so only direct children
        // are listed.
        SVNLogClient client;
        (client = clients.createLogClient(new CancellableEventHandler(progress))).doList(url.toUrl(), SVNRevision.HEAD, SVNRevision.HEAD, false, this);
        // UI work is handed to the event thread only after the listing has finished.
        SwingUtils.runOnEdt(new Runnable() {
            public final void run() {
                // An empty result ends with a message and no panel.
                if (UpdateDirectoryCollector.this.entries.isEmpty()) {
                    UpdateDirectoryCollector.this.errorHandler.reportMessage("There are no more directories in the repository\nwhich have not yet been checked out.", UpdateStrings.getMoreKey());
                    return;
                }

                UpdateDirectoryCollector.getCallback(UpdateDirectoryCollector.this).setSelectedEntries(UpdateDirectoryCollector.this.entries);
                // If the panel is not accepted, no update starts.
                if (!UpdateDirectoryCollector.this.errorHandler.accept(UpdateDirectoryCollector.getCallback(UpdateDirectoryCollector.this))) {
                    return;
                }

                List list = UpdateDirectoryCollector.getCallback(UpdateDirectoryCollector.this).getSelectedEntries();
                // The boolean the panel returns here is passed to UpdateTask as its recursive
                // flag.
                boolean recursive = UpdateDirectoryCollector.getCallback(UpdateDirectoryCollector.this).getRevisionFormatter();
                UpdateTask updateTask = new UpdateTask(UpdateDirectoryCollector.getTarget(UpdateDirectoryCollector.this), list, null, recursive);
                OperationTask.start(UpdateDirectoryCollector.getContext(UpdateDirectoryCollector.this), updateTask, ChangeNotifier.createDefault("Update"));
            }
        });
    }

    public final void handleDirEntry(SVNDirEntry entry) throws SVNException {
        String name = entry.getName();
        RepositoryPath path;
        // Directories become RepoPath values and other kinds become NodeLocator values, both under
        // the target's path2.
        if ((path = entry.getKind() == SVNNodeKind.DIR
            ? RepoPath.resolvePath(this.target.path2, name)
            : NodeLocator.locate(this.target.path2, name)).isRoot()) {
            // When isRoot is true the path is looked up with findMatchingNode, otherwise with
            // findEntry; any match means the entry is skipped.
            if (NodeUtils.findMatchingNode(this.target, (RepoPath)path) != null) {
                return;
            }
        } else if (NodeUtils.findEntry(this.target, (NodeLocator)path) != null) {
            return;
        }

        this.entries.add(path);
    }

    public static List getEntries(UpdateDirectoryCollector collector) {
        return collector.entries;
    }

    /**
     * Returns the inherited errorHandler, as getUpdateFilter also does.
     */
    public static StatusSink getFilter(UpdateDirectoryCollector collector) {
        return collector.errorHandler;
    }

    public static UpdatePanel getCallback(UpdateDirectoryCollector collector) {
        return collector.callback;
    }

    public static StatusTreeNode getTarget(UpdateDirectoryCollector collector) {
        return collector.target;
    }

    public static ProjectContext getContext(UpdateDirectoryCollector collector) {
        return collector.context;
    }

    public static StatusSink getUpdateFilter(UpdateDirectoryCollector collector) {
        return collector.errorHandler;
    }
}
