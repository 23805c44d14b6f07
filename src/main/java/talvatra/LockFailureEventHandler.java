package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

public final class LockFailureEventHandler implements ISVNEventHandler {
  private final WorkingCopyRoot entryResolver;
  private final ISVNEventHandler delegate;
  public final List lockFailures;

  /**
   * Wraps the given handler and listens for lock failure events
   *
   * @param entryResolver The resolver to convert the {@link SVNEvent}s with
   * @param delegate The handler which receives all events unchanged
   */
  public LockFailureEventHandler(WorkingCopyRoot entryResolver, ISVNEventHandler delegate) {
    this.entryResolver = entryResolver;
    this.delegate = delegate;
    this.lockFailures = new ArrayList();
  }

  /**
   * Every event goes to the delegate first, so it sees events that the resolver cannot map and
   * actions other than lock failures.
   */
  public final void handleEvent(SVNEvent event, double d) throws SVNException {
    // First forward the event to the delegate
    delegate.handleEvent(event, d);

    // Events that the resolver maps to no node are passed on but not recorded.
    RepositoryPath node = entryResolver.pathOf(event);

    if (node == null)
      return;

    // Remember the nodes whose locking failed
    SVNEventAction action = event.getAction();
    // Only LOCK_FAILED events on files are collected, in event order. Duplicates are
    // kept.
    if (action == SVNEventAction.LOCK_FAILED && node instanceof NodeLocator) {
      lockFailures.add((NodeLocator) node);
    }
  }

  public final void checkCancelled() throws SVNCancelException {
    delegate.checkCancelled();
  }
}
