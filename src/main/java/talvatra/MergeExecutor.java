/*
 * The execute method resolves the repository locations of the path and of its working-copy root,
 * chooses which of them to log by the recursive option, reads the path's current revision, and
 * runs a LogCommand2 with the listener and cancel token it was given. The callback and sink pass
 * straight through to that command.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Fetches the log of a working-copy directory and hands it to the changes window.
 */
public final class MergeExecutor implements BackgroundTask {
    private final RepoPath path;
    private final NodeSnapshot options;
    private final OperationCallback callback;
    private final StatusSink sink;

    public MergeExecutor(RepoPath path, NodeSnapshot options, OperationCallback callback, StatusSink sink) {
        this.path = path;
        this.options = options;
        this.callback = callback;
        this.sink = sink;
    }

    public final void execute(WorkingCopyRoot pathResolver, ClientFactory clientFactory,
                              EventHandlerFactory handlerFactory, PendingChangeSet writableList,
                              ProgressListener2 listener, CancelToken cancellationToken) throws SVNException, ProfileException {
        RepositoryLocation2 url = pathResolver.getUrl(path);
        // The root is found first with SvnStatusUtil.findWorkingRoot and then resolved by the same
        // resolver as the path itself.
        RepositoryLocation2 rootUrl = pathResolver.getUrl(SvnStatusUtil.findWorkingRoot(pathResolver, clientFactory, path));
        // Recursive mode logs from the working-copy root, as for a file.
        RepositoryLocation2 logTarget = options.isRecursive ? rootUrl : url;
        Long baseRevision = RevisionSyncOperation.currentRevision(clientFactory, pathResolver, path);
        // All three locations are passed; when the mode is not recursive, url and logTarget are
        // the same location.
        new LogCommand2(url, logTarget, rootUrl, baseRevision, options, callback, clientFactory, sink)
                .execute(clientFactory, listener, cancellationToken);
    }
}
