/*
 * Acts as the log handler during a cache update. Each entry is written on its own to the
 * EntriesStorage, and its date is compared with the previous dated entry. entryCount then goes up,
 * and the progress listener gets the entry's revision and the fraction done between fromRevision
 * and toRevision.
 */
package talvatra;

import java.io.IOException;
import java.util.Collections;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Writes each log entry of a cache update into the cache storage, reports the progress and notes
 * in the cache state when revision dates do not rise with the revisions.
 */
public final class LogEntryCollector implements ISVNLogEntryHandler {
    private final EntriesStorage index;
    private final ProgressListener progress;
    private final long fromRevision;
    private final long toRevision;
    private final WorkingCopyControl cacheState;
    /**
     * Starting at Long.MIN_VALUE means the first dated entry can never count as going backwards.
     */
    private long lastTime = Long.MIN_VALUE;
    public int entryCount;

    public LogEntryCollector(EntriesStorage index, ProgressListener progress, long fromRevision, long toRevision,
                             WorkingCopyControl cacheState) {
        this.index = index;
        this.progress = progress;
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        this.cacheState = cacheState;
    }

    public void handleLogEntry(SVNLogEntry entry) throws SVNException {
        try {
            index.writeEntries(Collections.singletonList(entry));
            // Entries without a date are skipped here and leave lastTime unchanged; this class
            // only ever sets the flag, never clears it.
            if (entry.getDate() != null) {
                long time = entry.getDate().getTime();
                if (time < lastTime) {
                    cacheState.setHasNonMonotonicRevisionDates(true);
                }
                lastTime = time;
            }
        }
        catch (IOException e) {
            // The handler interface allows only SVNException, so storage failures are wrapped with
            // the cache error code.
            throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR, e.getMessage()), e);
        }
        entryCount++;
        if (progress != null) {
            // With fromRevision 101, toRevision 200 and revision 150 the fraction is (150 - 101 +
            // 1) / 100 = 0.5; the +1 makes revision 200 give 1.0.
            progress.onProgress(entry.getRevision(),
                (double) (entry.getRevision() - fromRevision + 1) / (toRevision - fromRevision + 1));
        }
    }
}
