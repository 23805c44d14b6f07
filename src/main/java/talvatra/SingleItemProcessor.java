package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

public abstract class SingleItemProcessor implements BackgroundTask {
  private final StatusTreeNode item;
  private final String label;

  public abstract void processItem(StatusTreeNode ri, WorkingCopyRoot placeCalculator, ClientFactory repository,
                                   EventHandlerFactory factory, PendingChangeSet collector, ProgressListener2 listener)
      throws SVNException;

  public SingleItemProcessor(StatusTreeNode ri, String label) {
    this.item = ri;
    this.label = label;
  }

  /**
   * Wraps the single item in a ProgressIterator, so progress is reported as one step.
   */
  public final void execute(WorkingCopyRoot place, ClientFactory repository, EventHandlerFactory factory, PendingChangeSet collector,
                        ProgressListener2 listener, CancelToken cancelToken) throws SVNException {
    ProgressIterator it = new ProgressIterator(Collections.singletonList(item), listener, label);

    while (it.hasNext()) {
      StatusTreeNode ri = (StatusTreeNode)it.next();

      // The iterator itself is passed as the progress listener.
      processItem(ri, place, repository, factory, collector, it);
    }
  }
}
