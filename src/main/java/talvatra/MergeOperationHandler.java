/*
 * A command bound to L with the accelerator modifier and enabled whenever the selection has an
 * entry. perform resolves the entry's path under the working-copy URL and gets a NodeSnapshot from
 * a settings panel that the status sink must accept. It then runs a LogCommand2 through the
 * context's source. The result goes to a HistoryWindowOpener for ResourceNode2 entries and to a
 * DiffWindowFactory for all others. Creating the command asserts that the current license has
 * dates.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class MergeOperationHandler extends BaseCommand2 {
  private final Host host;
  private final ViewWindow window;
  private TabbedSettingsPanel checker;

  public MergeOperationHandler(ViewWindow window, Host host) {
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    Assertions2.notNull(window);
    Assertions2.notNull(host);
    this.window = window;
    this.host = host;
    setName(LogStrings.title());
    setIcon(Icons.getLogIcon());
    setDescription(LogStrings.description());
    setKeyStrokeCodes(KeyEvent.VK_L, Accelerators.acceleratorModifier);
  }

  /**
   * True for any entry at all; the kind of entry is decided only in handleOperation.
   */
  private static boolean hasConflict(SelectionContext context) {
    EntryBase node = context.getEntry();
    return node != null;
  }

  private void handleOperation(SelectionContext context) {
    if (context.getEntry() instanceof ResourceNode2) {
      handleTreeConflict(context, (ResourceNode2) context.getEntry());
    } else {
      // Every other entry is cast to PathNode, so an entry of another type fails here with
      // ClassCastException.
      handleEntryConflict(context, (PathNode) context.getEntry());
    }
  }

  private void handleTreeConflict(SelectionContext context, ResourceNode2 treeNode) {
    RepositoryLocation2 workingCopyUrl = context.getRepositoryLocation();
    RepositoryLocation2 currentLocation = workingCopyUrl.withPath(treeNode.source);
    NodeSnapshot state = findSnapshot(context, currentLocation);
    if (state == null) {
      return;
    }
    ClientFactory clientFactory = context.getSource();
    HistoryWindowOpener builder = new HistoryWindowOpener(clientFactory, null, null, window, host, DefaultLabelSource.INSTANCE);
    // A recursive snapshot widens the target to the whole working-copy URL; otherwise the target
    // is the node's own location.
    RepositoryLocation2 targetLocation = state.isRecursive ? workingCopyUrl : currentLocation;
    RepositoryTask fetcher = new LogCommand2(
      currentLocation,
      targetLocation,
      null,
      context.getRevision(),
      state,
      builder,
      clientFactory,
      context.getStatusSink()
    );
    context.source.visit(fetcher);
  }

  private void handleEntryConflict(SelectionContext context, PathNode entryNode) {
    RepositoryLocation2 workingCopyUrl = context.getRepositoryLocation();
    RepositoryLocation2 currentLocation = workingCopyUrl.withPath(entryNode.source);
    NodeSnapshot state = findSnapshot(context, currentLocation);
    if (state == null) {
      return;
    }
    ClientFactory clientFactory = context.getSource();
    DiffWindowFactory builder = new DiffWindowFactory(clientFactory, null, null, window, host, DefaultLabelSource.INSTANCE);
    StatusSink sink = context.getStatusSink();
    RepositoryLocation2 targetLocation = state.isRecursive ? workingCopyUrl : currentLocation;
    RepositoryTask fetcher = new LogCommand2(
      currentLocation,
      targetLocation,
      null,
      context.getRevision(),
      state,
      builder,
      clientFactory,
      sink
    );
    context.source.visit(fetcher);
  }

  private NodeSnapshot findSnapshot(SelectionContext context, RepositoryLocation2 location) {
    if (checker == null) {
      // Created once, with the selection, context and source of the first call, and reused
      // afterwards; only the location changes between calls.
      checker = new TabbedSettingsPanel(host.getSelection(), null, context, context.source, false);
    }
    checker.setHandler(location);
    StatusSink sink = context.getStatusSink();
    // A false from the sink ends the action with no task started.
    if (!sink.accept(checker)) {
      return null;
    }
    return checker.createState();
  }

  public void perform(ActionEvent2 context) {
    handleOperation(((SelectionContext) context));
  }

  public boolean isEnabled(ActionEvent2 context) {
    return hasConflict(((SelectionContext) context));
  }
}
