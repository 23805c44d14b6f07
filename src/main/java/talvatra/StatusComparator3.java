/*
 * Orders ChangeType values as added, then removed, then changed; equal values compare as 0.
 */
package talvatra;

import java.util.Comparator;

public final class StatusComparator3 implements Comparator {

  public static final StatusComparator3 INSTANCE = new StatusComparator3();

  public final int compare(Object obj1, Object obj2) {
    ChangeType state1, state2;

    state1 = (ChangeType) obj1;
    state2 = (ChangeType) obj2;
    if (state1 == ChangeType.added) {
      if (state2 == ChangeType.added) {
        return 0;
      } else {
        return -1;
      }
    } else if (state1 == ChangeType.removed) {
      if (state2 == ChangeType.added) {
        return 1;
      } else if (state2 == ChangeType.removed) {
        return 0;
      } else {
        return -1;
      }
    } else if (state1 == ChangeType.changed) {
      if (state2 == ChangeType.changed) {
        return 0;
      } else {
        return 1;
      }
    }
    // Reached only when obj1 is none of the three values; the assertion fails and 0 is returned.
    Assertions2.isTrue(false);
    return 0;
  }
}
