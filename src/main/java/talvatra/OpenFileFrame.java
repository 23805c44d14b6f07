/*
 * Window that shows one file's content at a given revision in a MergeEditorPanel. The constructor
 * loads the content stream with a filter from the encoding setting, sets the title, and then calls
 * initialize(). The toolbar, content and menu bar all come from the panel. Of the
 * CheckoutCallbacks methods, only onError does anything: it reports the I/O error through the log.
 */
package talvatra;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class OpenFileFrame extends AbstractMenuController implements CheckoutCallbacks {
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.repository.openfile");
  private final MergeEditorPanel fileViewer;

  public OpenFileFrame(ViewWindow window, RepositoryLocation2 location, long revision, StreamSource contentSource, EncodingSetting fileTypeFilter) throws IOException {
    super(window, WindowManager.getInstance());
    Assertions2.notNull(contentSource);

    this.fileViewer = new MergeEditorPanel(this, this.context);
    this.fileViewer.load(contentSource, null, fileTypeFilter.createFilter());

    String title = DefaultLabelSource.INSTANCE.format(location);

    // The revision follows the formatted location in parentheses, so location text X and revision
    // 42 give "X (42)".
    setTitle(title + " (" + revision + ")");
    initialize();
  }

  public final void onCancel() {
  }

  public final void onError(IOException error) {
    ErrorReporter2.reportIOError(error, this.context, LOG);
  }

  public final void setBusy(boolean busy) {
  }

  public final MenuModel createToolBar() {
    return MergeEditorPanel.getToolbarModel();
  }

  public final JComponent createContent() {
    return this.fileViewer.getComponent();
  }

  public final JMenuBar createMenuBar() {
    return this.fileViewer.createMenuBar(getAction());
  }

  public final ErrorReporter getErrorReporter() {
    return ErrorReporter.getInstance();
  }

  public final void unregister()
    throws WindowCloseException
  {
    if (!this.fileViewer.canClose()) {
      // Throwing here skips super.unregister(), so the window stays registered while the panel
      // cannot close.
      throw new WindowCloseException() {
      };
    }

    super.unregister();
  }
}
