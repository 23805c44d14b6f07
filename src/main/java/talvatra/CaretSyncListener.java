package talvatra;

import java.util.List;

/**
 * The position in a change report that the report-wide difference actions start from and move:
 * the selected file, its selected changed blocks, all files of the report in order, and the
 * report's document cache.
 */
public interface CaretSyncListener {
  /**
   * The single selected file, or null.
   */
  ItemComparison getComparison();

  NodePair getLines();

  List getComparisons();

  DocumentCache getCache();

  /**
   * Selects the file of the target, and its block when the target has one.
   */
  void select(HandlerContext target);

  /**
   * The watcher is updated whenever the position changes.
   */
  void addWatcher(SelectionWatcher watcher);
}
