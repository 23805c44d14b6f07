/*
 * Keeps Subversion repository caches as numbered subdirectories of a root directory and indexes
 * them by repository UUID and by known URL. The constructor creates the root if needed and opens
 * each subdirectory as a WorkingCopy. findCache first matches the URL against known URLs without
 * contacting the server. Failing that, and given a factory, it asks the repository for its UUID
 * and root and accepts the cache for that UUID only when the URL lies under the cache's root,
 * recording that root URL for later lookups.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class RepositoryCacheManager {

  private final File rootDirectory;
  private final Map cachesByUuid;
  private final Map cachesByUrl;

  public RepositoryCacheManager(final File rootDirectory) throws IOException {
    if (!rootDirectory.isDirectory()) {
      rootDirectory.mkdirs();
    }

    this.rootDirectory = rootDirectory;
    this.cachesByUuid = new HashMap();
    this.cachesByUrl = new HashMap();
    this.loadCaches();
  }

  public WorkingCopy findCache(final SVNURL url, final RepositoryFactory factory)
          throws SVNException, IOException {
    // isSameRepository decides the match, and the first matching key in HashMap iteration order
    // wins.
    synchronized (this) {
      for (Iterator iterator = cachesByUrl.keySet().iterator(); iterator.hasNext(); ) {
        final SVNURL candidate = (SVNURL) iterator.next();

        if (SvnUrlUtils.isSameRepository(candidate, url)) {
          return (WorkingCopy) cachesByUrl.get(candidate);
        }
      }
    }

    // With no factory only the known-URL pass runs, which is what createCache uses for its second
    // check under the lock.
    if (factory == null) return null;

    final SVNRepository repository = factory.createRepository(url);
    try {
      // The server is asked before the lock is taken, so other threads can use the manager while
      // this waits.
      final String uuid = repository.getRepositoryUUID(true);

      synchronized (this) {
        final WorkingCopy cache;
        if ((cache = (WorkingCopy) cachesByUuid.get(uuid)) == null) return null;

        final SVNURL root = repository.getRepositoryRoot(true);

        final String rootPath = root.getPath();
        final String urlPath = url.getPath();
        final String relPath = SvnUrlUtils.getRelativePath(rootPath, urlPath);
        Preconditions.checkNotNull(relPath);

        final String cacheRoot = cache.getRelativeRoot();
        Preconditions.checkNotNull(cacheRoot);

        // A null relative path rejects the cache, and nothing is recorded.
        if (SvnUrlUtils.getRelativePath(cacheRoot, relPath) == null) {
          return null;
        }

        // The new key is the repository root joined with the cache root, not the requested URL.
        final SVNURL knownUrl = SvnUrlUtils.appendPath(root, cacheRoot);
        cache.addKnownUrl(knownUrl, factory);
        cachesByUrl.put(knownUrl, cache);

        return cache;
      }
    } finally {
      repository.closeSession();
    }
  }

  public Collection getCaches() {
    // The new HashSet makes one entry of a cache known under several URLs and is not affected by
    // later map changes.
    return Collections.unmodifiableCollection(new HashSet(cachesByUrl.values()));
  }

  public WorkingCopy createCache(final SVNURL url, final RepositoryFactory factory) throws SVNException, IOException {
    final WorkingCopy existing;
    if ((existing = findCache(url, factory)) != null) {
      throw new IOException("There exists already a cache for '" + url + "'.");
    }

    synchronized(this) {
      // Repeats the known-URL check under the lock, so a cache another thread added by URL between
      // the two checks is still caught.
      if (findCache(url, null) != null) {
        throw new IOException("There exists already a cache for '" + url + "'.");
      }

      // One more than the largest numeric name in the root; subdirectories 1, 2 and 7 give 8, and
      // a root with none gives 1.
      final String uniqueDirName = String.valueOf(findMaxNumber(rootDirectory) + 1);

      final WorkingCopy result = WorkingCopy.create(new File(rootDirectory, uniqueDirName), url, factory);

      cachesByUuid.put(result.getUuid(), result);
      cachesByUrl.put(url, result);

      return result;
    }
  }

  public synchronized void removeCache(final WorkingCopy cache) throws IOException {
    cache.destroy();

    // Iterates over copies of the key sets so entries can be removed in the loop; every key mapped
    // to this cache goes, not just the first.
    for (Iterator iterator1 = new HashSet(cachesByUuid.keySet()).iterator(); iterator1.hasNext();) {
      final String uuid = (String) iterator1.next();
      if (cachesByUuid.get(uuid) == cache) {
        cachesByUuid.remove(uuid);
      }
    }

    for (Iterator iterator = new HashSet(cachesByUrl.keySet()).iterator(); iterator.hasNext();) {
      final SVNURL url = (SVNURL) iterator.next();
      if (cachesByUrl.get(url) == cache) {
        cachesByUrl.remove(url);
      }
    }
  }

  private void loadCaches() throws IOException {
    cachesByUuid.clear();
    cachesByUrl.clear();

    final File[] files = rootDirectory.listFiles();
    for (int i = 0; i < files.length; i++) {
      final File dir = files[i];
      if (dir.isDirectory()) {
        final WorkingCopy cache;
        if ((cache = WorkingCopy.open(dir)) != null) {
          cachesByUuid.put(cache.getUuid(), cache);
          for (Iterator iterator = cache.getKnownUrls().iterator(); iterator.hasNext();) {
            final SVNURL url = (SVNURL)iterator.next();
            cachesByUrl.put(url, cache);
          }
        }
      }
    }
  }

  private static int findMaxNumber(final File dir) {
    final File[] files = dir.listFiles();

    int max = 0;
    for (int i = 0; i < files.length; i++) {
      try {
        final int number = Integer.parseInt(files[i].getName());
        max = Math.max(max, number);
      }
      catch (NumberFormatException e) {
      }
    }

    return max;
  }
}
