package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The selected change entries (ChangeEntry2) of a window, and the tests the actions enable on.
 */
public final class SelectionState2 {
  public static final SelectionState2 EMPTY = new SelectionState2(new ArrayList(0));

  public final List items;

  /**
   * True when every entry exists on disk; true for an empty selection.
   */
  public final boolean allTagged;

  public SelectionState2(List items) {
    // Copied, so later changes to the caller's list do not alter this state.
    this.items = Collections.unmodifiableList(new ArrayList(items));
    boolean tagged = true;
    for (Iterator i = this.items.iterator(); i.hasNext();) {
      if (!((ChangeEntry2) i.next()).exists) {
        tagged = false;
      }
    }
    this.allTagged = tagged;
  }

  public final int size() {
    return items.size();
  }

  public final boolean hasEntries() {
    return !items.isEmpty();
  }

  public final boolean isSingle() {
    return items.size() == 1;
  }

  /**
   * The first entry, or null for an empty selection.
   */
  public final ChangeEntry2 first() {
    return items.isEmpty() ? null : (ChangeEntry2) items.get(0);
  }

  /**
   * The single entry when exactly one is selected and it exists on disk, else null.
   */
  public final ChangeEntry2 getSingleTagged() {
    return isSingle() && allTagged ? first() : null;
  }

  /**
   * True when at least one entry is selected and every entry's kind is in kinds.
   */
  public final boolean isSubsetOf(Set kinds) {
    if (items.isEmpty()) {
      return false;
    }
    for (Iterator i = items.iterator(); i.hasNext();) {
      if (!kinds.contains(((ChangeEntry2) i.next()).kind)) {
        return false;
      }
    }
    return true;
  }

  public final boolean containsAny(Set kinds) {
    for (Iterator i = items.iterator(); i.hasNext();) {
      if (kinds.contains(((ChangeEntry2) i.next()).kind)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isOnly(StatusKind kind) {
    return isSubsetOf(Collections.singleton(kind));
  }

  public final boolean isAllMode1() {
    return isSubsetOf(StatusKind.ordinaryStates);
  }

  public final boolean isAllMode2() {
    return isSubsetOf(StatusKind.notAddedStates);
  }

  public final boolean isAllMode3() {
    return isSubsetOf(StatusKind.existingStates);
  }
}
