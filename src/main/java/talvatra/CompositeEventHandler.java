/*
 * Lets several SVNKit event handlers act as one, for example the progress handler and event
 * trackers of a single operation.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Passes every event and every cancel check to each handler, in array order.
 */
public final class CompositeEventHandler implements DefaultSVNEventHandler {
  private final ISVNEventHandler[] handlers;

  public CompositeEventHandler(ISVNEventHandler[] handlers) {
    Assertions2.notNull(handlers);
    this.handlers = handlers;
  }

  public void handleEvent(SVNEvent event, double progress) throws SVNException {
    for (int i = 0; i < handlers.length; i++) {
      // An exception from one handler ends the loop, so the later handlers do not receive that
      // event.
      handlers[i].handleEvent(event, progress);
    }
  }

  public void checkCancelled() throws SVNCancelException {
    for (int i = 0; i < handlers.length; i++) {
      // The first handler that throws SVNCancelException ends the check, and the later handlers
      // are not asked.
      handlers[i].checkCancelled();
    }
  }
}
