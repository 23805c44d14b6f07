/*
 * Static helpers over the status tree. They find the node for a directory path with a depth-first
 * search and look up an entry inside that node. They turn command targets into paths, files or
 * repository URLs, and map a compare node back to its model and factory. findRoot casts
 * StatusTreeNode values to CommandTarget, so the nodes it walks must be both types.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class NodeUtils {
    public static StatusTreeNode findMatchingNode(StatusTreeNode root, RepoPath dir) {
        // A null relativization skips this whole subtree, and a root result makes this node the
        // match. Otherwise the children are searched in order, and the first hit wins.
        RepoPath part = dir.relativize(root.path2);
        if (part == null) {
            return null;
        }

        if (part.isRoot2()) {
            return root;
        }
        for (StatusTreeNode child : (List<StatusTreeNode>) root.getItems()) {
            StatusTreeNode matching;
            if ((matching = findMatchingNode(child, dir)) != null) {
                return matching;
            }
        }

        return null;
    }

    /**
     * Finds the node for the file's directory, then the entry of that file.
     */
    public static ChangeEntry2 findEntry(StatusTreeNode tree, NodeLocator currentMode) {
        // Requires a parent path, which names the directory node to search under.
        RepoPath path = currentMode.getParent();
        Assertions2.notNull(path);

        StatusTreeNode node = findMatchingNode(tree, path);

        if (node == null) {
            return null;
        }

        for (ChangeEntry2 rev : (List<ChangeEntry2>) node.getChildren()) {
            if (rev.locator.equals(currentMode)) {
                return rev;
            }
        }

        return null;
    }

    public static String stripPrefix(RepositoryPath sn) {
        // Drops the first character of the path, as getRelativePath does.
        return sn.path.substring(1);
    }

    public static List resolveAll(WorkingCopyRoot resolver, Collection resourceNodes) {
        List result = new ArrayList();
        for (CommandTarget svnResourceNode : (Collection<CommandTarget>) resourceNodes) {
            // Produces one file per target, in collection order.
            result.add(resolver.toFile(svnResourceNode.path));
        }

        return result;
    }

    public static StatusTreeNode findRoot(CommandTarget r) {
        // A directory starts from its version's node and a file starts from its parent node. The
        // loop then climbs until it reaches a node with no parent or a switched node.
        StatusTreeNode node = r.isDir() ? ((CommandTarget) r.getVersion()).node : r
            .getParentNode();

        StatusTreeNode current = node;
        while (((CommandTarget) current).node != null && !current.switched) {
            current = ((CommandTarget) current).node;
        }

        return current;
    }

    public static StatusTreeNode findCommonNode(StatusTreeNode entry, Collection nodes) {
        List paths = new ArrayList();
        for (CommandTarget node : (Collection<CommandTarget>) nodes) {
            paths.add(node.path);
        }

        // Finds the common path of all targets, then the tree node at that path.
        RepoPath commonPath = PathUtils.commonPath(paths);
        return findMatchingNode(entry, commonPath);
    }

    public static RepositoryLocation2 resolveNode(StatusTreeNode node, Collection availableNodes,
        WorkingCopyRoot resolver) {
        // An empty collection also takes this branch.
        if (availableNodes.size() != 1) {
            // Several nodes: use the URL of their common node.
            StatusTreeNode commonNode = findCommonNode(node, availableNodes);
            if (commonNode != null) {
                return commonNode.url;
            }
            else {
                return null;
            }
        }

        CommandTarget svnResourceNode = (CommandTarget) availableNodes.iterator().next();
        try {
            // A single null element yields null.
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
            paths.add(rev.locator);
        }

        return paths;
    }

    /**
     * The compare model whose block chain holds the node.
     */
    public static DualEditorModel parentOf(OwnedItem node) {
        return (DualEditorModel) node.owner.owner;
    }

    /**
     * The block kinds of the side whose chain holds the node, or null when it is in no chain.
     */
    public static AbstractNodeFactory factoryOf(OwnedItem node) {
        if (node.owner == null) {
            return null;
        }
        DualEditorModel model = parentOf(node);
        // Any chain other than the left one is treated as the right side.
        TextDocument document = node.owner == model.leftDocument ? model.leftEditor : model.rightEditor;
        return (AbstractNodeFactory) document.context;
    }
}
