package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Tree node collecting log entries for a key, with child nodes per sub-key.
 */
public final class LogNode {

  public static LogNode createRoot() {
    return new LogNode(null);
  }

  private LogNode(PathKey _key) {
    owner = _key;
    entries = new ArrayList();
    recent = new ArrayList();
    children = new ArrayList();
  }

  /**
   * Returns the entries added since the previous call and empties that buffer. Unlike entries,
   * recent has no cap of 100.
   */
  public final synchronized List takeNewEntries() {
    ArrayList result = new ArrayList(recent);
    recent.clear();
    return result;
  }

  public final synchronized List getChildren() {
    return Collections.unmodifiableList(children);
  }

  public final synchronized List getEntries() {
    return Collections.unmodifiableList(entries);
  }

  /**
   * True when this node's key or any descendant's key is recursive. A node's own entries are not
   * checked.
   */
  public final synchronized boolean hasChanges() {
    if (owner != null && owner.recursive) {
      return true;
    }

    for (Iterator i = children.iterator(); i.hasNext();) {
      LogNode cur = (LogNode) i.next();
      if (cur.hasChanges()) {
        return true;
      }
    }

    return false;
  }

  public final synchronized int getEntryCount() {
    return entries.size();
  }

  public final PathKey owner;

  private final List entries;

  private final List recent;

  private final List children;

  public int changeCount;

  public final synchronized void addEntry(ActionType action, MergeStatus mergeStatus, RepositoryPath path,
      String message) {
    ++changeCount;

    RequestContext item = new RequestContext(action, mergeStatus, path, message);

    // We keep at most 100 entries, trimming the oldest from the start of the list
    entries.add(item);
    while (entries.size() > 100) {
      entries.remove(0);
    }

    // Cache entry until after the next pass
    recent.add(item);
  }

  /**
   * Linear search by key equality. A missing key creates and attaches a new child.
   */
  public final synchronized LogNode getOrCreateChild(PathKey key) {
    // Search for an existing node...
    for (Iterator i = children.iterator(); i.hasNext();) {
      LogNode cur = (LogNode) i.next();
      if (cur.owner.equals(key)) {
        return cur;
      }
    }

    // Create a new node...
    LogNode child = new LogNode(key);
    children.add(child);
    return child;
  }
}
