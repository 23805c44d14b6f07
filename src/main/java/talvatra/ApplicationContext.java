package talvatra;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The project window: the directory tree and file table of one working copy, the output of its
 * operations and the repository changes, docked in one frame with the menus and toolbar that
 * MainMenuFactory builds. Until a project is opened the selection commands stay read-only.
 */
public final class ApplicationContext extends BaseFrame2 implements HostFrame, ProjectContext, ViewWindow {
  /**
   * Opens the project in the given window, or in a new one; a window that already shows it is
   * brought to the front instead.
   */
  public static void open(HostFrame current, WorkingCopySettings project, boolean newWindow) {
    final ViewWindow shown = WindowManager.getInstance().findWindowFor(project);
    if (shown != null) {
      shown.getTarget().toFront();
      return;
    }
    if (newWindow || current == null) {
      final ApplicationContext frame = new ApplicationContext(WindowManager.getInstance());
      WindowManager.getInstance().showWindow(frame);
      frame.setOptions(project);
    } else {
      current.setOptions(project);
    }
  }

  public final ActionContext eventBus;
  public final ContextProvider options;
  public final CommandContext dispatcher;
  public final FlagsModel selectionModel = new FlagsModel();
  public final ProjectViewController windowMenuProvider;

  private final ContextOwner owner = new ContextOwner();
  private final DebugLogConfig debugLogConfig;
  private final ProgressTracker progressTracker;
  private final ClientFactory clientFactory;
  private final UpsellLabel upsellLabel = new UpsellLabel();
  private final RepositoryTreeView treeView;
  private final BrowserSplitLayout splitLayout;
  private final TreeOutputPanel output;
  private final ListenerList listeners = new ListenerList();
  private final DockingLayoutManager docking;
  private MainMenuFactory menuFactory;
  private FileStatusInfo status;
  private WorkingCopyRoot workingCopy;
  private Cursor savedCursor;

  public ApplicationContext(WindowManager windowManager) {
    super(windowManager);
    this.dispatcher = CommandContext.create((Window) this);
    this.options = new ContextProvider(owner);
    this.debugLogConfig = new DebugLogConfig(this);
    this.progressTracker = new ProgressTracker(debugLogConfig);
    this.clientFactory = ProjectDefaults.getInstance().createContext(debugLogConfig, context);
    this.treeView = new RepositoryTreeView(new LabelStore(), this);
    this.eventBus = new SelectableListController(this, treeView.treeView, debugLogConfig, upsellLabel);
    this.output = new TreeOutputPanel(this, options, options);
    this.windowMenuProvider = new ProjectViewController(this, eventBus, options, new ResolverUrlFormatter(this), options, listeners);
    this.splitLayout = new BrowserSplitLayout(treeView.treeView);
    final ColumnGroup titles = new ColumnGroup();
    this.docking = new DockingLayoutManager(this, splitLayout, output.createOutputPanel(titles),
        windowMenuProvider.createSplitPanel(titles));
    // The factory hands itself back through register.
    new MainMenuFactory(this, progressTracker, listeners, docking);
    treeView.treeView.getTree().treeBuilder = new PopupMenuProvider(menuFactory.createDirectoryPopupMenu());
    treeView.treeView.getTable().popupHandle = MenuHandle.wrap(menuFactory.createFilePopupMenu());
    // Until a project is opened the selection commands stay read-only.
    menuFactory.setReadOnly(true);
    setTitle(AppInfo.getInstance().getAppName());
    final WindowState bounds = AppSettings.getInstance().getWindowBounds().getWindowState();
    WindowState.clampToScreen(bounds);
    setLayoutHint(bounds);
    initialize();
    // The window shows busy while its queue runs an operation; afterwards the tree and table
    // show the status that the operation left.
    dispatcher.addListener(new ViewHost() {
      public ProgressListener2 getTree() {
        return progressTracker;
      }

      public Callback2 getModel() {
        return progressTracker;
      }

      public void refresh4() {
        savedCursor = getCursor();
        progressTracker.accept(UiStrings.appendSpacedEllipsis("Please wait"));
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }

      public void dispose2() {
        setCursor(savedCursor);
        progressTracker.reset();
        if (status != null && status.node != null) {
          treeView.treeView.setRoot(status.node);
        }
        menuFactory.mainView.update();
      }
    });
    ProjectRefreshTrigger.install(this, options);
  }

  public final void register(MainMenuFactory factory) {
    this.menuFactory = factory;
  }

  /**
   * Opens the project in this window: its settings reach the client options, the file table's
   * filters and the layout; the commands become writable and the working copy is scanned. Null
   * closes the project.
   */
  public final void setOptions(WorkingCopySettings project) {
    SwingUtils.assertEdt();
    if (project == owner.workingCopy) {
      return;
    }
    storeLayout();
    owner.workingCopy = project;
    final TreeTablePanel table = treeView.treeView;
    if (project == null) {
      status = null;
      workingCopy = null;
      table.setRoot(null);
      setTitle(AppInfo.getInstance().getAppName());
      menuFactory.setReadOnly(true);
      listeners.fireEvent(null);
      SwingUtilities.invokeLater(windowMenuProvider.createRunnable(null));
      return;
    }
    final ProjectRegistry registry = ProjectRegistry.getInstance();
    if (!registry.getProjects().contains(project)) {
      registry.addProject(project);
    }
    registry.setLastUsedProject(project);
    workingCopy = new WorkingCopyRoot(project.root);
    status = new FileStatusInfo(project.root, null);
    project.settings.applyTo(clientFactory.context);
    table.rowSource = project.getFileFilter();
    table.flatten = project.getFileFilter().viewRecursive;
    table.setRoot(null);
    final WindowLayoutState layout = project.settings.getUiSettings();
    docking.restoreLayout(layout.dockingLayout);
    layout.getMainFrameFileTable().applyTo(table.getTable());
    status.recursive = ExecutablePropertyHandler.showsPropertyColumn(table.getTable());
    if (layout.treeWidth > 0) {
      splitLayout.setSplitLocation(layout.treeWidth);
    }
    setTitle(project.getName() + " - " + AppInfo.getInstance().getAppName());
    menuFactory.setReadOnly(false);
    listeners.fireEvent(project);
    // The repository changes of the project are loaded once the window has been updated.
    SwingUtilities.invokeLater(windowMenuProvider.createRunnable(project));
    ExportTask.install(this, project.settings.getProjectSettings().getRefreshSettings().scanRootOnly
        ? ProjectLoader.createForRootOnly(this) : ProjectLoader.createForReloadAll(this));
  }

