/*
 * Gives nodes reference-counted slot numbers through setProgress. Nodes whose ResourceKey2 values
 * are equal share one slot. For each key, the map holds a long with the holder count in the high
 * 32 bits and the slot in the low 32 bits. New keys take nextId, which only grows, so a slot is
 * not handed out again after its count drops to zero. A removed node gets progress -1.
 */
package talvatra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SlotCounter implements Handler2 {

  private final Map counts = new HashMap();
  /**
   * Next fresh slot number; starts at 0 and increases by one per new key.
   */
  public int nextId = 0;

  public final void handle(ChangeListRegistry cw) {
    int i, count;
    List list;
    SortableNode item;

    // All added nodes are handled before removed ones in the same change set.
    for (i = 0, list = cw.getAdded(), count = list.size(); i < count; i++) {
      this.assignSlot(item = (SortableNode) list.get(i));
    }
    for (i = 0, list = cw.getRemoved(), count = list.size(); i < count; i++) {
      this.releaseSlot(item = (SortableNode) list.get(i));
    }
  }

  public final void assignSlot(ProgressReporter n) {
    n.setProgress(this.acquire(new ResourceKey2(n)));
  }

  private void releaseSlot(ProgressReporter n) {
    boolean conflict;
    // Removing a node whose key has no entry fails the assertion.
    Assertions2.isTrue(conflict = this.release(new ResourceKey2(n)));
    n.setProgress(-1);
  }

  private int acquire(ResourceKey2 key) {
    Long elem;
    int slot;
    int count;
    if ((elem = (Long) this.counts.get(key)) == null) {
      slot = this.nextId;
      count = 1;
      this.nextId++;
    } else {
      // An existing key keeps its slot and gains a holder: stored slot 5 with count 2 becomes slot
      // 5, count 3.
      slot = SlotCounter.low(elem.longValue());
      count = SlotCounter.high(elem.longValue()) + 1;
    }
    long countState;
    countState = SlotCounter.packCounts(slot, count);
    this.counts.put(key, new Long(countState));
    return slot;
  }

  private boolean release(ResourceKey2 key) {
    Long elem;

    if ((elem = (Long) this.counts.get(key)) == null) {
      return false;
    }

    int slot;
    int count;
    slot = SlotCounter.low(elem.longValue());
    // Stored counts are at least 1, so the decremented count is never negative; reaching 0 drops
    // the key.
    Assertions2.isTrue((count = SlotCounter.high(elem.longValue()) - 1) >= 0);
    if (count == 0) {
      this.counts.remove(key);
    } else {
      long countState;
      countState = SlotCounter.packCounts(slot, count);
      this.counts.put(key, new Long(countState));
    }
    return true;
  }

  private static long packCounts(int slot, int count) {
    // Slot 5 with count 2 packs to (2 << 32) | 5 = 8589934597. The slot must not be negative, or
    // its sign extension would overwrite the count bits.
    return (long) count << 32 | (long) slot;
  }

  private static int low(long data) {
    return (int) (data & 0xFFFFFFFFL);
  }

  private static int high(long data) {
    // The mask discards the sign bits copied in by the arithmetic shift.
    return (int) ((data >> 32) & 0xFFFFFFFFL);
  }
}
