/*
 * Action labelled and iconed from the clear-all strings; performing it calls
 * removeDuplicates(true) on the given non-null TreeNodeList.
 */
package talvatra;

public final class ShowPanelAction extends BaseAction {
  private final TreeNodeList panel;

  public ShowPanelAction(TreeNodeList panel) {
    Assertions2.notNull(panel);
    this.panel = panel;
    setName(ClearStrings.getClearAllTitle());
    setIcon(Icons.getSmallClearIcon());
    setDescription(ClearStrings.getClearAllDescription());
  }

  public final void perform2() {
    this.panel.removeDuplicates(true);
  }
}
