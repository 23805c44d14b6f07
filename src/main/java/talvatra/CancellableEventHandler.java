package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Passes SVNKit's progress values to the listener and stops the operation once cancel() was
 * called: SVNKit's next checkCancelled then throws SVNCancelException.
 */
public final class CancellableEventHandler implements ISVNEventHandler, Cancellable {
  private final ProgressListener2 progress;
  private volatile boolean cancelled;

  public CancellableEventHandler(ProgressListener2 progress) {
    Assertions2.notNull(progress);
    this.progress = progress;
  }

  public void cancel() {
    cancelled = true;
  }

  /**
   * SVNKit passes UNKNOWN (-1) when it knows no fraction; only values from 0 to 1 are reported.
   */
  public void handleEvent(SVNEvent event, double value) throws SVNCancelException {
    checkCancelled();
    if (value >= 0.0 && value <= 1.0) {
      progress.setProgress(value);
    }
  }

  public void checkCancelled() throws SVNCancelException {
    if (cancelled) {
      throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation cancelled"));
    }
  }
}
