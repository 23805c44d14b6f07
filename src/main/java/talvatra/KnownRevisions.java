package talvatra;

import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * The revisions committed from the project, kept in the project's log-cache file as a
 * comma-separated list.
 */
public final class KnownRevisions {
  private final WatchedResourceSet.Entry store;
  private final TreeSet revisions = new TreeSet();

  private KnownRevisions(WatchedResourceSet.Entry store) {
    this.store = store;
  }

  /**
   * Malformed numbers in the stored list are skipped.
   */
  public static KnownRevisions load(WatchedResourceSet.Entry store) {
    KnownRevisions known = new KnownRevisions(store);
    String value = store.read();
    if (value != null) {
      for (StringTokenizer tokens = new StringTokenizer(value, ","); tokens.hasMoreTokens();) {
        try {
          known.revisions.add(Long.valueOf(tokens.nextToken().trim()));
        } catch (NumberFormatException e) {
          // skipped
        }
      }
    }
    return known;
  }

  public synchronized boolean contains(long revision) {
    return revisions.contains(Long.valueOf(revision));
  }

  /**
   * Adds the revision and writes the list back at once.
   */
  public synchronized void add(long revision) {
    if (!revisions.add(Long.valueOf(revision))) {
      return;
    }
    StringBuilder value = new StringBuilder();
    for (Object each : revisions) {
      if (value.length() > 0) {
        value.append(',');
      }
      value.append(each);
    }
    store.write(value.toString());
  }
}
