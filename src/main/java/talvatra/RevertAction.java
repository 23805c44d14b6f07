/*
 * Reverts one working-copy item through SVNKit's working-copy client, recursing if asked to, and
 * routes notifications to the given progress listener.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class RevertAction extends SingleItemProcessor {
	private final boolean recurse;

	public RevertAction(StatusTreeNode path, boolean recurse) {
		super(path, "Reverting {0}");
		this.recurse = recurse;
	}

	public void processItem(StatusTreeNode item, WorkingCopyRoot file, ClientFactory clientManager,
							EventHandlerFactory eventHandlerFactory, PendingChangeSet root1, ProgressListener2 progressListener) throws SVNException {
		log.debug("Revert " + item.getRelativePath() + " (recurse=" + recurse + ")");
		// The handler from the factory receives SVNKit events for this revert, and the item's path
		// is resolved against the working-copy root.
		SVNWCClient client = clientManager.createWCClient(eventHandlerFactory.createHandler(progressListener, false));
		client.doRevert(file.toFile(item.path2), recurse);
	}

}
