package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChangeTableBuilder {

  /**
   * Builds one row per accepted log entry, in the reverse of FileEntryComparator order.
   */
  public static List buildRows(List entries, RepositoryLocation2 selectedUrl, RepositoryLayout layout,
      NodeFilter2 filter) {
    // Sort entries, then reverse their order
    List sorted = new ArrayList(entries);
    Collections.sort(sorted, new FileEntryComparator());
    Collections.reverse(sorted);

    List rows = new ArrayList();

    NodeMapper mapper = new NodeMapper(selectedUrl, layout);

    for (Iterator i = sorted.iterator(); i.hasNext();) {
      ChangeLogEntry cur = (ChangeLogEntry) i.next();

      // Rejected entries are still processed, so the mapper follows the tracked node through every
      // revision. They just produce no row.
      boolean accepted = filter.accepts(cur);

      List diffs = cur.getChanges();

      // Describes all changes
      PathRevisionCache changedNodes = new PathRevisionCache(diffs);

      // Without a location, an entry gets no root and no tree, but still a row if accepted.
      RepositoryLocation2 minLocation = RevisionRange.unionRevisions(diffs, false);

      BranchLocation root = null;
      ChangeNode rootNode = null;

      if (minLocation != null) {
        root = NodeMapper.findEntry(minLocation, layout);

        // Calculate the node corresponding to our selected URL to track in this round...
        RepositoryLocation2 nodeUrl = mapper.resolveNode(minLocation);
        long revision = cur.revision;

        // Convert the list of change items into a tree.

        rootNode = buildTree(diffs, nodeUrl, revision, changedNodes);

        // Register the node we're tracking in this round in the mapper
        {
          // We need to know the deletion/addition/modification state of our node
          PathRevision nodeEntry = new PathRevisionCache(cur.getChanges()).lookupEntry(nodeUrl);
          // Null is passed when this revision has no entry for nodeUrl.
          mapper.setNode(nodeUrl, nodeEntry != null ? nodeEntry.path : null);
        }
      }

      if (accepted) {
        rows.add(new ChangeEntry(root, cur.author, cur.date, cur.message, cur.revision, diffs.size(), rootNode));
      }
    }

    return rows;
  }

  // Creates a tree from the given list. Entries outside the reference path are skipped.
  private static ChangeNode buildTree(List diffs, RepositoryLocation2 referencePath, long referenceRevision,
      PathRevisionCache changedNodes) {
    // Changes outside referencePath are dropped here.
    BidirectionalMap changesByPath = indexEntries(diffs, referencePath);

    // Nodes created so far, by path
    Map pathsToNodes = new HashMap();

    for (Iterator i = changesByPath.values().iterator(); i.hasNext();) {
      RevisionRange curItem = (RevisionRange) i.next();

      // All entries in the list belong to a path in the path index
      RepoPath curPath = (RepoPath) changesByPath.getKeyByValue(curItem);
      Assertions2.notNull(curPath);

      // Non-directory changes become entries of their parent node. Directories and the root become
      // nodes themselves.
      if (curItem.info != ScanKind.DIRECTORY && !curPath.isRoot2()) {
        // Build change node for file entry...
        ChangeNode parent = buildNode(pathsToNodes, curPath.getParent(), changesByPath, referencePath, referenceRevision, changedNodes);

        RevisionRange2 nodeChange = RevisionRange2.create(parent, NodeLocator.locate(curPath.getParent(), curPath.getName()),
            curItem.source, curItem.startRevision, curItem.startOffset, changedNodes.resolveTarget(curItem.startRevision),
            changedNodes.resolveRevision(curItem.startRevision));

        parent.addEntry(nodeChange);
      } else {
        buildNode(pathsToNodes, curPath, changesByPath, referencePath, referenceRevision, changedNodes);
      }
    }

    // Find root of tree!
    return (ChangeNode) pathsToNodes.get(RepoPath.ROOT);
  }

  // Recursively build the change node for the given path
  private static ChangeNode buildNode(Map pathsToNodes, RepoPath curPath, Map changesByPath, RepositoryLocation2 referencePath, long referenceRevision,
      PathRevisionCache changedNodes) {
    // Nodes are memoized per path, so each one is created and attached to its parent once.
    ChangeNode node = (ChangeNode) pathsToNodes.get(curPath);
    if (node != null) {
      return node;
    }

    RevisionRange changeItem = (RevisionRange) changesByPath.get(curPath);

    // Retrieve the revision this node was last changed in
    long nodeRevision = (changeItem != null ? changeItem.startOffset : referenceRevision);

    // The repository location for which this node determines the change state
    RepositoryLocation2 nodeUrl = (changeItem != null ? changeItem.startRevision : referencePath.withPath(curPath));

    RepositoryLocation2 nodeTarget = changedNodes.resolveTarget(nodeUrl);
    long nodeTargetRevision = changedNodes.resolveRevision(nodeUrl);

    if (curPath.isRoot2()) {
      // We reached the root of the tree...
      ChangeType2 nodeChange = (changeItem != null ? changeItem.source : null);
      node = ChangeNode.create(nodeChange, nodeUrl, nodeRevision, nodeTarget, nodeTargetRevision);
      pathsToNodes.put(curPath, node);
      return node;
    } else {
      // Find parent node, create its child nodes recursively...
      ChangeNode parent = buildNode(pathsToNodes, curPath.getParent(), changesByPath, referencePath, referenceRevision, changedNodes);

      if (changeItem != null) {
        node = ChangeNode.create(parent, curPath, changeItem.source, changeItem.startRevision, changeItem.startOffset, nodeTarget, nodeTargetRevision);
      } else {
        node = ChangeNode.create(parent, curPath, referencePath, referenceRevision);
      }

      pathsToNodes.put(curPath, node);
      parent.addChild(node);

      return node;
    }
  }

  // Creates a bidirectional map keeping the path-to-change mapping.
  private static BidirectionalMap indexEntries(List diffs, RepositoryLocation2 referencePath) {
    BidirectionalMap changesByPath = new BidirectionalMap();

    for (Iterator i = diffs.iterator(); i.hasNext();) {
      RevisionRange curItem = (RevisionRange) i.next();

      // First, resolve destination path to referencePath
      RepoPath curPath = curItem.startRevision.path.relativize(referencePath.path);
      if (curPath == null) {
        // Can only display nodes contained in reference path
        continue;
      }

      changesByPath.put(curPath, curItem);
    }

    return changesByPath;
  }
}
