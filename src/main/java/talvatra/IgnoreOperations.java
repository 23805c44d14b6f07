package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Adds a pattern to the svn:ignore list of a directory.
 */
public final class IgnoreOperations {
    /**
     * A pattern that the list already holds is not added twice.
     */
    public static void addToIgnoreList(WorkingCopyRoot root, ClientFactory clients, StatusTreeNode directory, String pattern, EventHandlerFactory handlers, ProgressListener2 progress) throws SVNException {
        TextLines patterns = new TextLines(PropertyReader.fetchPropertyValue(directory, "svn:ignore", SVNRevision.WORKING, root, clients, handlers, progress));
        patterns.addLine(pattern);
        PropertySetter.applyToRecord(directory, new SvnProperty("svn:ignore", patterns.toText()), root, clients, handlers, progress);
    }
}
