/*
 * Delete action over a TableBinder. It is enabled only while `binder.isDeletionAllowed()` returns
 * true, which is read again on each `isEnabled` call, and performing it calls `binder.remove()`.
 */
package talvatra;

public final class EnableOnStateAction extends ResourceHolder {
    public EnableOnStateAction(TableBinder parent) {
        super(parent);
        setName(UiStrings.getDeleteText());
        setIcon(Icons.getRemoveIcon());
    }

    private boolean canRun() {
        return binder.isDeletionAllowed();
    }

    private void runAction() {
        binder.remove();
    }

    public final void perform(ActionEvent2 event) {
        runAction();
    }

    public final boolean isEnabled(ActionEvent2 event) {
        return canRun();
    }
}
