package talvatra;

import java.util.Comparator;

/**
 * Orders search results by falling score, then by title; results of the same page are equal.
 */
public final class EntryComparator5 implements Comparator {
  public final int compare(Object first, Object second) {
    final SearchResult left = (SearchResult) first;
    final SearchResult right = (SearchResult) second;
    if (left.location.equals(right.location)) {
      return 0;
    }
    if (left.score != right.score) {
      return left.score > right.score ? -1 : 1;
    }
    final int byTitle = String.valueOf(left.title).compareTo(String.valueOf(right.title));
    return byTitle != 0 ? byTitle : left.location.toString().compareTo(right.location.toString());
  }
}
