/*
 * Scans log entries, converted relative to the root URL, and records results into the shared
 * revisions map. For each change that starts directly under the source and has a non-null end that
 * is an ancestor of the target, the LogEntry keyed by the end offset gets author2 set to the start
 * path. Once a change starts at the source itself and ends elsewhere, aborted is set, and that
 * entry's remaining changes and every later entry are ignored.
 */
package talvatra;

import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

public final class MergeLogHandler implements ISVNLogEntryHandler {
  private final RepositoryLocation2 rootUrl;
  private final RepositoryLocation2 sourceUrl;
  private final RepositoryLocation2 targetUrl;
  private final Map revisions;
  private boolean aborted;

  public MergeLogHandler(RepositoryLocation2 rootUrl, RepositoryLocation2 sourceUrl, RepositoryLocation2 targetUrl, Map revisions) {
    Assertions2.notNull(rootUrl);
    Assertions2.notNull(sourceUrl);
    Assertions2.notNull(targetUrl);
    Assertions2.notNull(revisions);
    this.rootUrl = rootUrl;
    this.sourceUrl = sourceUrl;
    this.targetUrl = targetUrl;
    this.revisions = revisions;
  }

  public void handleLogEntry(SVNLogEntry entry) {
    if (aborted) {
      return;
    }
    ChangeLogEntry entry2 = new ChangeLogEntry(entry, rootUrl);
    Iterator it = entry2.getChanges().iterator();
    while (it.hasNext()) {
      RevisionRange range = (RevisionRange) it.next();
      if (range.startRevision.equals(sourceUrl) && range.endRevision != null && !range.endRevision.equals(sourceUrl)) {
        aborted = true;
        return;
      }

      if (range.endRevision != null && range.startRevision.getParent().equals(sourceUrl) && range.endRevision.isAncestorOf(targetUrl)) {
        Long key = new Long(range.endOffset);
        LogEntry mergeEntry = (LogEntry) revisions.get(key);
        // An entry already under that key is kept and only its author2 is overwritten; a later
        // match for the same offset overwrites it again.
        if (mergeEntry == null) {
          mergeEntry = new LogEntry(range.endOffset, null, null, null, null);
          revisions.put(key, mergeEntry);
        }
        mergeEntry.author2 = range.startRevision.path.toString();
      }

    }
  }
}
