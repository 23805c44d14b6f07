package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;

/**
 * Passes log-cache progress to a progress listener, optionally with the revision being processed,
 * and stops the work at the next progress report once cancel() was called.
 */
public final class ProgressReporter2 implements ProgressListener, Cancellable {
  private final ProgressListener2 progress;
  private final boolean showRevision;
  private volatile boolean cancelled;

  public ProgressReporter2(ProgressListener2 progress, boolean showRevision) {
    Assertions2.notNull(progress);
    this.progress = progress;
    this.showRevision = showRevision;
  }

  public void cancel() {
    cancelled = true;
  }

  public void onProgress(long revision, double ratio) throws SVNCancelException {
    if (cancelled) {
      throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation cancelled"));
    }
    progress.setProgress(ratio);
    if (showRevision) {
      progress.accept("Processing revision " + revision + ".");
    }
  }
}
