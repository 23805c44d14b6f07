/*
 * Selection action that sets or clears the svn:needs-lock property on the selected items.
 * matchItem offers it only when the list's isAllMode3 holds. dispatchItem shows the lockProperty
 * option panel through the target's settings. If the panel is accepted, it starts an
 * ExclusionFilter operation with the chosen value.
 */
package talvatra;

/**
 * @noinspection unchecked
 */
public final class NeedsLockPropertyHandler extends SelectionHandler {

    private final OptionPanel lockProperty = new OptionPanel();

    public NeedsLockPropertyHandler() {

        this.setName(LockStrings.getNeedsLockToggleLabel());
        this.setIcon(Icons.getAddIcon());
        this.setDescription(LockStrings.getNeedsLockTooltip());
    }

    public boolean matchItem(SelectionState2 list, SelectionState selection) {
        return list.isAllMode3();
    }

    public void dispatchValue(ActionContext is, SelectionState selection) {
    }

    public void dispatchItem(ActionContext is, SelectionState2 list) {
        // Returns without any change when the settings dialog is not accepted.
        if (!is.target.getSettings().accept(this.lockProperty)) {
            return;
        }
        // A selected checkbox passes "*" as the property value; otherwise null is passed.
        final String keywords = this.lockProperty.isSelected() ? "*" : null;
        final ExclusionFilter cmd2 = new ExclusionFilter(list.items, "svn:needs-lock", keywords, false);

        OperationTask.start(is.target, cmd2, ChangeNotifier.createDefault(LockStrings.getNeedsLockActionName()));
    }
    
}
