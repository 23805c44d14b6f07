package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class IgnoreEntryCommand extends EntryOperation {
    private final String ignorePattern;

    public IgnoreEntryCommand(List nodes, String ignorePattern) {
        super(nodes, "Ignoring {0}");
        this.ignorePattern = ignorePattern;
    }

    public void process(CommandContext context, WorkingCopyRoot pathResolver, WorkingCopy workingCopy, EventHandlerFactory options, ResultSink collector, ProgressListener2 progressListener) throws SVNException {
        // The context must be a CommandTarget, or the cast throws ClassCastException.
        StatusTreeNode node = ((CommandTarget) context).node;
        // Without an explicit pattern, the pattern comes from context.create(). The node's path is
        // reported afterwards.
        IgnoreOperations.addToIgnoreList(pathResolver, workingCopy, node, ignorePattern != null ? ignorePattern : context.create(), options, progressListener);
        collector.add(node.path2);
    }
}
