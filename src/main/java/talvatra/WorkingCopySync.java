package talvatra;

import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNException;

/**
 * Sets (or, with a null value, deletes) the given properties (SvnProperty) on one item.
 */
public final class WorkingCopySync implements BackgroundTask {
    private final CommandTarget target;
    private final Collection properties;

    public WorkingCopySync(CommandTarget target, Collection properties) {
        Assertions2.notNull(target);
        Assertions2.notNull(properties);
        this.target = target;
        this.properties = properties;
    }

    public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, PendingChangeSet changes, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        for (Iterator i = properties.iterator(); i.hasNext();) {
            PropertySetter.applyToRecord(target, (SvnProperty) i.next(), root, clients, handlers, progress);
        }
        // A file (isDir() is true for file entries) marks its directory, a directory itself.
        changes.markTouched(target.isDir() ? target.node.path2 : ((StatusTreeNode) target).path2);
    }
}
