/*
 * Orders ChangeKind values by their code in descending order, reusing the null-aware comparison
 * and negating its result.
 */
package talvatra;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {
  public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

  public final int compare(Object a, Object b) {
    ChangeKind first = (ChangeKind)a;
    ChangeKind second = (ChangeKind)b;
    return -Comparisons.compareNullSafe(first.code, second.code);
  }
}
