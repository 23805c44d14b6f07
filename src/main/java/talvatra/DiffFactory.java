package talvatra;

/**
 * The Copy File dialog: copies one file to a name in a directory of the working copy.
 */
public final class DiffFactory extends TargetFileDialog {
  public DiffFactory(ProjectContext context) {
    super(context, OperationTexts.getCopyFileTitle(), OperationTexts.getCopyAction(), false);
  }

  public final MoveOrCopyAction createOperation(ChangeEntry2 entry, NodeLocator target, boolean force) {
    return new MoveOrCopyAction(entry, target, true, force);
  }
}
