/*
 * Tree node for a log source that keeps one child per LogNode, ordered by owner index, plus entry
 * rows. addEntry puts the newest StatusRenderer first and trims entries beyond the source's entry
 * count from the end. It appends a PlaceholderItem when the source has more changes than entries,
 * and expands the node on its first entry only.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public abstract class RevisionTreeNode3 extends LabeledTreeNode {
  public final LogNode baseSource;
  private final Map childrenByKey;
  public LogNode overrideSource;
  private int entryCount;
  private boolean initialized;

  public RevisionTreeNode3(LogNode source) {
    this.baseSource = source;
    this.childrenByKey = new HashMap();
    this.initialized = true;
  }

  public final RevisionTreeNode3 getChildFor(LogNode source) {
    RevisionTreeNode3 child = (RevisionTreeNode3)this.childrenByKey.get(source);

    if (child == null) {
      child = new ChangeSummaryLabel(source);
      int i = 0;
      while (i < this.childrenByKey.size()) {
        RevisionTreeNode3 next = (RevisionTreeNode3)getChildAt(i);

        // Inserts before the first child whose owner index compares greater, so children with
        // equal indexes keep their arrival order.
        if (Comparisons.compareNullSafe(next.baseSource.owner.index, source.owner.index) > 0) {
          break;
        }

        i++;
      }

      insertChild(i, child);
      this.childrenByKey.put(source, child);
    }

    return child;
  }

  public final void addEntry(RequestContext context) {
    insertChild(0, new StatusRenderer(context));
    this.entryCount += 1;

    // The override source, when set, decides how many entries to keep.
    LogNode source = this.overrideSource != null ? this.overrideSource : this.baseSource;
    while (this.entryCount > source.getEntryCount()) {
      // With 4 entries and a limit of 3, for example, the last entry row is removed, stepping over
      // a trailing placeholder.
      Object child = (ExpandableTreeNode)getChildAt(getChildCount() - 1);

      if ((child instanceof PlaceholderItem)) {
        child = (ExpandableTreeNode)getChildAt(getChildCount() - 2);
      }

      Assertions2.isTrue(child instanceof StatusRenderer);
      removeChild((ExpandableTreeNode)child);

      this.entryCount -= 1;
    }

    if ((source.changeCount > source.getEntryCount()) && (!(getChildAt(getChildCount() - 1) instanceof PlaceholderItem))) {
      insertChild(getChildCount(), new PlaceholderItem());
    }

    if (this.initialized) {
      expand();
      this.initialized = false;
    }

    nodeChanged();
  }

  public final void clearChildren() {
    removeNode();
    // Clearing the map makes getChildFor create fresh children afterwards.
    this.childrenByKey.clear();
  }
}
