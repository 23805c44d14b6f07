/*
 * Holds an ItemComparison for each item pair; all comparisons share one policy, reader factory and
 * status sink. refresh re-runs every comparison against a selectable and drops each non-equivalent
 * item whenever the policy does not accept.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RefreshableList {

  public static RefreshableList create(
    Collection collection,
    KindMatcher policy,
    ReaderFactory readerFactory,
    StatusSink context
  ) {
    RefreshableList list = new RefreshableList(policy, context);
    // Each element must be an ItemPair, or the cast fails.
    for (Iterator it = collection.iterator(); it.hasNext();) {
      ItemComparison comparison;
      comparison = new ItemComparison(
        (ItemPair) it.next(),
        policy,
        readerFactory,
        context);

      list.items.add(comparison);
    }
    return list;
  }

  private final List items = new ArrayList();
  private final KindMatcher policy;
  private final StatusSink context;

  private RefreshableList(KindMatcher policy, StatusSink context) {
    this.policy = policy;
    this.context = context;
  }

  public final List getItems() {
    // Callers get a read-only view; only refresh removes items.
    return Collections.unmodifiableList(this.items);
  }

  public final void refresh(Selectable selectable) {
    List copy;

    // Iterating a copy lets items be removed from the list during the loop without a
    // ConcurrentModificationException.
    copy = new ArrayList(this.items);
    for (Iterator it = copy.iterator(); it.hasNext();) {
      ItemComparison item;
      ItemComparison comparison;

      item = (ItemComparison) it.next();
      comparison = item;
      comparison.compare(selectable, this.context);
      if (!comparison.isEquivalent() && !this.policy.accepts()) {
        this.items.remove(comparison);
      }
    }
  }

}
