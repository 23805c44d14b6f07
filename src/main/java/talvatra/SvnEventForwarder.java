/*
 * Adapts an SVNKit event handler to a ProgressListener3 by passing each event and its progress
 * value through unchanged. checkCancelled never throws, so no operation is cancelled through this
 * handler.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

public final class SvnEventForwarder implements ISVNEventHandler {
  private final ProgressListener3 listener;

  public SvnEventForwarder(ProgressListener3 listener) {
    this.listener = listener;
  }

  public final void handleEvent(SVNEvent event, double progress) throws SVNException {
    listener.onProgress(event, progress);
  }

  public final void checkCancelled() {
  }
}
