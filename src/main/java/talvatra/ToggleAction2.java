/*
 * Checkable action that flips showBranches in the history settings supplied by the context. handle
 * syncs the checked state with the settings and shows unchecked when none exist. perform flips the
 * flag and refreshes the view. The action is enabled only when the binding's state is non-null and
 * active, and constructing it requires a license with dates.
 */
package talvatra;

public final class ToggleAction2 extends BaseCommand2 implements ActionHandler3 {
  private final ContextProvider context;

  public ToggleAction2(ContextProvider cp) {
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    this.context = cp;
    setCheckable(true);
    setName(RefreshLabels2.showAllTransactionsLabel());
    setIcon(Icons.getTmateShowAllTransactionsIcon());
    setDescription(RefreshLabels2.showAllTransactionsTooltip());
  }

  private static boolean isEnabledFor(TreeSelectionBinding tsb) {
    return tsb.getState() != null && tsb.getState().isActive();
  }

  private void toggle(TreeSelectionBinding tsb) {
    // Without settings nothing changes, including the checked state.
    HistorySettings options = this.context.getRepositoryOrNull();
    if (options == null) {
      return;
    }
    // The checked state is set from the flipped value so the button matches the setting;
    // updateView(true) then redraws the panel.
    options.showBranches = !options.showBranches;
    setChecked(options.showBranches);
    tsb.layoutPanel.updateView(true);
  }

  public final void handle(ActionEvent2 acc) {
    HistorySettings options = this.context.getRepositoryOrNull();
    setChecked(options != null && options.showBranches);
  }

  public final void perform(ActionEvent2 acc) {
    toggle((TreeSelectionBinding)acc);
  }

  public final boolean isEnabled(ActionEvent2 acc) {
    return isEnabledFor((TreeSelectionBinding)acc);
  }
}
