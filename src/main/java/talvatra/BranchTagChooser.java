/*
 * Builds a selection panel that pairs a folder tree with a table of items and lets the user pick
 * one as the target. Three radio actions share one ActionGroup and choose whether directories,
 * files or both are listed; a separate checked action sets recursive listing. updateState copies
 * these choices into the TreeSelectionTracker and refreshes it. setRoot rebuilds the tree from a
 * FolderNode hierarchy, and getSelectedTarget prefers a tree selection over a table selection,
 * checking either one against the public selectionMode field.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public final class BranchTagChooser {
    private final TreeNodeModel tree;
    private final ColumnTableModel repositoryModel;
    private final ChooserPanes panel;
    private final TreeSelectionTracker state;
    public final PopupMenuHolder listeners;
    private final ApplyAction2 updateController;
    private final CloseAction trunkRadio, branchRadio, tagRadio;
    /**
     * Read by getSelectedTarget to choose which selections are refused and which message is shown.
     * With null, any non-null selection is accepted.
     */
    public BranchFilter selectionMode;

    public BranchTagChooser(List states, IconProvider iconProvider) {
        // The tree is created first because both createContent and TreeSelectionTracker.install
        // take it.
        this.tree = createTree();
        this.repositoryModel = ColumnTableModel.create(states);
        this.panel = createContent(this.tree, this.repositoryModel, iconProvider);
        this.state = TreeSelectionTracker.install(this.tree, this.repositoryModel, iconProvider);
        this.listeners = new PopupMenuHolder();

        this.updateController = new ApplyAction2(this);
        ActionGroup group = new ActionGroup();
        this.trunkRadio = new CloseAction(BranchFilter.BRANCHES_AND_TAGS, this, group);
        this.branchRadio = new CloseAction(BranchFilter.BRANCHES_ONLY, this, group);
        this.tagRadio = new CloseAction(BranchFilter.TAGS_ONLY, this, group);
        // Initial state: both kinds are listed and recursion is on. The updateState call at the
        // end pushes this state into the tracker.
        this.trunkRadio.setChecked(true);
        this.updateController.setChecked(true);
        listeners.menuAction.register(this.trunkRadio);
        listeners.menuAction.register(this.branchRadio);
        listeners.menuAction.register(this.tagRadio);
        listeners.menuAction.initialize();
        listeners.menuAction.register(updateController);
        this.updateState();
    }

    /**
     * Triggers the matching radio action rather than setting the flags directly. Any other value,
     * including null, throws UnknownChangeException.
     */
    public final void select(BranchFilter mode) {
        if (mode == BranchFilter.BRANCHES_AND_TAGS) {
            this.trunkRadio.perform2();
        } else if (mode == BranchFilter.BRANCHES_ONLY) {
            this.branchRadio.perform2();
        } else if (mode == BranchFilter.TAGS_ONLY) {
            this.tagRadio.perform2();
        } else {
            throw new UnknownChangeException();
        }
    }

    /**
     * A tree selection is considered only when the panel is not empty. It wins over the table and
     * is refused in TAGS_ONLY mode. Otherwise the selected table row is used: no selection gives a
     * mode-specific message, a FileNode is refused for BRANCHES_ONLY and a FolderNode for
     * TAGS_ONLY. Each ValidationException carries the tree or the table component along with its
     * message.
     */
    public final Labeled getSelectedTarget() throws ValidationException {
        if (!this.panel.isEmpty()) {
            ResourceTreeNode selectedNode = (ResourceTreeNode) TreeSelections.getSingleSelection(this.tree.nodeFilter);
            if (selectedNode != null) {
                if (this.selectionMode == BranchFilter.TAGS_ONLY) {
                    throw new ValidationException(this.tree.nodeFilter, "Please select a tag.");
                } else {
                    return selectedNode.folder;
                }
            }
        }
        Labeled target = (Labeled) TableRowSelection.selectedItem(this.repositoryModel.rendererContext);
        if (target == null) {
            if (this.selectionMode == BranchFilter.BRANCHES_ONLY) {
                throw new ValidationException(this.tree.nodeFilter, "Please select a branch.");
            } else if (this.selectionMode == BranchFilter.TAGS_ONLY) {
                throw new ValidationException(this.repositoryModel.rendererContext, "Please select a tag.");
            } else {
                throw new ValidationException(this.repositoryModel.rendererContext, "Please select a branch/tag.");
            }
        }
        if (target instanceof FileNode && this.selectionMode == BranchFilter.BRANCHES_ONLY) {
            throw new ValidationException(this.tree.nodeFilter, "Please select a branch.");
        }
        if (target instanceof FolderNode && this.selectionMode == BranchFilter.TAGS_ONLY) {
            throw new ValidationException(this.repositoryModel.rendererContext, "Please select a tag.");
        }
        return target;
    }

    /**
     * The same action runs on double-click (or the keyboard equivalent) in the table and on
     * double-click in the tree.
     */
    public final void attachListener(BaseAction action) {
        DoubleClickAdapter.addDoubleClickListenerWithKeyboard(this.repositoryModel.rendererContext, action);
        DoubleClickHandler.install(this.tree.nodeFilter, action);
    }

    /**
     * True only when the root is a ResourceTreeNode, which is what setRoot builds for a non-null
     * folder.
     */
    public final boolean isTagSelected() {
        return this.tree.root instanceof ResourceTreeNode;
    }

    /**
     * A null root installs a hidden TreeNodeBase. Otherwise the folder hierarchy is rebuilt and
     * its root is shown and selected. The tracker is refreshed in both cases.
     */
    public final void setRoot(FolderNode root) {
        if (root == null) {
            this.tree.setRoot(new TreeNodeBase());
            this.tree.nodeFilter.setRootVisible(false);
        } else {
            this.tree.setRoot(this.buildNode(root));
            this.tree.nodeFilter.setRootVisible(true);
            TreeSelections.setSingleSelection(this.tree.nodeFilter, this.tree.root);
        }
        this.state.refresh();
    }

    public final JComponent getComponent() {
        // Rows are filtered by the getText of each Labeled item before the view is handed out.
        TextFilterInstaller.install(this.panel.model, new TableRowFilter(this.panel.model) {
            private static String textOf(Labeled labeled) {
                return labeled.getText();
            }

            public final String getFilterText(Object value) {
                return textOf((Labeled) value);
            }
        });
        return this.panel.view;
    }

    /**
     * Example: with only the branch radio checked, directories are included and files are not. If
     * no radio is checked, UnknownChangeException is thrown.
     */
    public final void updateState() {
        boolean includeDirectories, includeFiles;
        if (this.trunkRadio.isChecked()) {
            includeDirectories = true;
            includeFiles = true;
        } else if (this.branchRadio.isChecked()) {
            includeDirectories = true;
            includeFiles = false;
        } else if (this.tagRadio.isChecked()) {
            includeDirectories = false;
            includeFiles = true;
        } else {
            throw new UnknownChangeException();
        }
        this.state.includeDirectories = includeDirectories;
        this.state.includeFiles = includeFiles;
        this.state.recursive = this.updateController.isChecked();
        this.state.refresh();
    }

    /**
     * Recursive and depth-first: every subfolder's node is built before its parent's
     * ResourceTreeNode is created with them as children.
     */
    private ResourceTreeNode buildNode(FolderNode root) {
        List children = new ArrayList();
        for (FolderNode subfolder : (List<FolderNode>) root.getSubfolders()) {
            children.add(this.buildNode(subfolder));
        }
        return new ResourceTreeNode(root, children);
    }

    private static ChooserPanes createContent(TreeNodeModel tree, ColumnTableModel repositoryModel, IconProvider iconProvider) {
        SelectionContext2 treeComponent = tree.nodeFilter;
        treeComponent.initialize();
        treeComponent.selectable = true;
        treeComponent.refreshRenderer();
        treeComponent.setCellRenderer(new IconTextProvider(iconProvider));
        ScrollPane treeScrollPane = new ScrollPane(treeComponent);
        // Fixed sizes: 200 by 200 for the tree pane and 300 by 200 for the table pane.
        ComponentUtils.setFixedSize(treeScrollPane, new Dimension(200, 200));
        SelectableTable table = SelectableTable.create(repositoryModel);
        table.toggleColumn(0, false);
        TableScrollPane tableScrollPane = TableScrollPane.createPlain(table);
        ComponentUtils.setFixedSize(tableScrollPane, new Dimension(300, 200));
        ColumnGroup columnGroup = new ColumnGroup();
        return new ChooserPanes(treeScrollPane, tableScrollPane, columnGroup);
    }

    private static TreeNodeModel createTree() {
        TreeNodeModel model = new TreeNodeModel();
        SelectionContext2 treeComponent = new SelectionContext2(model);
        treeComponent.initialize();
        // The root stays hidden until setRoot supplies a real one.
        treeComponent.setRootVisible(false);
        return model;
    }
}
