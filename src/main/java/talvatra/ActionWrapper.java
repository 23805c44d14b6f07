/*
 * Labelled with the redo text, this action forwards perform2 to the wrapped UndoManager's redo.
 */
package talvatra;

public final class ActionWrapper extends BaseAction {
    private final UndoManager action;

    public ActionWrapper(UndoManager action) {
        super(DiffResources.getRedoLabel());
        this.action = action;
    }

    public void perform2() {
        action.redo();
    }
}
