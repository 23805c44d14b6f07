/*
 * Drives a repository browser made of a tree table in a split layout, a selection context holding
 * the browser actions, and a client context for repository access. setLocation replaces the
 * location, resets the tree and runs a cache walk task, while setRevision and refreshView reload
 * through a refresh task. Tasks passed to visit run through the selection listener and are
 * followed by a connection refresh unless the current state suppresses it. currentState and
 * selectedRevision are the state these tasks and accessors share.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class WorkspaceController implements Tagged {
    private final NodeSelectionListener clientHolder;

    public final ClientFactory statusModel;

    public final StatusSink rootView;
    public final TreeTablePanel treeModel;
    private final BrowserSplitLayout viewController;
    public final SelectionContext dockingPanel;

    /**
     * Null when no revision is chosen; setLocation forces it to null whenever the location is
     * null.
     */
    public Long selectedRevision;
    /**
     * Null when no location is set, in which case getCurrentLocation and getBaseRoot return null.
     */
    public RevisionSelection currentState;

    public WorkspaceController(final NodeSelectionListener clientHolder) {
        Assertions2.notNull(clientHolder);
        this.clientHolder = clientHolder;

        treeModel = createDefaultTree();
        // This status sink, tied to the table, is shared with the actions and tasks created below.
        rootView = TextMatcher.forComponent(treeModel.getTable());
        dockingPanel = new SelectionContext(this, treeModel, clientHolder);
        
        viewController = new BrowserSplitLayout(treeModel, dockingPanel);
        viewController.setSplitLocation(150);

        statusModel = ProjectDefaults.getInstance().createContext(null, rootView);

        // The expansion handler, which scans a directory when it is opened, is added only after
        // dockingPanel and statusModel exist, because it receives this controller.
        treeModel.getTree().addTreeExpansionListener(new TreeExpansionHandler(clientHolder, this));
        treeModel.setSortOrder(DepthMode.FIRST_LEVEL);
        dockingPanel.setActionsEnabled(true);

    }

    /**
     * The refresh runs only after the visitor returns without throwing, and the suppression flag
     * is read then, from whatever state is current at that moment.
     */
    public final void visit(final RevisionProcessor visitor) {
        clientHolder.onSelect(new RevisionProcessor() {
            public final void process(ProgressListener2 progressListener, CancelToken cancelToken) throws ProfileException {
                visitor.process(progressListener, cancelToken);
                if (!getState(WorkspaceController.this).refreshSuppressed) {
                    getConnection(WorkspaceController.this).refresh2();
                }
            }
        });
    }

    private static TreeTablePanel createDefaultTree() {
        // One LabelStore feeds both the directory column and the tree walker.
        LabelStore ty = new LabelStore();

        List converters = new ArrayList();
        converters.add(new DefaultIconProvider());
        converters.add(new RevisionConverter());
        converters.add(new RelativeDirectoryColumn(ty));

        TreeTablePanel treeTable = new TreeTablePanel(converters, new NodeLabelRenderer2(), new TreeWalker(ty));
        return treeTable;
    }

    public final JComponent getView() {
        return viewController.splitPane;
    }

    public final MenuModel getToolbar() {
        return viewController.toolBar;
    }

    /**
     * Each factory makes one action, registers it with the selection context, whose actions
     * setEnabledState switches on and off together, and returns it.
     */
    public static BaseAction createSelectionAction(WorkspaceController controller) {
        BaseCommand2 action = new BrowserReloadAction();
        controller.dockingPanel.addAction(action);
        return action;
    }

    public static BaseAction createStatusAction(WorkspaceController controller) {
        BaseAction action = new StatusAction(controller.rootView);
        controller.dockingPanel.addAction(action);
        return action;
    }

    public static BaseAction createRevisionFilter(WorkspaceController controller) {
        RevisionFilter expandAction = new RevisionFilter(controller.rootView);
        controller.dockingPanel.addAction(expandAction);
        return expandAction;
    }

    public static BaseAction createChangeFilterHandler(WorkspaceController controller) {
        ChangeFilterHandler collapseAction = new ChangeFilterHandler(controller.rootView);
        controller.dockingPanel.addAction(collapseAction);
        return collapseAction;
    }

    /**
     * currentState is read when the runnable runs on the event thread, not when this is called.
     */
    public final void scheduleRefresh() {
        SwingUtils.runOnEdt(new Runnable() {
            public final void run() {
                getTreeSession(WorkspaceController.this).setRoot(getState(WorkspaceController.this));
            }
        });
    }

    public static TreeTablePanel getTreeSession(WorkspaceController controller) {
        return controller.treeModel;
    }

    public static RevisionSelection getState(WorkspaceController controller) {
        return controller.currentState;
    }

    public static NodeSelectionListener getConnection(WorkspaceController controller) {
        return controller.clientHolder;
    }

    public final void setEnabledState(boolean treeEnabled) {
        treeModel.setTreeEnabled(treeEnabled);
        dockingPanel.setActionsEnabled(treeEnabled);
    }

    public final Editable2 getCurrentLocation() {
        if (currentState != null) {
            return currentState.owner;
        }
        return null;
    }

    public final RepositoryPath getCurrentNode() {
        EntryBase pathConfig = dockingPanel.getEntry();
        if (pathConfig != null) {
            return pathConfig.source;
        }
        return null;
    }

    public final RepoPath getCurrentRoot() {
        PathNode dirNode = dockingPanel.getPathNode();
        return dirNode != null ? dirNode.getPath() : null;
    }

    /**
     * No-op when the revision is unchanged, null matching null; otherwise the context is updated
     * and a refresh task loads the new revision.
     */
    public final void setRevision(Long revision) {
        if (Comparisons.equalsNullSafe(selectedRevision, revision))
            return;
        selectedRevision = revision;
        dockingPanel.update();
        refreshView();
    }

    /**
     * Turns SVNException into an unchecked AppRuntimeException, so callers need no throws clause.
     */
    public final RepositoryLocation2 getLogModel() {
        try {
            return getCurrentLocation().buildLocation();
        } catch (SVNException e) {
            throw new AppRuntimeException(e);
        }
    }

    /**
     * A null location clears state and revision whatever revision is passed. The tree root is set
     * before the walk task starts, and the finally block updates the selection context even when
     * there is no location or setRoot throws.
     */
    public final void setLocation(Editable2 location, RepositoryPath focusPath, Long revision) {
        currentState = location != null ? RevisionSelection.create(location, this) : null;
        selectedRevision = location != null ? revision : null;
        
        try {
            treeModel.setRoot(currentState, true);
            if (currentState == null) return;
            RepositoryTask task = CacheWalkTask.create(currentState, revision, focusPath, statusModel, rootView, treeModel);
            visit(task);
        } 
        finally {
            dockingPanel.update();
        }
    }

    public final RepoPath getBaseRoot() {
        if (currentState != null) {
            return currentState.target;
        }
        return null;
    }

    /**
     * Unlike visit, this hands the task straight to the selection context's onSelect without the
     * connection refresh wrapper.
     */
    public final void refreshView() {
        RefreshTask2 task = new RefreshTask2(currentState, selectedRevision, statusModel, rootView, treeModel);
        dockingPanel.onSelect(task);
    }

    public final void focusView() {
        treeModel.getTree().requestFocusInWindow();
    }

    /**
     * Builds a walk task at the selected revision; a null path falls back to the parent node's own
     * path.
     */
    public final RepositoryTask createView(PathNode parentNode, RepoPath path) {
        return CacheWalkTask.create(parentNode, selectedRevision, path != null ? path : parentNode.getPath(), statusModel, rootView, treeModel);
    }
}
