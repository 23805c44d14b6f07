package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Picks the entries that go into a commit from those the prepared changes returned.
 */
public final class CommitItemCollector {
  /**
   * Keeps the committable entries; other changes only prepare the working copy.
   */
  public static List filterCommittable(Collection entries) {
    List result = new ArrayList();
    for (Iterator it = entries.iterator(); it.hasNext();) {
      Object entry = it.next();
      if (entry instanceof CommittableEntry) {
        result.add(entry);
      }
    }
    return result;
  }
}
