/*
 * Implements SVNKit's log handler to keep in memory only those revisions that touched a path under
 * one of the given filters. For each changed path in a log entry, handleLogEntry looks up the
 * first filter whose value is an ancestor of that path. It converts matched paths into
 * RepositoryEntry objects tagged with the filter's name and a numeric change type. A LogEntry2 is
 * appended to the public entries collection only when at least one path matched.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * Collects the log entries whose changed paths match one of the given filters
 * in a list in memory.
 */
public final class LogEntryCollector4 implements ISVNLogEntryHandler {
  /**
   * Holds NameValuePair elements; list order decides which filter wins when several match a path.
   */
  private final List filters;
  public Collection entries;



  public LogEntryCollector4(final List filters) {
    this.filters = filters;
    this.entries = new LinkedList();
  }



  public final void handleLogEntry(final SVNLogEntry entry) {
    final Map changedPaths = entry.getChangedPaths();
    final Collection collection = new ArrayList();
    int count = 0;
    // Paths without a matching filter are dropped, so a revision may be stored with fewer paths
    // than it changed.
    for (final String changedPath : (Set<String>) changedPaths.keySet()) {
      final NameValuePair filter;
      if ((filter = findMatchingFilter(changedPath)) == null) {
        continue;
      }
      final SVNLogEntryPath logPath;
      final int changeType = mapChangeType((logPath = (SVNLogEntryPath) changedPaths.get(changedPath)).getType(), logPath.getCopyPath());
      collection.add(new RepositoryEntry(filter.name, changedPath, logPath.getCopyPath(), logPath.getCopyRevision(), changeType, 0));
      ++count;
    }
    // Revisions with no matching path are skipped entirely.
    if (count == 0) {
      return;
    }
    // A missing date is stored as 0, and the revision number is kept as a decimal string.
    final LogEntry2 logEntry = new LogEntry2(Long.toString(entry.getRevision()), (entry.getDate() != null) ? entry.getDate().getTime() : 0L, entry.getAuthor(),
        entry.getMessage(), (RepositoryEntry[]) collection.toArray(new RepositoryEntry[collection.size()]));
    this.entries.add(logEntry);
  }

  /**
   * Maps SVNKit's change letters: 'A' (65) gives 4 when the path has a copy source and 1
   * otherwise, 'D' (68) gives 2, 'M' (77) gives 0, 'R' (82) gives 3, and any other letter gives 5.
   */
  private static int mapChangeType(final char changeType, final String copyPath) {
    switch (changeType) {
      case 65: {
        return (copyPath != null) ? 4 : 1;
      }
      case 68: {
        return 2;
      }
      case 77: {
        return 0;
      }
      case 82: {
        return 3;
      }
      default: {
        return 5;
      }
    }
  }

  /**
   * Returns the first filter, in list order, whose value is an ancestor of the changed path, or
   * null when none is.
   */
  private NameValuePair findMatchingFilter(final String changedPath) {
    for (final NameValuePair filter : (List<NameValuePair>) this.filters) {
      final NameValuePair match;
      if (SvnUrlUtils.isAncestorPath((match = filter).value, changedPath)) {
        return match;
      }
    }
    return null;
  }
}
