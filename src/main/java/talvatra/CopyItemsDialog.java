package talvatra;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;

/**
 * Dialog for copying or moving several files at once: the user picks the target directory, and
 * each file keeps its name there.
 */
public final class CopyItemsDialog extends ErrorHandlingTask {
  private final TreeView tree;
  private final boolean copy;
  private List items;

  /**
   * The dialog that copies.
   */
  public static CopyItemsDialog create(ProjectContext context) {
    return new CopyItemsDialog(context, true);
  }

  /**
   * The dialog that moves.
   */
  public static CopyItemsDialog createMove(ProjectContext context) {
    return new CopyItemsDialog(context, false);
  }

  private CopyItemsDialog(ProjectContext context, boolean copy) {
    super(new ErrorReporter());
    this.copy = copy;
    this.tree = new TreeView(new StatusNodeRenderer(context));
    this.tree.setSorter(new StatusFilter2());
    this.title = copy ? OperationTexts.getCopyItemsTitle() : OperationTexts.getMoveItemsTitle();
    getOkButton().setName(copy ? OperationTexts.getCopyAction() : OperationTexts.getMoveAction());
    initOnce();
  }

  public final JComponent buildContent() {
    tree.scrollPane.setPreferredSize(new Dimension(300, 200));
    return tree.scrollPane;
  }

  /**
   * A target directory must be selected, and it must not be the files' own directory.
   */
  public final void execute() throws ValidationException {
    StatusTreeNode target = (StatusTreeNode) tree.getSelected();
    if (target == null) {
      throw new ValidationException(tree, "Please select a target directory.");
    }
    if (target.path2.equals(((ChangeEntry2) items.get(0)).path.getParent())) {
      throw new ValidationException(tree, "Please select a different directory.");
    }
  }

  /**
   * Shows the working copy's directories with the files' directory selected.
   */
  public final void bindSource(FileStatusInfo info, List items) {
    this.items = items;
    tree.setRoot(info.node);
    ChangeEntry2 first = (ChangeEntry2) items.get(0);
    TreeSelections.setSingleSelection(tree.getTree(), TreeSelectionUtil.findNode(tree.getTree(), first.node));
  }

  public final BackgroundTask buildTask() {
    return new MoveOperation(items, ((StatusTreeNode) tree.getSelected()).path2, copy, !copy);
  }

  public final void cleanup() {
    tree.refresh();
    items = null;
  }
}
