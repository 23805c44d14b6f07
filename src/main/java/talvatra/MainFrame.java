/*
 * Main application window showing a repository workspace together with the DebugLogConfig panel,
 * plus menus and a toolbar built by FrameMenus. The constructor builds the parts, wires the tree
 * and table popup menus and the optional double-click handler, then opens the last repository
 * recorded in settings. refresh4 and dispose2 are a pair that puts the window into a busy state
 * and takes it out again. showDialog lets the user pick a repository, which setRepository loads
 * and names in the title.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public final class MainFrame extends BaseFrame2 implements NodeSelectionListener, ViewHost, ViewWindow
{
  private final WorkspaceController content;
  private final FrameMenus menus;
  private final CommandContext windowHandler;
  private final DebugLogConfig toolbar;
  public final ProgressTracker progressTracker;
  private ButtonPanel dialog;
  private Cursor savedCursor;

  public MainFrame(WindowManager windowManager)
  {
    super(windowManager);
    this.windowHandler = CommandContext.create((Window) this);
    this.content = new WorkspaceController(this);
    this.toolbar = new DebugLogConfig(this);
    this.progressTracker = new ProgressTracker(this.toolbar);
    // FrameMenus takes the content controller, so content and toolbar must exist first. initialize
    // runs only after all parts are built.
    this.menus = new FrameMenus(this,this.content);
    this.initialize();
    this.windowHandler.addListener((ViewHost) this);
    SelectionContext2 model = this.content.treeModel.getTree();
    model.treeBuilder = new PopupMenuProvider(this.menus.getPopupMenuModel());
    SelectableTable frame3 = this.content.treeModel.getTable();
    frame3.popupHandle = MenuHandle.wrap(this.menus.getContextMenu());

    if(this.menus.doubleClickListener != null)
      DoubleClickAdapter.addDoubleClickListener(this.content.treeModel.getTable(),this.menus.doubleClickListener);

    // The title is first set with an empty name; setRepository then replaces it with the profile's
    // name.
    this.setTitle(RepositoryLabels.repositoryLabel(""));
    Editable2 profile = AppSettings.getInstance().getWindowBounds().getLastRepository();
    this.setRepository(profile);
  }

  public final void onSelect(RevisionProcessor perform)
  {
    this.windowHandler.mainController.visit(perform);
  }

  public final void refresh2()
  {
    // showDialog asserts that it runs on the event thread, so this call is deferred to that
    // thread.
    SwingUtilities.invokeLater(new Runnable()
    {
      public final void run()
      {
        MainFrame.this.showDialog();
      }
    });
  }

  public final JComponent createContent()
  {
    LayoutBuilder builder = new LayoutBuilder();
    builder.startColumn();
    builder.startTable();
    builder.addRowEnd(BorderMetrics.get().rowGap);
    builder.addRowStart();
    builder.placeAt(this.content.getView(),0,0);
    builder.placeAt(this.toolbar.panel,2,0);
    return builder.result;
  }

  public final JMenuBar createMenuBar()
  {
    return this.menus.buildMenuBar(this);
  }

  public final MenuModel createToolBar()
  {
    return this.menus.buildToolBar();
  }

  public final ViewWindow getViewWindow()
  {
    return this;
  }

  public final ProgressListener2 getTree()
  {
    return this.progressTracker;
  }

  public final Callback2 getModel()
  {
    return this.progressTracker;
  }

  public final void refresh4()
  {
    // The cursor is saved here so dispose2 can restore it. If dispose2 ran before any refresh4, it
    // would restore the initial null.
    this.savedCursor = this.getCursor();
    this.progressTracker.accept(UiStrings.appendSpacedEllipsis("Please wait"));
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // The menus stay disabled until dispose2 runs.
    this.menus.setEnabledState(false);
  }

  public final void dispose2()
  {
    this.setCursor(this.savedCursor);
    this.progressTracker.reset();
    this.menus.setEnabledState(true);
  }

  public final boolean isReady()
  {
    if(this.windowHandler.hasChanges())
      return true;

    return CommandContext.runCommand(this);
  }

  public final void refresh()
  {
    this.progressTracker.cancel();
  }

  public final BaseFrame2 getTarget()
  {
    return this;
  }

  public final void dispose()
  {
    this.windowHandler.reset();
  }

  public final void setRepository(Editable2 profile)
  {
    // A null profile is still passed on to the content, and the title then shows None.
    this.content.setLocation(profile,null,null);
    this.setTitle(RepositoryLabels.repositoryLabel(profile != null ? profile.getDisplayName() : "None"));
  }

  public final Tagged getModel3()
  {
    return this.windowHandler.mainController;
  }

  public final void showDialog()
  {
    SwingUtils.assertEdt();

    // The dialog is created once and reused by every later call.
    if(this.dialog == null)
      this.dialog = new ButtonPanel(this.windowHandler.mainController, ((BaseFrame) this).context);

    // If the dialog isn't confirmed, the current repository stays as it is.
    if(!DialogUtils.isConfirmed(this.dialog,this))
      return;

    this.setRepository(this.dialog.getValue());
  }
}
