/*
 * Adapts log data to a generic tree. nodeFor wraps a domain object in the matching node kind:
 * LogRow in SettingsHolder, LogEntryChanges in LogEntryNode, TreeSet2 in RevisionTreeNode.
 * childrenOf supplies each node's children, containsItem stores a new object into an existing
 * node, and indexOf compares a node against an object to order siblings. Any node or object kind
 * not handled here throws AppRuntimeException.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tree model for log messages.
 */
public final class ChangeTreeModel implements TreeOperations {

  private final DiffSource2 root;

  public ChangeTreeModel(DiffSource2 root) {
    this.root = root;
  }

  /**
   * Revision nodes yield their subtree children followed by their leaves. Log entry nodes yield
   * their entries sorted by SortEntryComparator. Settings nodes have no children.
   */
  public final List childrenOf(TreeNodeBase node) {
    if (this.root == null) {
      return Collections.EMPTY_LIST;
    }

    if (node instanceof RevisionTreeNode) {
      RevisionTreeNode revisionNode;
      TreeSet2 tree;

      revisionNode = (RevisionTreeNode) node;
      tree = revisionNode.revision;
      if (tree == null) {
        return Collections.EMPTY_LIST;
      }

      List list;

      list = new ArrayList();
      list.addAll(tree.getChildren());
      list.addAll(tree.getLeaves());
      return list;
    }

    if (node instanceof LogEntryNode) {
      LogEntryChanges entries;
      ArrayList list;

      entries = ((LogEntryNode) node).entry;
      // Sorts a new ArrayList, so the entry's own list keeps its order.
      Collections.sort(list = new ArrayList(entries.getEntries()), new SortEntryComparator());
      return new ArrayList(list);
    }

    if (node instanceof SettingsHolder) {
      return Collections.EMPTY_LIST;
    }

    throw new AppRuntimeException();
  }

  public final TreeNodeBase nodeFor(Object o) {
    Assertions2.notNull(this.root);

    if (o instanceof LogRow) {
      return new SettingsHolder((LogRow) o);
    }
    if (o instanceof LogEntryChanges) {
      return new LogEntryNode((LogEntryChanges) o);
    }
    if (o instanceof TreeSet2) {
      return new RevisionTreeNode((TreeSet2) o);
    }

    throw new AppRuntimeException();
  }

  /**
   * Despite its name, this writes o into the node and returns true for every handled node kind. It
   * first asserts that o's type matches the node kind.
   */
  public final boolean containsItem(TreeNodeBase node, Object o) {
    if (node instanceof RevisionTreeNode) {
      Assertions2.isTrue(o instanceof TreeSet2);
      ((RevisionTreeNode) node).revision = (TreeSet2) o;
      return true;
    }

    if (node instanceof LogEntryNode) {
      Assertions2.isTrue(o instanceof LogEntryChanges);
      ((LogEntryNode) node).setEntry((LogEntryChanges) o);
      return true;
    }

    if (node instanceof SettingsHolder) {
      Assertions2.isTrue(o instanceof LogRow);
      ((SettingsHolder) node).setSettings((LogRow) o);
      return true;
    }

    throw new AppRuntimeException();
  }

  public final void insertChild(TreeNodeBase parent, int index, TreeNodeBase child) {
    ((TypedNodeListBase) parent).addItemAt(index, (TypedNodeListBase) child);
  }

  public final void moveNode(TreeNodeBase parent, TreeNodeBase newParent) {
    // Only removes the second node from the first node's children; nothing is added anywhere.
    parent.removeChild(newParent);
  }

  /**
   * Returns a comparison result rather than a position. Revision nodes compare by name, null-safe.
   * Log entries compare by revision with the sign negated, so higher revisions order first. A log
   * entry ranks before a LogRow and after anything else. Settings nodes compare paths in reverse
   * against a LogRow and rank after anything else. Text items always rank first.
   */
  public final int indexOf(TreeNodeBase node, Object o) {
    if (node instanceof RevisionTreeNode) {
      if (o instanceof TreeSet2) {
        return Comparisons.compareNullSafe(
          ((RevisionTreeNode) node).revision.name,
          ((TreeSet2) o).name);
      }
      return -1;
    }

    if (node instanceof LogEntryNode) {
      if (o instanceof LogEntryChanges) {
        LogEntryChanges entries;

        entries = (LogEntryChanges) o;
        return -1 * Comparisons.compareLong(((LogEntryNode) node).entry.revision, entries.revision);
      }
      if (o instanceof LogRow) {
        return -1;
      }
      return 1;
    }

    if (node instanceof SettingsHolder) {
      LogRow settings;

      if (o instanceof LogRow) {
        settings = ((SettingsHolder) node).settings;
        return -1 * Comparisons.compareNullSafe(
          ((RepositoryPath) settings.path).path,
          ((RepositoryPath) ((LogRow) o).path).path);
      }
      return 1;
    }

    if (node instanceof TextItem) {
      return -1;
    }

    throw new AppRuntimeException();
  }

}
