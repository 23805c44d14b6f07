package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The change report of a folder: every file below it, at any depth, that has local changes.
 */
public final class StatusSetFilter extends AbstractChangeSetOperation {
  private final StatusTreeNode folder;

  public StatusSetFilter(StatusTreeNode folder, StateHolder state, EncodingSetting options) {
    super(state, options);
    Assertions2.notNull(folder);
    this.folder = folder;
  }

  public final Set computeTargets(WorkingCopyRoot root, ClientFactory factory, ProgressListener2 progress, CancelToken events) {
    Set targets = new HashSet();
    collect(folder, targets);
    return targets;
  }

  /**
   * A node's getChildren are its files, getItems its subfolders.
   */
  private static void collect(StatusTreeNode node, Set targets) {
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (ItemSetFilter.isChanged(entry)) {
        targets.add(entry);
      }
    }
    for (Iterator it = node.getItems().iterator(); it.hasNext();) {
      collect((StatusTreeNode) it.next(), targets);
    }
  }
}
