/*
 * Background task that runs a LogCommand2 for one working copy node. `execute` resolves the node's
 * URL and the URL of its working copy root. It uses the root URL as the log target when the
 * options are recursive and the node URL otherwise. It then reads the node's base revision with
 * `currentRevision` and runs the command with the same progress listener and cancel token.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class RevisionSyncOperation implements BackgroundTask {
    /**
     * Runs `doInfo` at the WORKING revision and returns that revision's number. When the returned
     * revision is the `SVNRevision.HEAD` object, checked by identity with `==`, it returns null
     * instead.
     */
    public final static Long currentRevision(ClientFactory clientFactory, WorkingCopyRoot pathResolver, 
            RepositoryPath path) throws SVNException {
        SVNWCClient client = clientFactory.createWCClient(null);
		SVNInfo info = client.doInfo(pathResolver.toFile(path), SVNRevision.WORKING);
        SVNRevision baseRevision = info.getRevision() ;

        if (baseRevision == SVNRevision.HEAD) {
            return null;
        }

        return new Long(baseRevision.getNumber());
    }

    private final NodeLocator locator;
    private final NodeSnapshot options;
    private final OperationCallback logger;
    private final StatusSink listener;

    public RevisionSyncOperation(NodeLocator locator, NodeSnapshot options, OperationCallback logger,
                                 StatusSink handler) {
        this.locator = locator;
        this.options = options;
        this.logger = logger;
        this.listener = handler;
    }

    public final void execute(WorkingCopyRoot pathResolver, ClientFactory clientFactory,
                          EventHandlerFactory handlerFactory, PendingChangeSet writableList,
                          ProgressListener2 listener, CancelToken cancellationToken) throws SVNException, ProfileException {
        RepositoryLocation2 url = pathResolver.getUrl(locator);
        RepositoryLocation2 rootUrl = pathResolver.getUrl(SvnStatusUtil.findWorkingRoot(pathResolver,
                clientFactory, locator));

        // For example, a recursive option logs from the working copy root rather than from the
        // selected node.
        RepositoryLocation2 logTarget = options.isRecursive ? rootUrl : url;

        Long baseRevision = currentRevision(clientFactory, pathResolver, locator);

        // `this.listener` is the StatusSink field; the `listener` in the next line is the method's
        // ProgressListener2 parameter, which shadows that field.
        LogCommand2 operation = new LogCommand2(pathResolver.getUrl(locator), logTarget, rootUrl,
                baseRevision, options, logger, clientFactory, this.listener);

        operation.execute(clientFactory, listener, cancellationToken);
    }
}
