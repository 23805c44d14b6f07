/*
 * A refresh command for the selected node of a tree. It is enabled only when the binding has a
 * selection. When performed, it hands the selection's watch handle, the binding's update action
 * and a flag to the OperationRunner for scheduling. I/O and Subversion errors are not rethrown;
 * each is reported with the binding's context through the shared logger.
 */
package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class ChangeHandler2 extends BaseCommand2  {
  private static final MessageLog logger = LogProvider.getLogger("talvatra.tmate");
  private final OperationRunner sink;

  public ChangeHandler2(OperationRunner sink) {
    Assertions2.notNull(sink);
    this.sink = sink;
    setIcon(Icons.getSmallRefreshIcon());
    setName(RefreshLabels2.refreshLabel());
    setDescription(RefreshLabels2.refreshDescription());
  }

  private static boolean hasContent(TreeSelectionBinding binding) {
    if (binding.selection != null) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Callers must have checked hasContent first, because a null selection here would fail when
   * watchHandle is read.
   */
  private void writeChange(TreeSelectionBinding context) {
    try {
      HistoryQuery provider = context.selection.watchHandle;
      // The flag passed is true exactly when the provider reports a latest time of 0.
      sink.schedule(provider, context.updateAction, provider.getLatestTime() == 0L, 0L);
      return;
    }
    catch (IOException e) {
      ErrorReporter2.reportIOError(e, context.getContext(), logger);
      return;
    }
    catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, context.getContext(), logger);
      return;
    }
  }

  public final void perform(ActionEvent2 event) {
    // Both perform and isEnabled require the event to be a TreeSelectionBinding.
    writeChange((TreeSelectionBinding)event);
  }

  public final boolean isEnabled(ActionEvent2 event) {
    return hasContent((TreeSelectionBinding)event);
  }
}
