/*
 * Controller for a multi-select tree table panel. It exposes the selection in two forms and, after
 * each reload, passes the number of selected items to DebugLogConfig through setLevel. Text
 * messages are forwarded to the UpsellLabel.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class SelectableListController extends ActionContext {
  private final DebugLogConfig debugLogConfig;
  private final UpsellLabel upsellLabel;

  public SelectableListController(ProjectContext context, TreeTablePanel panel, DebugLogConfig debugLogConfig, UpsellLabel upsellLabel) {
    super(panel, context);
    this.debugLogConfig = debugLogConfig;
    this.upsellLabel = upsellLabel;

    this.setAllowMultiple(true);
  }

  public final SelectionState2 getSelection() {
    return new SelectionState2(this.getItems());
  }

  public final SelectionState getSelectionContext() {
    // Only the single node from getSelectedValue is used, so this context holds at most one node
    // even when several rows are selected, and none when nothing is selected.
    StatusTreeNode selectedNode = (StatusTreeNode) this.getSelectedValue();

    List<StatusTreeNode> selectedItems = selectedNode != null
        ? Collections.singletonList(selectedNode)
        : Collections.<StatusTreeNode>emptyList();

    return new SelectionState(selectedItems);
  }

  public final void setText(String message) {
    this.upsellLabel.setMessage(message);
  }

  public final void reload() {
    // The parent reload runs first, so the count is taken from the reloaded selection.
    super.reload();
    this.updateCount();
  }

  private void updateCount() {
    // Without a selection the level is 0; for example, three selected rows set it to 3.
    this.debugLogConfig.setLevel(this.hasSelection() ? this.getSelection().size() : 0);
  }
}
