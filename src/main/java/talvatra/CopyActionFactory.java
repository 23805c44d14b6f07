/*
 * Target selection dialog built with move texts. Its createOperation wraps an entry and locator in
 * a MoveOrCopyAction, always passing false as the third argument and isMove unchanged.
 */
package talvatra;

/**
 * Creates move or copy actions for entries.
 */
public final class CopyActionFactory extends TargetFileDialog {

    public CopyActionFactory(final ProjectContext projectContext) {
        super(projectContext, OperationTexts.getMoveFileTitle(), OperationTexts.getMoveAction(), true);
    }

    public final MoveOrCopyAction createOperation(final ChangeEntry2 entry, final NodeLocator locator, boolean isMove) {
        return new MoveOrCopyAction(entry, locator, false, isMove);
    }
}
