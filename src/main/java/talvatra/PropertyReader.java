package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Reads one property, or all properties when the name is null, of a single working-copy item at a
 * revision (WORKING or BASE) and hands them as a list of {@link SvnProperty} to a
 * {@link PropertyConsumer}. A named property that is not set is handed on with a null value.
 */
public final class PropertyReader implements BackgroundTask {
    private final CommandTarget item;
    private final String name;
    private final SVNRevision revision;
    private final PropertyConsumer consumer;

    public static PropertyReader forWorking(CommandTarget item, String name, PropertyConsumer consumer) {
        return new PropertyReader(item, name, SVNRevision.WORKING, consumer);
    }

    public PropertyReader(CommandTarget item, String name, SVNRevision revision, PropertyConsumer consumer) {
        Assertions2.notNull(item);
        Assertions2.notNull(revision);
        Assertions2.notNull(consumer);
        this.item = item;
        this.name = name;
        this.revision = revision;
        this.consumer = consumer;
    }

    /**
     * The value of the named property at the revision, or null when it is not set.
     */
    public static String fetchPropertyValue(CommandTarget record, String name, SVNRevision revision, WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, ProgressListener2 progress) throws SVNException {
        List properties = read(record, name, revision, root, clients, handlers, progress);
        return properties.isEmpty() ? null : ((SvnProperty) properties.get(0)).value;
    }

    public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, PendingChangeSet changes, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        List properties = read(item, name, revision, root, clients, handlers, progress);
        if (name != null && properties.isEmpty()) {
            properties.add(new SvnProperty(name, null));
        }
        consumer.onSelected(item, properties);
    }

    private static List read(CommandTarget item, String name, SVNRevision revision, WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, ProgressListener2 progress) throws SVNException {
        final List properties = new ArrayList();
        SVNWCClient client = clients.createWCClient(handlers.createHandler(progress, false));
        client.doGetProperty(root.toFile(item.path), name, SVNRevision.UNDEFINED, revision, SVNDepth.EMPTY, new ISVNPropertyHandler() {
            public void handleProperty(File path, SVNPropertyData property) {
                properties.add(new SvnProperty(property.getName(), SVNPropertyValue.getPropertyAsString(property.getValue())));
            }

            public void handleProperty(SVNURL url, SVNPropertyData property) {
            }

            public void handleProperty(long revision, SVNPropertyData property) {
            }
        }, null);
        return properties;
    }
}
