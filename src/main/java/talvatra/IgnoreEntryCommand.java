/*
 * Adds one status node at a time to the ignore list and records its path in the pending change
 * set. The base operation receives the node list and the "Ignoring {0}" message.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class IgnoreEntryCommand extends EntryOperation {
    private final String ignorePattern;

    public IgnoreEntryCommand(List nodes, String ignorePattern) {
        super(nodes, "Ignoring {0}");
        this.ignorePattern = ignorePattern;
    }

    public void process(ChangeEntry2 context, WorkingCopyRoot pathResolver, ClientFactory workingCopy, EventHandlerFactory options, PendingChangeSet collector, ProgressListener2 progressListener) throws SVNException {
        // The context must be a CommandTarget, and any other ChangeEntry2 fails the cast.
        StatusTreeNode node = ((CommandTarget) context).node;
        // Without an explicit pattern, the entry's name is the pattern. The node's path is
        // reported afterwards.
        IgnoreOperations.addToIgnoreList(pathResolver, workingCopy, node, ignorePattern != null ? ignorePattern : context.getName(), options, progressListener);
        collector.markTouched(node.path2);
    }
}
