/*
 * Holds one SVN log entry together with a text string; both references are final and set once.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNLogEntry;

public final class LogEntryRecord {
    public final SVNLogEntry logEntry;
    public final String text;

    public LogEntryRecord(SVNLogEntry logEntry, String text) {
        this.logEntry = logEntry;
        this.text = text;
    }
}
