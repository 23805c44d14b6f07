/*
 * Action named from BrowserLabels whose `perform2` only calls `registerRefresh` on its panel.
 */
package talvatra;

public final class RefreshAction5 extends BaseAction {
    private final EntrySelectionPanel panel;

    public RefreshAction5(EntrySelectionPanel panel) {
        this.panel = panel;
        setName(BrowserLabels.getRefreshTitle());
    }

    public final void perform2() {
        panel.registerRefresh();
    }
}
