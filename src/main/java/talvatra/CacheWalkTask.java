/*
 * Scans one node of the cached repository tree, then walks down one child per level toward a
 * destination and scans each child in turn. The static factory turns the destination into the path
 * to descend toward and builds a TreePathSelector as the finish callback. `execute` loops: it
 * scans the current node with the scanner, then asks `nextNode` for the child to scan next. The
 * walk stops when no child matches or no path was given. The finish callback runs once after the
 * loop, whether the scans complete or throw.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * Scans a node of the cached repository tree and then, level by level, the child nodes
 * lying on the given path.
 */
public final class CacheWalkTask extends RepositoryTask {
    private final RepoPath path;
    private final PathNode node;
    private final Long revision;
    private final Runnable onFinish;
    private final RepositoryScanner updater;

    public static CacheWalkTask create(final PathNode node,
            Long revision,
            RepositoryPath destination,
            ClientFactory clientFactory,
            StatusSink statusHandler,
            final TreeTablePanel tree) {
        RevisionSelection selection = (RevisionSelection) TreeNodes.findRootNode(node);
        Runnable onFinish = new TreePathSelector(selection, tree, null, destination);

        // Stays null when no destination is given, so `execute` scans only the starting node.
        RepoPath remainingPath = null;

        if (destination != null) {
            // A root destination is used as-is. Otherwise its parent is used, so the walk stops at
            // the directory that contains the destination rather than at the destination itself.
            if (destination.isRoot()) {
                remainingPath = (RepoPath) destination;
            } else {
                remainingPath = destination.getParent();
            }
        }

        return new CacheWalkTask(node, remainingPath, revision, clientFactory, statusHandler,
                onFinish);
    }

    private CacheWalkTask(PathNode node,
            RepoPath path,
            Long revision,
            ClientFactory clientFactory,
            StatusSink statusHandler,
            Runnable onFinish) {
        super(clientFactory, statusHandler);

        // One scanner is built from the starting node and reused for every level of the walk.
        this.updater = RepositoryScanner.create(node);
        this.node = node;
        this.path = path;
        this.revision = revision;
        this.onFinish = onFinish;
    }

    public final void execute(ClientFactory clientFactory,
            ProgressListener2 progressHandler,
            CancelToken cancellationToken)
            throws SVNException, ProfileException {
        try {
            PathNode currentNode = node;

            while (currentNode != null) {
                updater.scan(revision,
                        Collections.singleton(currentNode),
                        clientFactory.authManager,
                        progressHandler,
                        cancellationToken);

                currentNode = nextNode(currentNode, path);
            }
        } finally {
            if (onFinish != null) {
                onFinish.run();
            }
        }
    }

    /**
     * Returns the first child, in the order of the children view, for which
     * `path.relativize(childPath)` gives a non-null result. A null path or no matching child
     * returns null, which ends the loop in `execute`.
     */
    private static PathNode nextNode(PathNode parent, RepoPath path) {
        if (path == null) {
            return null;
        }

        for (Iterator it = parent.getChildrenView().iterator(); it.hasNext();) {
            PathNode child = (PathNode) it.next();
            RepoPath childPath = child.getPath();

            if (path.relativize(childPath) != null) {
                return child;
            }
        }

        return null;
    }
}
