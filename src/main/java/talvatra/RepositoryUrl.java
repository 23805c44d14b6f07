/*
 * Names a cached repository access by the first URL its cache knows. The URL is looked up once, in
 * the constructor, so the name does not change if the cache later learns other URLs.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

import org.tmatesoft.svn.core.SVNURL;

public final class RepositoryUrl implements Named {

  public final CachedRepositoryAccess source;
  private final SVNURL url;

  public RepositoryUrl(CachedRepositoryAccess cachedAccess) {
    this.source = cachedAccess;
    this.url = findUrl(cachedAccess);
  }

  public final String getName() {
    if (this.url != null) {
      return this.url.toString();
    }
    return "<?>";
  }

  /**
   * An empty URL list and an IOException both give null, which getName then shows as "<?>".
   */
  private static final SVNURL findUrl(CachedRepositoryAccess cachedAccess) {
    try {
      List urls = cachedAccess.cache.getKnownUrls();
      if (!urls.isEmpty()) {
        return (SVNURL) urls.get(0);
      }
      return null;
    }
    catch (IOException ignored) {
      return null;
    }
  }
}
