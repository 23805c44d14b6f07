/*
 * Action that opens the project chosen in an OpenProjectPanel: perform calls
 * OpenProjectPanel.openSelected, and isEnabled holds while the given selection has a row selected.
 */
package talvatra;

public final class ProjectTableListener extends AbstractTextBase {

	public final OpenProjectPanel outer;
	
	private ProjectTableListener(final OpenProjectPanel panel) {
		this.outer = panel;
		this.setName(OpenProjectTexts.actionName());
	}

	private static boolean isEnabledFor(final RowSelection selection) {
		return selection.hasSelection();
	}

	private void openSelectedProject() {
		OpenProjectPanel.openSelected(outer);
	}
	
	@Override
    public final void perform(final ActionEvent2 event) {
        this.openSelectedProject();
    }

	@Override
    public final boolean isEnabled(final ActionEvent2 event) {
        // The event must be a RowSelection, otherwise this cast throws ClassCastException.
        return isEnabledFor((RowSelection) event);
    }

	/**
	 * The token is never read; this constructor only forwards to the private one.
	 */
	public ProjectTableListener(final OpenProjectPanel panel, final ListenerAccessToken token) {
		this(panel);
	}
}
