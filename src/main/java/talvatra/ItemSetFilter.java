package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The change report of the selected files: those of them that have local changes, and the
 * unversioned ones.
 */
public final class ItemSetFilter extends AbstractChangeSetOperation {
  private final List items;

  public ItemSetFilter(List items, StateHolder state, EncodingSetting options) {
    super(state, options);
    Assertions2.notNull(items);
    this.items = items;
  }

  /**
   * A file belongs in a change report when its state is a local change: added, copied, modified,
   * removed, replaced, missing or in conflict.
   */
  public static boolean isChanged(ChangeEntry2 entry) {
    return entry.kind != StatusKind.UNCHANGED && StatusKind.ordinaryStates.contains(entry.kind);
  }

  /**
   * A selected unversioned file is reported too, as added.
   */
  public final Set computeTargets(WorkingCopyRoot root, ClientFactory factory, ProgressListener2 progress, CancelToken events) {
    Set targets = new HashSet();
    for (Iterator it = items.iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (isChanged(entry) || entry.kind == StatusKind.UNVERSIONED) {
        targets.add(entry);
      }
    }
    return targets;
  }
}
