/*
 * Represents a command's target: a tree node, its repository path, public status fields that
 * callers fill in, and a revision cache. setRevisionInfo fills the cache directly and records
 * whether a non-null cached revision was supplied. After clearCache, getCachedRevision rebuilds
 * the value lazily, taking it from the node only when that last supplied revision was non-null.
 * getValue exposes the node.
 */
package talvatra;

import java.util.Date;

/**
 * A node that is the target of a command, with its path and cached revision information.
 */
public abstract class CommandTarget implements NamedValue {
    public final StatusTreeNode node;
    public final RepositoryPath path;

    public String name;
    public Date date;
    public Date updateDate;
    public boolean flagged;
    public boolean selected;
    public boolean exists;
    public boolean locked;

    /**
     * True while cachedRevision holds an answer that getCachedRevision can return without looking
     * at the node.
     */
    private boolean cacheValid;
    /**
     * Records whether the last setRevisionInfo call received a non-null cached revision. It
     * decides whether a recomputed value comes from the node or is null.
     */
    private boolean hasParentCache;

    private Long cachedRevision;

    public Long revision;
    public String author;
    /** The last author. */
    public String label;
    public Long size;

    public abstract boolean isDir();

    public abstract StatusTreeNode getParentNode();

    public abstract ChangeEntry2 getVersion();

    public abstract RepositoryLocation2 getLocation();

    public CommandTarget(StatusTreeNode node, RepositoryPath path) {
        Assertions2.notNull(path);

        this.node = node;
        this.path = path;
    }

    public final String getName() {
        return path.getName();
    }

    public final String toString() {
        return path.path + "@" + getClass();
    }

    public final String getRelativePath() {
        // Requires a non-empty path and drops its first character, e.g. "/a/b" becomes "a/b".
        return path.path.substring(1);
    }

    public final String getEscapedPath() {
        return PathUtils2.escape(path);
    }

    public final void clearCache() {
        cachedRevision = null;
        cacheValid = false;
    }

    public final Long getCachedRevision() {
        if (!cacheValid) {
            // Without a supplied cached revision the value stays null and is not fetched from the
            // node.
            cachedRevision = hasParentCache ? node.getCachedRevision() : null;
            cacheValid = true;
        }

        return cachedRevision;
    }

    public final void setRevisionInfo(Long cachedRevision, Long revision, String author, Long size) {
        cacheValid = true;
        hasParentCache = cachedRevision != null;

        this.cachedRevision = cachedRevision;

        this.revision = revision;
        this.author = author;
        this.size = size;
    }

    public final Object getValue() {
        return node;
    }
}
