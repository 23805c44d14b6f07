/*
 * A checkable action whose name and description are both the recursive-view label. Each perform2
 * asks the BranchTagChooser panel to update its state.
 */
package talvatra;

public final class ApplyAction2 extends BaseAction {
  private final BranchTagChooser panel;

  public ApplyAction2(BranchTagChooser panel) {
    this.panel = panel;

    setName(RecursiveViewStrings.getRecursiveViewLabel());
    setIcon(TagIcons.getRecursiveIcon());

    setDescription(RecursiveViewStrings.getRecursiveViewLabel());

    // The action carries an on/off state, so it can act as a toggle.
    setCheckable(true);
  }

  public void perform2() {
    panel.updateState();
  }
}
