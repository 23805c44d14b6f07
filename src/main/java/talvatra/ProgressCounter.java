package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;

/**
 * Ends a long comparison at its next step once Stop was pressed.
 */
public final class ProgressCounter implements Cancellable {
  private volatile boolean cancelled;

  public final void cancel() {
    cancelled = true;
  }

  /**
   * Throws SVNCancelException once cancel() was called.
   */
  public final void step() throws SVNCancelException {
    if (cancelled) {
      throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation cancelled"));
    }
  }
}
