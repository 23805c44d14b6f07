/*
 * Background task that runs the abstract processItem on exactly one status node. The node is
 * wrapped in a ProgressIterator over a singleton list, so progress is reported under the given
 * label.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

public abstract class SingleItemProcessor implements BackgroundTask {
  private final StatusTreeNode item;
  private final String label;

  public abstract void processItem(StatusTreeNode node, WorkingCopyRoot placeCalculator, ClientFactory repository,
                                   EventHandlerFactory factory, PendingChangeSet collector, ProgressListener2 listener)
      throws SVNException;

  public SingleItemProcessor(StatusTreeNode node, String label) {
    this.item = node;
    this.label = label;
  }

  public final void execute(WorkingCopyRoot place, ClientFactory repository, EventHandlerFactory factory, PendingChangeSet collector,
                        ProgressListener2 listener, CancelToken cancelToken) throws SVNException {
    // A singleton list makes the loop below run once.
    ProgressIterator it = new ProgressIterator(Collections.singletonList(item), listener, label);

    while (it.hasNext()) {
      StatusTreeNode node = (StatusTreeNode)it.next();

      // The iterator, not the raw listener, is passed as the progress listener, so subclass
      // progress goes through it.
      processItem(node, place, repository, factory, collector, it);
    }
  }
}
