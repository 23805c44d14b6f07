/*
 * Opens a file comparison for a revision tree node. The event passed to perform and isEnabled is
 * itself cast to that node type.
 */
package talvatra;

public final class CompareAction2 extends BaseCommand2 {
    private final HostFrame comparator;
    private final SettingsOptions compareContext;
    private final Tagged diffOptions;

    public CompareAction2(HostFrame comparator, SettingsOptions compareContext, Tagged diffOptions) {
        this.comparator = comparator;
        this.compareContext = compareContext;
        this.diffOptions = diffOptions;

        setName("Compare");
        setIcon(Icons.getCompareIcon());
        setDescription("Compare the selected file.");
    }

    public final void perform(ActionEvent2 event) {
        compareSelected((RevisionTreeNode2) event);
    }

    /**
     * Enabled exactly when getSingleChild returns a comparison, which compareSelected then
     * asserts.
     */
    public final boolean isEnabled(ActionEvent2 event) {
        return canCompare(((RevisionTreeNode2) event));
    }

    private static boolean canCompare(RevisionTreeNode2 treeNode) {
        if (treeNode.getSingleChild() != null) {
            return true;
        }

        return false;
    }

    private void compareSelected(RevisionTreeNode2 treeNode) {
        final ItemComparison comparison;
        Assertions2.notNull(comparison = treeNode.getSingleChild());

        final ChangeEntry2 location;
        // Without a location the action does nothing and shows
        // no message.
        if ((location = comparison.pair.location) == null) {
            return;
        }

        // The refresher wraps the same node and is passed to OpenCompareTask along with the
        // compare settings, the options and the diff options.
        final RefreshRunnable refresher = new RefreshRunnable(treeNode);
        OpenCompareTask.open(location, comparator,
                compareContext.getFileCompareSettings(),
                compareContext.getOptions(),
                refresher, diffOptions
        );
    }
}
