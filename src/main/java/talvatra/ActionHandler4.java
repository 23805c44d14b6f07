package talvatra;

public final class ActionHandler4 extends SelectionHandler {
    public ActionHandler4() {
        setName(SelectionDialogTexts.getSelectDirectoryTitle());
        setDescription(SelectionDialogTexts.getSelectDirectoryDescription());
        // Key code 68 is KeyEvent.VK_D, used with Accelerators.acceleratorModifier.
        setKeyStrokeCodes(68, Accelerators.acceleratorModifier);
    }

    /**
     * Enabled whenever at least one item is selected.
     */
    public final boolean matchItem(SelectionState2 selection, SelectionState state) {
        if (selection.items.size() >= 1) {
            return true;
        }
        return false;
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selection) {
        StatusTreeNode node;
        // Does nothing when the selected items have no common node.
        if ((node = TreeNodes.findCommonNode(context.getSelection().items)) == null) {
            return;
        }
        TreeSelectionUtil.selectNode(context.tree, node);
    }

    public final void dispatchValue(ActionContext context, SelectionState state) {
    }
}
