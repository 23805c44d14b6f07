/*
 * Action that shows a settings table panel, built around the given CreateProjectFromWorkingCopy
 * listener, through the host frame's UI handler.
 */
package talvatra;

/**
 * Action that shows the settings table panel in the host frame.
 *
 */
public final class OpenItemAction extends BaseAction {
    private final HostFrame context;
    private final CreateProjectFromWorkingCopy listener;
    private SettingsTablePanel panel;

    /**
     * Creates a new OpenItemAction.
     */
    public OpenItemAction(HostFrame context, CreateProjectFromWorkingCopy listener) {
        Assertions2.notNull(context);
        Assertions2.notNull(listener);

        this.context = context;
        this.listener = listener;
        setName(OpenProjectStrings.getActionName());
        setDescription(OpenProjectStrings.getActionDescription());
    }

    public final void perform2() {
        // The panel is built on the first perform2, and the same instance is shown again on every
        // later call.
        if (panel == null) {
            panel = new SettingsTablePanel(listener);
        }
        context.getUiHandler().accept(panel);
    }
}
