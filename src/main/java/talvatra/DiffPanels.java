/*
 * Side-by-side text panes for comparing two documents. The constructor builds each pane with its
 * marker bar, then the focus tracker, the merge block panel, the block navigation actions, scroll
 * sync, wheel zoom, the two branch actions and a change watcher. setDocuments later installs a
 * document pair and a ChangesLoader as the watcher's listener. run asks the watcher to refresh.
 */
package talvatra;

import javax.swing.JScrollPane;

public final class DiffPanels implements ViewProvider, Task {
    public final TextViewport leftPane;
    public final ConflictMarkerBar leftController;
    public final TextViewport rightPane;
    public final ConflictMarkerBar rightController;
    private final TextChangeWatcher refreshTimer;
    private final ActionStateUpdater diffState;
    public final BaseAction leftToolbar;
    public final BaseAction rightToolbar;
    public final MergeBlockPanel splitPane;
    public final AbstractBranchAction leftDecorator;
    public final AbstractBranchAction rightDecorator;
    public final ScrollSynchronizer scrollSync;
    private final FocusTracker layoutManager;

    /**
     * Construction order matters: both viewports must exist before the focus tracker and merge
     * panel that take them, and diffState must exist before the navigation actions that are given
     * it.
     */
    public DiffPanels(ViewTheme theme) {
        Assertions2.notNull(theme);
        leftPane = TextViewport.create(theme, new ThinScrollPane());
        // Both panes start disabled; setDocuments enables each side from the model's editable
        // flags.
        leftPane.textArea.setEnabled(false);
        leftController = new ConflictMarkerBar(leftPane);
        leftPane.textArea.refresh();
        rightPane = TextViewport.create(theme, new JScrollPane());
        rightPane.textArea.setEnabled(false);
        rightController = new ConflictMarkerBar(rightPane);
        rightPane.textArea.refresh();
        layoutManager = new FocusTracker(new TextViewport[]{leftPane, rightPane});
        splitPane = new MergeBlockPanel(leftPane, rightPane);
        diffState = ActionStateUpdater.create(this);
        leftToolbar = GotoNextBlockAction.create(diffState);
        rightToolbar = GotoPreviousBlockAction.createGotoPreviousBlock(diffState);
        scrollSync = new ScrollSynchronizer(this);
        ZoomWheelListener.install(splitPane, this);
        leftDecorator = new ColumnSetup(this);
        rightDecorator = new SettingsPanel4(this);
        // The watcher is created last and given this object, after every other part has been
        // built.
        refreshTimer = new TextChangeWatcher(this, 250);
    }

    public final FocusTracker getGroup() {
        return layoutManager;
    }

    /**
     * Maps a pair from one viewport to the matching pair in the given viewport. The left item's
     * line context must be a PairedNode, and its peer is looked up in the viewport's document. A
     * node without a peer yields null.
     */
    public final NodePair2 adjustItem(TextViewport viewport, NodePair2 pair) {
        PairedNode node = (PairedNode) pair.getLeft().lineContext;
        TextDocument document = viewport.textArea.getDocument();
        if (node.peer != null) {
            return DocumentMarkerPair.findPair(document, node.peer);
        } else {
            return null;
        }
    }

    /**
     * Task entry point; it only triggers the change watcher's refresh.
     */
    public final void run() {
        refreshTimer.refresh();
    }

    public final ConflictSide getLeftView() {
        return leftPane.textArea;
    }

    public final ConflictSide getRightView() {
        return rightPane.textArea;
    }

    /**
     * Must be called on the event dispatch thread, which assertEdt checks. After both documents
     * and their editability are set, the action states are recomputed and a new ChangesLoader for
     * this model replaces the watcher's listener.
     */
    public final void setDocuments(DualEditorModel dual, Selectable configurable) {
        Assertions2.notNull(dual);
        SwingUtils.assertEdt();
        leftPane.textArea.setDocument(dual.leftEditor);
        rightPane.textArea.setDocument(dual.rightEditor);
        leftPane.textArea.setEnabled(dual.leftEditable);
        rightPane.textArea.setEnabled(dual.rightEditable);
        diffState.updateEnabledState();
        refreshTimer.setListener(new ChangesLoader(this, dual, configurable));
    }
}
