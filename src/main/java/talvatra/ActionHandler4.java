/*
 * Selection action bound to the D key plus the platform accelerator modifier. It is enabled
 * whenever at least one item is selected. When run, it selects in the context's tree the node that
 * TreeNodes.findCommonNode returns for the current selection.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ActionHandler4 extends SelectionHandler {
    public ActionHandler4() {
        setName(SelectionDialogTexts.getSelectDirectoryTitle());
        setDescription(SelectionDialogTexts.getSelectDirectoryDescription());
        setKeyStrokeCodes(KeyEvent.VK_D, Accelerators.acceleratorModifier);
    }

    public final boolean matchItem(SelectionState2 selection, SelectionState state) {
        if (selection.items.size() >= 1) {
            return true;
        }
        return false;
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selection) {
        StatusTreeNode node;
        // A null common node ends the action and leaves the tree selection unchanged.
        if ((node = TreeNodes.findCommonNode(context.getSelection().items)) == null) {
            return;
        }
        TreeSelectionUtil.selectNode(context.tree, node);
    }

    public final void dispatchValue(ActionContext context, SelectionState state) {
    }
}
