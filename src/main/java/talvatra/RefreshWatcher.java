/*
 * Singleton file watcher that turns file-system changes under working copies into paths to rescan.
 * It registers itself as the StatusScanner's listener at construction. cancelPath adds watches for
 * a path, plus its admin directory when the watch is not recursive. collectCancellations takes the
 * changed files gathered for a working copy, clears them and walks the status tree for each one,
 * marking paths in a PendingChangeSet as added or touched. Both collect methods do nothing when
 * native watching is unavailable.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public final class RefreshWatcher extends FileWatcherRegistry
{
    private static final MessageLog log = LogProvider.getLogger("su.refresh.filewatcher");
    /**
     * Created eagerly when the class loads; the constructor registers this instance with
     * StatusScanner.
     */
    private static final RefreshWatcher instance = new RefreshWatcher();
    private static final RepoPath ignoredPath = RepoPath.fromPath(SvnStatusUtil.ADMIN_DIR_NAME);
    private static final RepoPath unversionedPath = RepoPath.fromPath(SvnStatusUtil.ENTRIES_PATH);

    public static RefreshWatcher getInstance()
    {
        return instance;
    }

    private RefreshWatcher()
    {
        super(new PathFilter());

        StatusScanner.setListener(this);
    }

    public final synchronized void collectCancelled(FileStatusInfo info, PendingChangeSet changes)
    {
        if (!isNativeAvailable())
            return;

        File file = info.file;
        // Read before clearPath, so the changes gathered since the last collection remain
        // available for the walk below.
        final Set changedFiles = getChangedFiles(file);

        clearPath(file);

        // Without a status tree or without recorded changes, the cleared changes are dropped and
        // nothing is marked.
        if (info.node == null)
            return;

        if (changedFiles == null)
            return;

        for (Iterator it = changedFiles.iterator(); it.hasNext();)
        {
            SelectableItem3 selectable = (SelectableItem3)it.next();

            scheduleAncestors(info, selectable, changes);
        }
    }

    public final void cancelPath(FileStatusInfo info, RepoPath path, boolean recursive)
    {
        RepoPath adminPath = RepoPath.resolvePath(path, SvnStatusUtil.ADMIN_DIR_NAME);
        File file;

        if (log.isTraceEnabled())
        {
            log.trace("Cancelled " + path + " " + (recursive ? "recursively" : ""));
            log.trace("Cancelled " + adminPath + " recursively");
        }

        file = info.file;

        addWatch(file, path, recursive);
        // A non-recursive watch on a path also watches the admin directory resolved under that
        // path, and that second watch is recursive.
        if (!recursive)
            addWatch(file, adminPath, true);

        if (log.isTraceEnabled())
            log.trace("Keeping " + getChangedFiles(file));
    }

    public final synchronized PendingChangeSet collectCancellations(FileStatusInfo info)
    {
        // Returns null instead of an empty change set when native watching is unavailable, so
        // callers must check for null.
        if (!isNativeAvailable())
            return null;

        PendingChangeSet changes = new PendingChangeSet();

        collectCancelled(info, changes);

        return changes;
    }

    public final void cancelFile(FileStatusInfo file)
    {
        register(file.file);
    }

    public final void unwatchFile(FileStatusInfo file)
    {
        deregister(file.file);
    }

    // Walks down the status tree along the components of the item's path.
    private static void scheduleAncestors(FileStatusInfo status, SelectableItem3 item, PendingChangeSet changes)
    {
        // Each round strips the top component from the item's remaining path and descends into the
        // child of that name. The walk stops where the path runs out, where the node is
        // unversioned, where the path lies under the admin directory, or where no child matches.
        RepoPath path = item.target;
        StatusTreeNode node = status.node;
        StatusTreeNode child;

        do
        {
            FileStatus basic = node.status;

            // For ignored, nested-root and obstructed nodes the walk stops, unless the remaining
            // path is the root and the node has a parent node; in that case the parent is touched
            // and the checks below continue.
            if (basic == FileStatus.ignored || basic == FileStatus.nestedRoot || basic == FileStatus.obstructed)
            {
                if (!path.isRoot2() || ((CommandTarget)node).node == null)
                    return;

                scheduleBase(changes, ((CommandTarget)node).node.path2, item.target, false);
            }

            if (path.isRoot2())
            {
                // The walk has reached the item itself: an unselected item marks the node added, a
                // selected one only marks it touched.
                scheduleBase(changes, node.path2, item.target, !item.selected);

                return;
            }
            else if (basic == FileStatus.unversioned)
            {
                // Nothing below an unversioned node is tracked, so the whole node is marked added.
                scheduleBase(changes, node.path2, item.target, true);

                return;
            }
            else if (path.relativize(ignoredPath) != null)
            {
                if (path.equals(unversionedPath))
                {
                    if (!changes.isMarked(node.path2, false, true))
                        scheduleBase(changes, node.path2, item.target, false);
                }

                return;
            }

            child = findChild(node, path.getTopComponent().getName());
            // A component with no matching child touches this node and marks the child's path
            // added, so the new child is picked up by the next scan.
            if (child == null)
            {
                scheduleBase(changes, node.path2, item.target, false);
                scheduleBase(changes, RepoPath.resolvePath(node.path2, path.getTopComponent().getName()),
                    item.target, true);

                return;
            }

            path = path.relativize(path.getTopComponent());
            node = child;
        }
        while (true);
    }

    private static StatusTreeNode findChild(StatusTreeNode node, String childName)
    {
        for (Iterator it = node.getItems().iterator(); it.hasNext();)
        {
            StatusTreeNode candidate = (StatusTreeNode)it.next();

            if (candidate.getName().equals(childName))
                return candidate;
        }

        return null;
    }

    private static void scheduleBase(PendingChangeSet changes, RepoPath path, RepoPath base, boolean schedule)
    {
        if (log.isTraceEnabled())
        {
            log.trace("Scheduled " + path + " as base of " + base + " (" + schedule + ")");
        }

        // A true schedule flag marks the path added, a false one only touched.
        if (schedule)
            changes.markAdded(path);
        else
            changes.markTouched(path);
    }
}
