/*
 * Most-recent-first list of RecentEntry objects with at most one entry per revision. push removes
 * any entry with the same revision and inserts the new one at the front.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecentItemList {
  private final List entries = new ArrayList();

  /**
   * Copies the elements, so later changes to the given list do not affect this one.
   */
  public final void setEntries(List newEntries) {
    this.entries.clear();
    this.entries.addAll(newEntries);
  }

  public final List getEntries() {
    return Collections.unmodifiableList(this.entries);
  }

  /**
   * True only if the front entry has this revision and is not active.
   */
  public final boolean isTopEntry(int revision) {
    if (this.entries.size() == 0) {
      return false;
    }
    RecentEntry entry = (RecentEntry) this.entries.get(0);
    if (entry.revision != revision) {
      return false;
    }
    return !entry.active;
  }

  public final void push(RecentEntry entry) {
    Assertions2.notNull(entry);

    // remove old entry
    for (Iterator it = this.entries.iterator(); it.hasNext();) {
      RecentEntry e = (RecentEntry) it.next();
      if (e.revision == entry.revision) {
        it.remove();
        break;
      }
    }
    // push new entry
    this.entries.add(0, entry);
  }

  public final void getStatus(int revision, StatusMark mark) {
    int i = 0;
    int count = this.entries.size();
    for (Iterator it = this.entries.iterator(); it.hasNext(); i++) {
      RecentEntry e = (RecentEntry) it.next();
      if (e.revision == revision) {
        mark.setState(e.active ? StatusMark.ACTIVE : StatusMark.INACTIVE);
        // Position-based weight: with 4 entries, index 0 gives 1.0 and index 3 gives 0.25.
        mark.setRatio(((double) count - i) / count);
        return;
      }
    }
    mark.setState(StatusMark.NONE);
  }

  /**
   * Entries are tried in recency order, and the first non-zero measure wins; returns 0 if none
   * gives one.
   */
  public final int resolve(int offset, int length, RowLayout layout) {
    for (Iterator it = this.entries.iterator(); it.hasNext();) {
      RecentEntry e = (RecentEntry) it.next();
      int result = layout.measure(offset, length, e.revision, e.active);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
}
