package talvatra;

import java.util.List;

/**
 * Finds the next stop of a report-wide difference action from the report's position, and keeps
 * the action enabled while there is one.
 */
public abstract class SelectionWatcher {
  private final CaretSyncListener listener;
  private final Stoppable stoppable;
  public boolean enabled;

  public SelectionWatcher(CaretSyncListener listener, Stoppable stoppable) {
    Assertions2.notNull(listener);
    Assertions2.notNull(stoppable);
    this.listener = listener;
    this.stoppable = stoppable;
    listener.addWatcher(this);
  }

  /**
   * The stop, or null. lineBlocks are the changed blocks of comparison.
   */
  public abstract HandlerContext buildResult(ItemComparison comparison, NodePair lines, List comparisons, List lineBlocks, DocumentCache cache);

  private HandlerContext find() {
    ItemComparison comparison = listener.getComparison();
    if (comparison == null) {
      return null;
    }
    DocumentCache cache = listener.getCache();
    return buildResult(comparison, listener.getLines(), listener.getComparisons(), cache.getLines(comparison), cache);
  }

  public final void update() {
    enabled = find() != null;
    stoppable.close();
  }

  public final void findPrevious() {
    HandlerContext target = find();
    if (target != null) {
      listener.select(target);
    }
  }
}
