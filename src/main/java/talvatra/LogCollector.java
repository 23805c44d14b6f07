package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Collects the log entries it is handed, with their changed paths resolved against the repository
 * root, in the order they arrive.
 */
public final class LogCollector implements ISVNLogEntryHandler {
  private final RepositoryLocation2 root;
  private final List entries = new ArrayList();

  public LogCollector(RepositoryLocation2 root) {
    this.root = root;
  }

  public final void handleLogEntry(SVNLogEntry entry) {
    entries.add(new ChangeLogEntry(entry, root));
  }

  public final List getEntries() {
    return entries;
  }
}
