package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Searches the help: the page whose help key is the whole text, and the pages that hold all its
 * words, scored by how often and how prominently the words occur relative to the page's length.
 */
public final class SearchService {
  private final FilterSettings settings;
  private final WordSplitter splitter = new WordSplitter();

  public SearchService(FilterSettings settings) {
    Assertions2.notNull(settings);
    this.settings = settings;
  }

  public final SearchResults search(String text) {
    final SearchResults results = new SearchResults();
    // The key page is matched on the trimmed, lower-cased text and gets the highest possible
    // score. It can also show up again as a word match.
    final UrlReference keyPage = settings.getKeyReference(text.trim().toLowerCase());
    if (keyPage != null) {
      results.add(new SearchResult(keyPage, Double.MAX_VALUE));
    }
    final List words = splitter.split(text);
    Map scores = null;
    for (Iterator it = words.iterator(); it.hasNext();) {
      final NamedGroup group = settings.getGroup((String) it.next());
      final Map found = new HashMap();
      if (group != null) {
        for (Iterator members = group.members.iterator(); members.hasNext();) {
          final KeywordRef ref = (KeywordRef) members.next();
          // The page's usage count is the divisor, so long pages score lower; max keeps a count of
          // 0 from dividing by zero. With count 3, weight 1 and usage 2, the score is 2.
          final double score = (ref.count + ref.weight) / Math.max(1, ref.document.getUsageCount());
          // For the first word every page starts at 0. For later words, a page missing from the
          // previous word's map gets null and drops out, so only pages holding every word survive
          // and their scores add up.
          final Double before = scores != null ? (Double) scores.get(ref.document) : Double.valueOf(0);
          if (before != null) {
            found.put(ref.document, Double.valueOf(before.doubleValue() + score));
          }
        }
      }
      // A word without a group leaves this map empty, which removes every page from the remaining
      // words. With no words at all, scores stays null and only the key page can be returned.
      scores = found;
    }
    if (scores != null) {
      for (Iterator it = scores.entrySet().iterator(); it.hasNext();) {
        final Map.Entry entry = (Map.Entry) it.next();
        results.add(new SearchResult((UrlReference) entry.getKey(), ((Double) entry.getValue()).doubleValue()));
      }
    }
    return results;
  }
}
