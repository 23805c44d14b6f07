/*
 * Runs in the background: resolves an entry's repository URL and its current working-copy
 * revision, then blames that URL at that revision with a progress handler that can be cancelled.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Annotates the working-copy file of an entry at its base revision and opens the result window.
 */
public final class AnnotateCommand implements BackgroundTask {
    private final ChangeEntry2 entry;
    private final AuthenticationProvider startRevision;
    private final HostFrame frame;

    public AnnotateCommand(ChangeEntry2 entry, AuthenticationProvider startRevision, HostFrame frame) {
        Assertions2.notNull(entry);
        Assertions2.notNull(startRevision);
        this.entry = entry;
        this.startRevision = startRevision;
        this.frame = frame;
    }

    public final void execute(WorkingCopyRoot pathResolver, ClientFactory clientFactory,
                              EventHandlerFactory handlerFactory, PendingChangeSet writableList,
                              ProgressListener2 listener, CancelToken cancellationToken) throws SVNException, ProfileException {
        RepositoryLocation2 url = pathResolver.getUrl(entry.locator);
        // The revision comes from the working copy through pathResolver, giving the base revision
        // that the annotation is made at.
        Long baseRevision = RevisionSyncOperation.currentRevision(clientFactory, pathResolver, entry.locator);
        CancellableEventHandler handler = new CancellableEventHandler(listener);
        // With a null token the handler is never registered, so no cancel request reaches it.
        if (cancellationToken != null) {
            cancellationToken.register(handler);
        }
        new BlameCommand(url, baseRevision, new ResolverUrlFormatter(frame.getDocument()), startRevision, clientFactory,
                handler, frame, null).annotate(clientFactory);
    }
}
