/*
 * File-name dialog that turns the entered name into a MoveOrCopyAction for the entry set through
 * setEntry. The target keeps the entry's parent and replaces only the name.
 */
package talvatra;

public final class RenameAction extends FileNameDialog {
    private ChangeEntry2 entry;

    public RenameAction() {
        super(OperationTexts.getRenameFileTitle(), OperationTexts.getFileNameLabel());
    }

    public final BackgroundTask createResult(String newName, boolean commit) {
        NodeLocator location;
        // setEntry must have been called first. An unchanged name, including null matching null,
        // shows an error and returns null instead of a task.
        if (Comparisons.equalsNullSafe((location = entry.locator).getName(), newName)) {
            showError("Please enter a different file name.");
            return null;
        } else {
            return new MoveOrCopyAction(entry, NodeLocator.locate(location.getParent(), newName), false, commit);
        }
    }

    public final void setEntry(ChangeEntry2 entry) {
        this.entry = entry;
        setName(entry.getName());
    }
}
