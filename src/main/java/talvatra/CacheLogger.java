/*
 * Writes log-cache messages, prefixed with the cache file's name, to one debug log shared by all
 * instances. setDebugLog swaps that log for every instance and rejects null.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.internal.util.DefaultSVNDebugLogger;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNLogType;

public final class CacheLogger {
    private static ISVNDebugLog debugLog = new DefaultSVNDebugLogger();

    public static void setDebugLog(ISVNDebugLog _debugLog) {
        Preconditions.checkNotNull(_debugLog);
        debugLog = _debugLog;
    }

    private final String prefix;

    public CacheLogger(File cacheFile) {
        // For a file named cache.db the prefix is "Log Cache cache.db: ".
        prefix = "Log Cache " + cacheFile.getName() + ": ";
    }

    public final void info(String message) {
        debugLog.logFine(SVNLogType.DEFAULT, prefix + message);
    }

    public final void warn(String message) {
        logMessage(prefix + message, null);
    }

    /**
     * Logs the cause's message without the prefix as an error, then logs the throwable itself.
     */
    public final void logException(Throwable cause) {
        logMessage(cause.getMessage(), cause);
    }

    private static void logMessage(String message, Throwable cause) {
        debugLog.logError(SVNLogType.DEFAULT, message);
        if (cause != null) {
            debugLog.logError(SVNLogType.DEFAULT, cause);
        }
    }
}
