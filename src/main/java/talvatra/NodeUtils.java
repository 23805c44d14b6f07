package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class NodeUtils {
    /**
     * Depth-first search. relativize yields null when dir is outside the node's path and the root
     * when they are equal. The first match found wins.
     */
    public static TargetEntry findMatchingNode(TargetEntry root, Directory dir) {
        Directory part = dir.relativize(root.path2);
        if (part == null) {
            return null;
        }

        if (part.isRoot2()) {
            return root;
        }
        for (TargetEntry child : (List<TargetEntry>) root.getItems()) {
            TargetEntry matching;
            if ((matching = findMatchingNode(child, dir)) != null) {
                return matching;
            }
        }

        return null;
    }

    /**
     * Finds the node for the mode's directory, then the entry whose context equals the mode.
     */
    public static ChangeEntry2 findEntry(TargetEntry tree, ViewContext currentMode) {
        Directory path = currentMode.getDirectory();
        Assert2.notNull(path);

        TargetEntry node = findMatchingNode(tree, path);

        if (node == null) {
            return null;
        }

        for (ChangeEntry2 rev : (List<ChangeEntry2>) node.getEntries()) {
            if (rev.context.equals(currentMode)) {
                return rev;
            }
        }

        return null;
    }

    /**
     * Drops the first character of the path, so the path must not be empty.
     */
    public static String stripPrefix(ItemSelection sn) {
        return sn.path.substring(1);
    }

    public static List resolveAll(PathResolver resolver, Collection resourceNodes) {
        List result = new ArrayList();
        for (CommandTarget svnResourceNode : (Collection<CommandTarget>) resourceNodes) {
            result.add(resolver.toFile(svnResourceNode.path));
        }

        return result;
    }

    /**
     * Directories start from their version's node, other targets from their parent. The loop
     * climbs until it reaches a switched entry or one with no node above it. Every entry visited
     * must be a CommandTarget.
     */
    public static TargetEntry findRoot(CommandTarget r) {
        TargetEntry node = r.isDir() ? ((CommandTarget) r.getVersion()).node : r
            .getParentNode();

        TargetEntry current = node;
        while (((CommandTarget) current).node != null && !current.switched) {
            current = ((CommandTarget) current).node;
        }

        return current;
    }

    public static TargetEntry findCommonNode(TargetEntry entry, Collection nodes) {
        List paths = new ArrayList();
        for (CommandTarget node : (Collection<CommandTarget>) nodes) {
            paths.add(node.path);
        }

        Directory commonPath = PathUtils.commonPath(paths);
        return findMatchingNode(entry, commonPath);
    }

    public static RepositoryLocation resolveNode(TargetEntry node, Collection availableNodes,
        PathResolver resolver) {
        // Both zero and several nodes take the common-path route.
        if (availableNodes.size() != 1) {
            // Several nodes: use the URL of their common node.
            TargetEntry commonNode = findCommonNode(node, availableNodes);
            if (commonNode != null) {
                return commonNode.url;
            }
            else {
                return null;
            }
        }

        CommandTarget svnResourceNode = (CommandTarget) availableNodes.iterator().next();
        try {
            // A null element, or an SVNException from the resolver, gives null.
            if (svnResourceNode != null) {
                return resolver.getUrl(svnResourceNode.path);
            }
            return null;
        }
        catch (SVNException e) {
            // ignore
            return null;
        }
    }

    public static List collectNodes(Collection selection) {
        List paths = new ArrayList();
        for (CommandTarget commandNode : (Collection<CommandTarget>) selection) {
            paths.add(commandNode.path);
        }
        return paths;
    }

    public static List collectPaths(Collection revisions) {
        List paths = new ArrayList();
        for (ChangeEntry2 rev : (Collection<ChangeEntry2>) revisions) {
            paths.add(rev.context);
        }

        return paths;
    }
}
