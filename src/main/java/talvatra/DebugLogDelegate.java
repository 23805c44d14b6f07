package talvatra;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLogAdapter;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * Debug log of one client: entries and traffic go to the given log, and the bytes of the
 * connection's streams are counted in the window's status bar.
 */
public final class DebugLogDelegate extends SVNDebugLogAdapter {
  private final ISVNDebugLog delegate;
  private final DebugLogConfig config;

  public DebugLogDelegate(ISVNDebugLog delegate, DebugLogConfig config) {
    this.delegate = delegate;
    this.config = config;
  }

  public void logError(SVNLogType type, String message) {
    delegate.logError(type, message);
  }

  public void logError(SVNLogType type, Throwable t) {
    delegate.logError(type, t);
  }

  public void logSevere(SVNLogType type, String message) {
    delegate.logSevere(type, message);
  }

  public void logSevere(SVNLogType type, Throwable t) {
    delegate.logSevere(type, t);
  }

  public void log(SVNLogType type, Throwable t, Level level) {
    delegate.log(type, t, level);
  }

  public void log(SVNLogType type, String message, Level level) {
    delegate.log(type, message, level);
  }

  public void log(SVNLogType type, String message, byte[] data) {
    delegate.log(type, message, data);
  }

  /**
   * The counting stream sits inside the given log's stream, so flushStream reaches the latter.
   */
  public InputStream createLogStream(SVNLogType type, InputStream input) {
    return delegate.createLogStream(type, super.createLogStream(type, input));
  }

  public OutputStream createLogStream(SVNLogType type, OutputStream output) {
    return delegate.createLogStream(type, super.createLogStream(type, output));
  }

  public OutputStream createInputLogStream() {
    return new CountingOutputStream(config);
  }

  public OutputStream createOutputLogStream() {
    return new CountingOutputStream(config);
  }

  public void flushStream(Object stream) {
    delegate.flushStream(stream);
  }
}
