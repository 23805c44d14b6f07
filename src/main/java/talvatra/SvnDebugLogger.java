/*
 * Shared SVNKit debug log that forwards messages and exceptions to the "talvatra.svnkit" logger.
 * Once setOutput has been called, it also writes timestamped lines, stack traces and raw protocol
 * data to that stream. SVNKit's error and severe calls take the error path, and all other log
 * calls take the info path, whose plain messages go out at trace level.
 */
package talvatra;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.util.SVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLogAdapter;
import org.tmatesoft.svn.util.SVNLogType;

public final class SvnDebugLogger extends SVNDebugLogAdapter {
    private static final SvnDebugLogger instance = new SvnDebugLogger();

    public static SvnDebugLogger getInstance() {
        return instance;
    }

    /**
     * Makes this instance both the SVNKit default log and the working-copy log (the log of the
     * log cache, which WorkingCopy.setDebugLog sets).
     */
    public static void install() {
        SVNDebugLog.setDefaultLog(instance);
        CacheLogger.setDebugLog(instance);
    }

    public static void report(SVNException e, MessageLog log, LogLevel2 level) {
        level.log(log, e.getMessage(), e);
    }

    private final MessageLog log = LogProvider.getLogger("talvatra.svnkit");
    /**
     * Null until setOutput is called; while it is null, stream lines, protocol data and stream
     * wrapping are all skipped.
     */
    public PrintStream output;
    /**
     * Wall-clock time of setOutput, used as the zero point of each line's elapsed-milliseconds
     * prefix.
     */
    private long startTime;

    private SvnDebugLogger() {
    }

    public final void info(String message) {
        write("INFO: " + message, null);
        this.log.trace(message);
    }

    public final void error(String message) {
        write("ERROR: " + message, null);
        this.log.warn(message);
    }

    public final void info(Throwable t) {
        write("INFO: " + t.getMessage(), t);
        // SVNKit exceptions are logged at info, and any other throwable at debug.
        if (t instanceof SVNException) {
            report((SVNException) t, this.log, LogLevel2.info);
        } else {
            this.log.debug(t.getMessage(), t);
        }
    }

    public final void error(Throwable t) {
        write("ERROR: " + t.getMessage(), t);
        // SVNKit exceptions are logged at error, and any other throwable at warn.
        if (t instanceof SVNException) {
            report((SVNException) t, this.log, LogLevel2.error);
        } else {
            this.log.warn(t.getMessage(), t);
        }
    }

    public final void log(String path, byte[] data) {
        if (this.output == null) {
            return;
        }
        // The bytes are decoded with the platform default charset, and CR and LF become spaces so
        // each record stays on one line.
        String message = path + ": '" + new String(data).replace('\n', ' ').replace('\r', ' ') + "'";
        this.write(message, null);
    }

    public final InputStream createLogStream(SVNLogType type, InputStream input) {
        // Without an output stream the original stream is returned unwrapped.
        return this.output == null ? input : super.createLogStream(type, input);
    }

    public final OutputStream createLogStream(SVNLogType type, OutputStream output) {
        return this.output == null ? output : super.createLogStream(type, output);
    }

    public final void logError(SVNLogType type, String message) {
        error(message);
    }

    public final void logError(SVNLogType type, Throwable t) {
        error(t);
    }

    public final void logSevere(SVNLogType type, String message) {
        error(message);
    }

    public final void logSevere(SVNLogType type, Throwable t) {
        error(t);
    }

    /**
     * The Level is ignored; every such message takes the info path.
     */
    public final void log(SVNLogType type, String message, Level level) {
        info(message);
    }

    public final void log(SVNLogType type, Throwable t, Level level) {
        info(t);
    }

    public final void log(SVNLogType type, String path, byte[] data) {
        log(path, data);
    }

    public final void setOutput(OutputStream output) {
        // Resets the clock, so elapsed times count from this call.
        this.output = new PrintStream(output);
        this.startTime = System.currentTimeMillis();
    }

    private void write(String message, Throwable throwable) {
        if (this.output == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long elapsedMillis = currentTime - this.startTime;
        // For example, 1234 ms after setOutput gives "1234" formatted by padAt to width 7,
        // followed by the thread name and its identity string.
        String timestamp = StringUtils.padAt(String.valueOf(elapsedMillis), 7, 0, ' ');
        Thread currentThread = Thread.currentThread();
        String threadInfo = " [" + currentThread.getName() + ObjectDumper.identityString(currentThread) + "] ";
        this.output.println(timestamp + threadInfo + message);
        if (throwable != null) {
            // The stack trace follows its line, and the flush after each record keeps the stream
            // current.
            throwable.printStackTrace(this.output);
        }
        this.output.flush();
    }
}
