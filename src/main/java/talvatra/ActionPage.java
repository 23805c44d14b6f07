/*
 * Drives a wizard page on which the user picks a repository location. A WorkspaceController
 * supplies the node view and three action buttons, and a CardPanel shows the details of each node
 * passed to onSelect. prepare checks the chosen node and asks for confirmation when it is not
 * named "trunk". addListener then hands that node to the dialog as its repository path and calls
 * proceed. While the card view reports busy, the dialog's list panel and the controller actions
 * are disabled together.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class ActionPage extends AbstractPage implements NodeSelectionListener {
  private final WorkspaceController actionController;
  private final Dialog dialog;
  private final JComponent panel;
  private final CardPanel treeView;

  /**
   * Both arguments must be non-null. The panel is built last because createPanel reads
   * actionController and treeView.
   */
  public ActionPage(Dialog branchCreationDialog, CommandContext context) {
    super(CreateModuleTexts.getLocationLabel());
    Assertions2.notNull(branchCreationDialog);
    Assertions2.notNull(context);
    // The card view passes its enabled flag unchanged to the dialog buttons and the controller
    // actions. When it becomes active again without being disposed, focus goes back to the tree
    // view.
    treeView = new CardPanel(context.createContext()) {
      public final void onBusyChanged(boolean enabled) {
        getDialog(ActionPage.this).listPanel.setEnabled(enabled);
        getActions(ActionPage.this).setEnabledState(enabled);
      }

      public final void onActiveChanged(boolean disposed) {
        super.onActiveChanged(disposed);
        if (!disposed) {
          getActions(ActionPage.this).focusView();
        }
      }
    };
    actionController = new WorkspaceController(this);
    dialog = branchCreationDialog;
    panel = createPanel();
  }

  public final JComponent getPanel() {
    return panel;
  }

  public final void onSelect(RevisionProcessor selectedNode) {
    treeView.showDetails(selectedNode);
  }

  public final void refresh2() {
    dialog.refresh();
  }

  /**
   * A missing or non-root node throws with a message tied to the controller view. Declining the
   * confirmation throws with neither component nor message. Example: a root named "branches" shows
   * the warning, "trunk" passes silently, and a null name counts as not "trunk".
   */
  public final void prepare() throws OperationException {
    RepositoryPath path = actionController.getCurrentNode();
    if (path == null || !path.isRoot()) {
      throw new OperationException(actionController.getView(), CreateModuleTexts.getSelectDirectoryMessage());
    }
    // A location other than "trunk" needs confirmation.
    MessageDialogs lt;
    if (!Comparisons.equalsNullSafe(path.getName(), "trunk")
            && !(lt = new MessageDialogs(dialog)).matchRecord(
            CreateModuleTexts.getTrunkWarning(), CreateModuleTexts.getTrunkWarningTitle(),
            CreateModuleTexts.getContinueLabel(), false)) {
      throw new OperationException(null, null);
    }
  }

  /**
   * The target must also be a Dialog or the cast fails. The controller's current node, cast to
   * RepoPath, becomes its repository path before proceed is called.
   */
  public final void addListener(DialogContext targetPanel) {
    ((Dialog) ((targetPanel))).setRepoPath(((RepoPath) (actionController.getCurrentNode())));
    targetPanel.proceed();
  }

  public final void selectPath(Editable2 dummyEditable) {
    Assertions2.notNull(dummyEditable);
    actionController.setLocation(dummyEditable, null, null);
  }

  /**
   * The three buttons get their mnemonics in one assignAll pass so the keys are chosen as a group.
   * The grid rows and spacing declared first must stay in step with the row and column numbers
   * given to each add call.
   */
  private JComponent createPanel() {
    JButton createAction = ButtonFactory.createButton(WorkspaceController.createStatusAction(actionController));
    JButton deleteAction = ButtonFactory.createButton(WorkspaceController.createRevisionFilter(actionController));
    JButton refreshAction = ButtonFactory.createButton(WorkspaceController.createSelectionAction(actionController));

    MnemonicAssigner xb = MnemonicAssigner.createCompact();
    xb.addButton(createAction);
    xb.addButton(deleteAction);
    xb.addButton(refreshAction);
    xb.assignAll();

    LayoutBuilder q = new LayoutBuilder();
    q.setupGrid();
    q.setMargins();
    q.startGrid();
    q.addRowSpacing();
    q.addRow(10);
    q.addRowSpacing();
    q.addSpacing();
    q.addRowSpacing();
    q.addSpacing();
    q.addRowSpacing();
    q.addSeparator();
    q.addSpacing();
    q.addRowSpacing();
    q.add(new LabelTextArea(CreateModuleTexts.getLocationHint()), 0, 0, 1, 3);
    q.add(createAction, 2, 2);
    q.add(deleteAction, 4, 2);
    q.add(refreshAction, 6, 2);
    q.add(actionController.getView(), 2, 0, 6, 1);
    q.add(treeView.cards, 9, 0, 1, 3);

    return q.panel;
  }

  public static Dialog getDialog(ActionPage m) {
    return m.dialog;
  }

  public static WorkspaceController getActions(ActionPage m) {
    return m.actionController;
  }
}
