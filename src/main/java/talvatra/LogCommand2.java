package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Fetches the log of a location, through the log cache unless the options disable it, and hands
 * the entries to the callback that shows them. The log runs on target (the location itself, or the
 * working-copy root when the options log recursively) from the base revision, or HEAD, down to
 * the revision the options' end gives.
 */
public final class LogCommand2 extends RepositoryTask {
  private final RepositoryLocation2 location;
  private final RepositoryLocation2 target;
  private final RepositoryLocation2 workingCopyRoot;
  private final Long baseRevision;
  private final NodeSnapshot options;
  private final OperationCallback callback;

  public LogCommand2(RepositoryLocation2 location, RepositoryLocation2 target, RepositoryLocation2 workingCopyRoot,
                     Long baseRevision, NodeSnapshot options, OperationCallback callback, ClientFactory factory,
                     StatusSink sink) {
    super(factory, sink);
    Assertions2.notNull(location);
    Assertions2.notNull(target);
    this.location = location;
    this.target = target;
    this.workingCopyRoot = workingCopyRoot;
    this.baseRevision = baseRevision;
    this.options = options;
    this.callback = callback;
  }

  public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException {
    final List entries = new ArrayList();
    try {
      CachedRepositoryAccess access = options.cacheMode == CacheMode.DISABLED
          ? new CachedRepositoryAccess(null, factory.authManager)
          : LogCacheManager.getInstance().openSession(target, workingCopyRoot, factory.authManager, errorHandler, false);
      if (options.cacheMode == CacheMode.UPDATING_ENABLED) {
        access.updateCache(target, progress, cancel);
      }
      final RepositoryLocation2 root = access.resolveUrl(target);
      SVNRevision start = options.logHead ? SVNRevision.HEAD : toRevision(baseRevision);
      SVNRevision end = options.endRevision.authenticate(target, access, factory.authManager).latestRevision;
      long limit = options.limit != null ? options.limit.longValue() : 0;
      ISVNLogEntryHandler handler = new ISVNLogEntryHandler() {
        public void handleLogEntry(SVNLogEntry entry) {
          entries.add(new ChangeLogEntry(entry, root));
        }
      };
      access.fetchLog(target.toUrl(), null, start, start, end, options.stopOnCopy, true, limit, handler,
          options.cacheMode == CacheMode.UPDATING_ENABLED, false, factory, progress, cancel);
    }
    catch (IOException e) {
      throw new RepositoryOperationException(e);
    }
    callback.perform(location, target, options.layout, entries, options.isRecursive,
        options.skipUnchanged ? (NodeFilter2) new ChangedFilter(location) : new AcceptAllFilter());
  }

  /**
   * Accepts the entries that changed the location, a path below it or one of its parents.
   */
  private static final class ChangedFilter implements NodeFilter2 {
    private final RepositoryLocation2 location;

    ChangedFilter(RepositoryLocation2 location) {
      this.location = location;
    }

    public boolean accepts(ChangeLogEntry entry) {
      for (Iterator it = entry.getChanges().iterator(); it.hasNext(); ) {
        RepositoryLocation2 changed = ((RevisionRange) it.next()).startRevision;
        if (location.isAncestorOf(changed) || changed.isAncestorOf(location)) {
          return true;
        }
      }
      return false;
    }
  }
}
