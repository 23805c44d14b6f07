/*
 * Dialog task that lets the user pick one tag entry from a selection panel. bind fills both the
 * current and the default entries from one filter. Reset reloads the panel only when it is empty,
 * and the result is the selected entry.
 */
package talvatra;

import javax.swing.JComponent;

public final class EditorPanel extends ErrorHandlingTask {
    private final EntrySelectionPanel panel;

    public EditorPanel(HostFrame host) {
        super(new ErrorReporter());
        Assertions2.notNull(host);

        // The panel gets this task's select action and host; the action is renamed after it has
        // been added.
        this.panel = new EntrySelectionPanel(true, host);
        this.panel.addAction(this.getSelectAction());
        this.getSelectAction().setName(BrowserLabels.getSelectTitle());

        this.title = BrowserLabels.getTagBrowserTitle();
    }

    public final JComponent buildContent() {
        return this.panel.panel;
    }

    /**
     * Validation only asserts that an entry is selected; nothing else is checked.
     */
    public final void execute() throws ValidationException {
        LabeledFlag entry;
        Assertions2.notNull(entry = this.panel.getSelectedEntry());
    }

    public final void resetResult() {
        super.resetResult();

        // A refresh is registered only while the panel has no entries, so entries already loaded
        // are kept.
        if (this.panel.isEmpty()) {
            this.panel.registerRefresh();
        }
    }

    public final LabeledFlag getRevisionFormatter() {
        return this.panel.getSelectedEntryOrThrow();
    }

    public final void bind(BranchFilter filter) {
        this.panel.setEntries(filter);
        this.panel.setDefaultEntries(filter);
    }
}
