/*
 * Pairs a selection command with a URL dialog and a background operation. dispatchValue shows the
 * dialog prefilled with the node's URL, parses both entered URLs and starts an Operation. The
 * Operation relocates the working copy through the update client and then rewrites the layout root
 * when that root lies under the old URL. The dialog instance is kept across invocations, and its
 * fields are set anew before each showing.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

/**
 * The "Relocate" command: when the repository has moved to another URL, rewrites the URLs that
 * the selected working-copy directory records, from the old URL prefix to the new one. The
 * project's repository layout follows the move.
 */
public final class RelocateCommand extends SelectionHandler {
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.command.relocate");

  private final ProjectContext context;
  private final Source settings;
  private UrlDialog dialog;

  public RelocateCommand(ProjectContext context, Source settings) {
    Assertions2.notNull(context);
    this.context = context;
    this.settings = settings;
    setName(RelocateStrings.localizedRelocate());
    setDescription(RelocateStrings.relocateDescription());
  }

  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState) {
    return selectionState.canApplyThirdGroup(true);
  }

  public final void dispatchItem(ActionContext actionContext, SelectionState2 paths) {
    // Relocating works on a directory of the tree through dispatchValue.
    throw new AppRuntimeException();
  }

  public final void dispatchValue(ActionContext actionContext, SelectionState selectionState) {
    ProjectContext projectContext = actionContext.target;
    StatusTreeNode node = selectionState.getSingleItem();
    // Created on first use and then reused; the From and To texts are overwritten below, so no
    // earlier entry carries over.
    if (dialog == null) {
      dialog = new UrlDialog();
    }
    // A node without a URL leaves From empty, which execute rejects unless the user types one.
    dialog.fromField.setText2(node.url != null ? node.url.toDecodedString() : null);
    dialog.toField.setText2(null);
    if (!projectContext.getSettings().accept(dialog)) {
      return;
    }
    try {
      // URL parsing can throw SVNException; it is caught below and reported through the project's
      // settings, so no task starts. Without a settings source the layout is null and Operation
      // skips the root rewrite.
      Operation operation = new Operation(node, RepositoryLocation2.fromDecodedUrl(dialog.fromField.getTrimmedTextOrNull()),
          RepositoryLocation2.fromDecodedUrl(dialog.toField.getTrimmedTextOrNull()), settings != null ? settings.getModel2() : null);
      OperationTask.start(projectContext, operation, ChangeNotifier.createDefault(RelocateStrings.relocateLabel()));
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, projectContext.getSettings(), LOG);
    }
  }

  /**
   * The From and To URLs; both must be entered.
   */
  static final class UrlDialog extends ErrorHandlingTask {
    final TableBuilder fromField = new TableBuilder(RelocateStrings.fromUrlLabel());
    final TableBuilder toField = new TableBuilder(RelocateStrings.toUrlLabel());

    UrlDialog() {
      super(new ErrorReporter());
      title = RelocateStrings.relocateTitle();
      // Only the From field is set to 40 columns; the To field keeps its default width.
      fromField.setColumnCount(40);
    }

    /**
     * Both URLs must be non-blank after trimming; From is checked first, and the thrown
     * OperationException names the offending field.
     */
    public void execute() throws OperationException {
      if (fromField.getTrimmedTextOrNull() == null) {
        throw new OperationException(fromField, UiStrings.getTextEmptyMessage(fromField.name));
      }
      if (toField.getTrimmedTextOrNull() == null) {
        throw new OperationException(toField, UiStrings.getTextEmptyMessage(toField.name));
      }
    }

    /**
     * Mnemonics are assigned before layout; From goes in the first row and To in the row after the
     * spacing row.
     */
    public JComponent buildContent() {
      MnemonicAssigner assigner = MnemonicAssigner.createCompact();
      assigner.addEditor(fromField);
      assigner.addEditor(toField);
      assigner.assignAll();
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacing();
      builder.addColumn();
      builder.addRow();
      builder.addRowSpacing();
      builder.addRow();
      builder.add(fromField, 0, 0);
      builder.add(toField, 2, 0);
      return builder.panel;
    }
  }

  /**
   * Relocates the item's directory recursively; a layout root under the old URL moves with it.
   */
  static final class Operation implements BackgroundTask {
    private final StatusTreeNode item;
    private final RepositoryLocation2 from;
    private final RepositoryLocation2 to;
    private final RepositoryLayout2 layout;

    Operation(StatusTreeNode item, RepositoryLocation2 from, RepositoryLocation2 to, RepositoryLayout2 layout) {
      this.item = item;
      this.from = from;
      this.to = to;
      this.layout = layout;
    }

    /**
     * Relocates, then adjusts the layout root and marks the item's path touched in the pending
     * changes.
     */
    public void execute(WorkingCopyRoot root, ClientFactory clientFactory, EventHandlerFactory handlers,
                        PendingChangeSet changes, ProgressListener2 progress, CancelToken cancelToken) throws SVNException {
      File file = root.toFile(item.path2);
      log.debug("Relocate " + file + " from " + from + " to " + to);
      progress.setStatus("Relocating " + PathUtils.toPathString(item.path2));
      // The final true makes the relocation cover the directory's whole subtree.
      clientFactory.createUpdateClient(handlers.createHandler(progress, true)).doRelocate(file, from.toUrl(), to.toUrl(), true);
      // Compares decoded strings: the root moves only when it equals the old URL or continues it
      // right after a slash. With from F and root F/proj, the root becomes T/proj for to T; a root
      // Fx is left alone because the character after the prefix is x.
      String rootUrl = layout != null && layout.root != null ? layout.root.toDecodedString() : null;
      String fromUrl = from.toDecodedString();
      if (rootUrl != null && rootUrl.startsWith(fromUrl) && (rootUrl.length() == fromUrl.length() || rootUrl.charAt(fromUrl.length()) == '/')) {
        // Assigns into the layout object passed in at construction, so whoever holds that same
        // object sees the new root.
        layout.root = RepositoryLocation2.fromDecodedUrl(to.toDecodedString() + rootUrl.substring(fromUrl.length()));
      }
      changes.markTouched(item.path2);
      handlers.setMessage(PathUtils.toPathString(item.path2) + " relocated to " + to + ".");
    }
  }
}
