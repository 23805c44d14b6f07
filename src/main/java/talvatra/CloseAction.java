/*
 * A checkable action named after the project's text value. It is registered with an ActionGroup,
 * and performing it selects this action there and then asks the chooser to update its state.
 */
package talvatra;

public final class CloseAction extends BaseAction {
    private final BranchTagChooser owner;
    private final ActionGroup windowRegistry;

    public CloseAction(final BranchFilter project, final BranchTagChooser controller,
                       final ActionGroup windowRegistry)
    {
        owner = controller;
        this.windowRegistry = windowRegistry;
        setName(((TextValue)project).value);
        setCheckable(true);
        windowRegistry.register(this);
    }

    public void perform2() {
        windowRegistry.select(this);
        owner.updateState();
    }
}
