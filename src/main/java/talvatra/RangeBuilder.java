package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the match marks of both sides into ranges. Marked indexes pair up in order; each run of
 * paired indexes goes to factory.createFirst, each run of unmarked indexes between them (on
 * either side or both) to factory.createSecond. Null results are left out.
 */
public final class RangeBuilder {

  private RangeBuilder() {
  }

  public static List build(boolean[] marks1, boolean[] marks2, ObjectFactory factory) {
    final List result = new ArrayList();
    int i = 0;
    int j = 0;
    while (i < marks1.length || j < marks2.length) {
      final int start1 = i;
      final int start2 = j;
      if (i < marks1.length && j < marks2.length && marks1[i] && marks2[j]) {
        while (i < marks1.length && j < marks2.length && marks1[i] && marks2[j]) {
          i++;
          j++;
        }
        add(result, factory.createFirst(start1, i - 1, start2, j - 1));
      } else {
        while (i < marks1.length && !marks1[i]) {
          i++;
        }
        while (j < marks2.length && !marks2[j]) {
          j++;
        }
        add(result, factory.createSecond(start1, i - 1, start2, j - 1));
      }
    }
    return result;
  }

  private static void add(List result, Object range) {
    if (range != null) {
      result.add(range);
    }
  }
}
