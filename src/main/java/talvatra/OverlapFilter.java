package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * The blocks where one side differs from the base file. A hunk of that side that overlaps none
 * of them leaves the side equal to the base there.
 */
public final class OverlapFilter {

  private final List baseBlocks;

  /**
   * baseBlocks is null when there is no base file; then no hunk counts as equal to it.
   */
  public OverlapFilter(List baseBlocks) {
    this.baseBlocks = baseBlocks;
  }

  public boolean isDisjoint(DiffHunk hunk) {
    if (baseBlocks == null) {
      return false;
    }
    for (Iterator iterator = baseBlocks.iterator(); iterator.hasNext();) {
      if (ChangeMerger.overlaps(hunk, (DiffHunk) iterator.next(), true)) {
        return false;
      }
    }
    return true;
  }
}
