/*
 * Buffers log entries in arrival order and replays them in reverse to another handler; replay
 * leaves the buffer intact until clear is called.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Keeps the entries of a newest-first scan and hands them on oldest first.
 */
public final class LogEntryCollector3 implements ISVNLogEntryHandler {
    private final List entries = new ArrayList();

    public void handleLogEntry(SVNLogEntry entry) {
        entries.add(entry);
    }

    public void replay(ISVNLogEntryHandler handler) throws SVNException {
        // Walking from the last index down: entries received as r9, r8, r7 reach the handler as
        // r7, r8, r9.
        for (int i = entries.size() - 1; i >= 0; i--) {
            handler.handleLogEntry((SVNLogEntry) entries.get(i));
        }
    }

    public void clear() {
        entries.clear();
    }
}