  /**
   * Keeps the docking layout, the tree width and the file table's columns with the open project's
   * settings.
   */
  private void storeLayout() {
    if (owner.workingCopy == null) {
      return;
    }
    final WindowLayoutState layout = owner.workingCopy.settings.getUiSettings();
    layout.dockingLayout = docking.saveLayout();
    layout.treeWidth = splitLayout.splitPane.getDividerLocation();
    layout.getMainFrameFileTable().capture(treeView.treeView.getTable());
  }

  public final WorkingCopySettings getOptions() {
    return owner.workingCopy;
  }

  // BaseFrame

  public final JComponent createContent() {
    final JPanel status = new JPanel(new BorderLayout());
    status.add(debugLogConfig.panel, BorderLayout.CENTER);
    if (upsellLabel.label != null) {
      status.add(upsellLabel.label, BorderLayout.EAST);
    }
    final JPanel content = new JPanel(new BorderLayout());
    content.add(docking.dockingPort, BorderLayout.CENTER);
    content.add(status, BorderLayout.SOUTH);
    return content;
  }

  public final JMenuBar createMenuBar() {
    return menuFactory.createMenuBar();
  }

  public final MenuModel createToolBar() {
    final MenuModel toolBar = menuFactory.createToolBar();
    toolBar.addSeparator();
    menuFactory.addExtraItems(toolBar);
    return toolBar;
  }

  public final ViewWindow getViewWindow() {
    return this;
  }

  // ViewWindow

  /**
   * An idle window may close; while an operation runs, the user is asked.
   */
  public final boolean isReady() {
    if (dispatcher.hasChanges()) {
      return true;
    }
    return CommandContext.runCommand(this);
  }

  /**
   * The window is about to close: the running operation is cancelled, the layout is kept with
   * the project and the project list stops being followed.
   */
  public final void refresh() {
    progressTracker.cancel();
    storeLayout();
    menuFactory.refresh();
  }

  public final BaseFrame2 getTarget() {
    return this;
  }

  // HostFrame

  public final Window getWindow() {
    return this;
  }

  public final StatusSink getUiHandler() {
    return context;
  }

  public final ProjectContext getDocument() {
    return this;
  }

  public final ResultSink resolveView(ItemRenderer2 view) {
    return output.createOutput(view);
  }

  public final DebugLogConfig getSession() {
    return debugLogConfig;
  }

  public final TreeTablePanel getStore() {
    return treeView.treeView;
  }

  public final boolean isReadOnly() {
    return eventBus.readOnly;
  }

  // ProjectContext

  public final FileStatusInfo getContext() {
    return status;
  }

  public final FileStatusInfo getNavigatorView() {
    return status;
  }

  public final FileStatusInfo getSelectedInfo() {
    return status;
  }

  public final WorkingCopyRoot getWorkingCopy() {
    return workingCopy;
  }

  public final ClientFactory getClientFactory() {
    return clientFactory;
  }

  public final ClientFactory getSource() {
    return clientFactory;
  }

  public final ClientFactory getRepositoryHolder() {
    return clientFactory;
  }

  public final ClientFactory getRepositoryProvider() {
    return clientFactory;
  }

  public final StatusSink getSettings() {
    return context;
  }

  public final StatusSink getDialogHost() {
    return context;
  }

  public final ActionContext getActionContext() {
    return eventBus;
  }

  public final TreeTablePanel getTree() {
    return treeView.treeView;
  }

  public final ViewWindow getInfo() {
    return this;
  }

  public final Tagged getLogContext() {
    return dispatcher.mainController;
  }

  public final CommandContext getRepositoryContext() {
    return dispatcher;
  }

  /**
   * The project's own Subversion event handlers, which every operation also hears: the
   * repository-changes panel's, which remembers committed revisions.
   */
  public final Collection getItems() {
    return Collections.singletonList(new SvnEventForwarder(windowMenuProvider.eventHandler));
  }

  public final ResultSink lookup(ItemRenderer2 renderer) {
    return output.createOutput(renderer);
  }

  public final RepositoryLayout2 lookupLayout(RepositoryLocation2 location) {
    return getNode(location);
  }

  /**
   * The repository root of the open project's layout, or null.
   */
  public final RepositoryLocation2 getRoot() {
    final RepositoryLayout2 layout = options.getModel2();
    return layout != null ? layout.root : null;
  }

  /**
   * The open project's repository layout when the location lies in its repository, else null.
   */
  public final RepositoryLayout2 getNode(RepositoryLocation2 location) {
    final RepositoryLayout2 layout = options.getModel2();
    if (layout == null || layout.root == null || location == null) {
      return null;
    }
    return layout.root.equals(location) || layout.root.isAncestorOf(location) ? layout : null;
  }
}
