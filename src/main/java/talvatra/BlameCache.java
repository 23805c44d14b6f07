/*
 * Maps repository locations to ItemPair values built from the path relative to baseNode, memoizing
 * each per location so repeated lookups return the same instance; a location outside baseNode
 * raises RepositoryOperationException.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;

public final class BlameCache {
    private final Map cache = new HashMap();
    private final RepositoryLocation2 baseNode;
    private final RepositoryLocation2 branchNode;
    private final RepositoryLocation2 resolver;

    public BlameCache(RepositoryLocation2 ff, RepositoryLocation2 fileSet, RepositoryLocation2 annotation) {
        baseNode = ff;
        this.branchNode = fileSet;
        resolver = annotation;
    }

    public final ItemPair getBlame(RepositoryLocation2 location, boolean animating) throws SVNException {
        RepositoryLocation2 relativePath;
        // When animating, the path is taken relative to branchNode and reattached to resolver's
        // location, so the cache key and the base check use that rebased location.
        if (animating) {
            RepoPath relativePathStr = location.path.relativize(this.branchNode.path);
            relativePath = this.resolver.withPath(relativePathStr);
        } else {
            relativePath = location;
        }

        ItemPair info;
        if ((info = (ItemPair) this.cache.get(relativePath)) == null) {
            RepositoryPath entry;
            // A null relativize result is reported as beyond the log base; nothing is cached, so
            // the same input throws again.
            if ((entry = relativePath.path.relativize(baseNode.path)) == null) {
                throw new RepositoryOperationException(new StringBuffer().append(relativePath).append(" is beyond log base").toString());
            }
            else {
                final NodeLocator location1 = NodeLocator.fromPath(entry.path);
                info = new ItemPair(location1);
                this.cache.put(relativePath, info);
            }
        }
        return info;
    }
}
