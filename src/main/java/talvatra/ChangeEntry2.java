package talvatra;

import java.util.Date;

/**
 * A file in the status tree: its local state, lock, times and the properties read in a recursive
 * scan. Its parent directory is node.
 */
public final class ChangeEntry2 extends CommandTarget implements EditorMarker {
    public final NodeLocator locator;
    public StatusKind kind;
    public LockStatus lockStatus = LockStatus.NONE;
    public RemoteChangeStatus remoteStatus;
    /** svn:entry:text-time; null without entry properties. */
    public Date textTime;
    /** The file's modification time; null when it is missing. */
    public Date fileTime;
    /** Properties of the file, or null when they were not read. */
    public OptionsHolder options;

    public ChangeEntry2(StatusTreeNode node, NodeLocator locator) {
        super(node, locator);
        this.locator = locator;
    }

    /**
     * True for file entries; StatusTreeNode answers false. Callers use it to tell files from
     * directories.
     */
    public final boolean isDir() {
        return true;
    }

    public final StatusTreeNode getParentNode() {
        return node;
    }

    public final ChangeEntry2 getVersion() {
        return this;
    }

    /**
     * The URL of the parent directory plus the name, or null while the parent has none.
     */
    public final RepositoryLocation2 getLocation() {
        RepositoryLocation2 parent = node != null ? node.getLocation() : null;
        return parent != null ? parent.withPath(NodeLocator.locate(RepoPath.ROOT, getName())) : null;
    }

    public final LockStatus getLockStatus() {
        return lockStatus;
    }
}
