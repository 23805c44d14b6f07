/*
 * Creates one RevisionRanges per location on first request and returns that same instance on every
 * later call with an equal location.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class ResultCache {
  private final Map results = new HashMap();

  public final RevisionRanges getOrCreate(RepositoryLocation2 reference) {
    RevisionRanges result = (RevisionRanges)this.results.get(reference);
    if (result == null) {
      result = new RevisionRanges();
      this.results.put(reference, result);
    }
    return result;
  }
}
