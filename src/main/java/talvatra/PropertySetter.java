/*
 * Runs as a background task over a collection of targets. For each target it reads the
 * working-copy value of one SVN property and asks the subclass's computeValue for the new value.
 * It writes that value through SVNWCClient.doSetProperty and marks the affected path in the
 * PendingChangeSet. Progress is reported per target through ProgressIterator2. applyToRecord
 * writes a given SvnProperty on one record non-recursively, skipping both computeValue and the
 * change set.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public abstract class PropertySetter implements BackgroundTask {
    private final String propertyName;
    private final Collection targets;
    private final boolean recursive;

    /**
     * Receives the current working value of the property and returns the value to write.
     */
    public abstract String computeValue(String currentValue);

    public static void applyToRecord(CommandTarget record, SvnProperty property, WorkingCopyRoot filesystem, ClientFactory workingCopy, EventHandlerFactory operationOptions, ProgressListener2 progressListener) throws SVNException {
        PropertySetter.setSvnProperty(record, property.name, property.value, false, filesystem, workingCopy, operationOptions, progressListener);
    }

    public PropertySetter(Collection targets, String propertyName, boolean recursive) {
        Assertions2.notNull(targets);
        Assertions2.notNull(propertyName);

        this.targets = targets;
        this.propertyName = propertyName;
        this.recursive = recursive;
    }

    public final void execute(WorkingCopyRoot filesystem, ClientFactory workingCopy, EventHandlerFactory operationOptions, PendingChangeSet pendingChangeSet, ProgressListener2 progressListener, CancelToken cancelToken) throws SVNException {
        // Targets are handled in collection order, each using the recursion flag fixed in the
        // constructor.
        Iterator iter = new ProgressIterator2(this.targets, progressListener);
        while (iter.hasNext()) {
            CommandTarget record = (CommandTarget) iter.next();
            this.applyToItem(filesystem, workingCopy, operationOptions, record, this.recursive, pendingChangeSet, progressListener);
        }
    }

    private void applyToItem(WorkingCopyRoot filesystem, ClientFactory workingCopy, EventHandlerFactory operationOptions, CommandTarget record, boolean recursive, PendingChangeSet pendingChangeSet, ProgressListener2 progressListener) throws SVNException {
        String currentValue = PropertyReader.fetchPropertyValue(record, this.propertyName, SVNRevision.WORKING, filesystem, workingCopy, operationOptions, progressListener);
        String newValue = this.computeValue(currentValue);
        // A non-recursive write is skipped when the value is unchanged by a null-safe comparison.
        // Recursive writes always run, because the comparison only sees the target's own value.
        if (!recursive && Comparisons.equalsNullSafe(currentValue, newValue)) {
            return;
        }
        PropertySetter.setSvnProperty(record, this.propertyName, newValue, recursive, filesystem, workingCopy, operationOptions, progressListener);
        // Directories are marked touched at their node's path2. Files are marked added after a
        // recursive write and touched after a non-recursive one.
        if (record.isDir()) {
            pendingChangeSet.markTouched(record.node.path2);
        } else {
            RepoPath target = ((StatusTreeNode) record).path2;
            if (recursive) {
                pendingChangeSet.markAdded(target);
            } else {
                pendingChangeSet.markTouched(target);
            }
        }
    }

    private static void setSvnProperty(CommandTarget record, String propertyName, String propertyValue, boolean recursive, WorkingCopyRoot filesystem, ClientFactory workingCopy, EventHandlerFactory operationOptions, ProgressListener2 progressListener) throws SVNException {
        // The record path is resolved against the working-copy root.
        File target = filesystem.toFile(record.path);

        LOG.debug("Settings property of " + target.getAbsolutePath() + " with '" + propertyName + "' to '" + propertyValue + "' (recursive=" + recursive + ")");

        ISVNEventHandler handler = operationOptions.createHandler(progressListener, false);
        SVNWCClient wcClient = workingCopy.createWCClient(handler);
        // Force is off; recursion follows the caller (not recursive: the target alone). Results go
        // to the handler through the forwarder.
        wcClient.doSetProperty(target, propertyName, SVNPropertyValue.create(propertyValue), false, recursive ? SVNDepth.INFINITY : SVNDepth.EMPTY, new PropertyEventForwarder(filesystem.root, handler), null);
    }
}
