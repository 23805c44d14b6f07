/*
 * Action context over a browser panel. It refreshes whenever the panel's table selection or tree
 * selection changes. Every query is forwarded to the panel, except the icon set, which comes from
 * the host.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionContext3 extends ActionEvent2 implements ListSelectionListener, SelectionListener {
    private final BrowserPanel2 owner;
    public final Host provider;

    public SelectionContext3(BrowserPanel2 owner, Host provider) {
        Assertions2.notNull(owner);
        Assertions2.notNull(provider);
        this.owner = owner;
        this.provider = provider;
        // Listens to both the table's list selection and the tree, so a change in either calls
        // refresh.
        owner.viewer.getTable().getSelectionModel().addListSelectionListener(this);
        owner.tree.addListener(this);
        // Activated only after both listeners are attached.
        setActive(true);
    }

    public final void valueChanged(ListSelectionEvent event) {
        refresh();
    }

    public final void selectionChanged(SelectionModel selectionModel) {
        refresh();
    }

    public final LogEntry3 getContext() {
        return owner.getSelectedItem();
    }

    public final RevisionRange2 getStatusModel() {
        return owner.getSelectedNode();
    }

    public final StatusSink getClient() {
        // Casts the owner to BaseFrame to reach its context, so the owner must be a BaseFrame or a
        // ClassCastException follows.
        return ((BaseFrame) owner).context;
    }

    public final Tagged getBrowserModel() {
        return owner.getTagged();
    }

    public final ViewWindow getGroupModel() {
        return owner.parentWindow;
    }

    public final SettingsOptions getIconSet() {
        return provider.getProvider();
    }

    public final ClientFactory getDisplayModel() {
        return owner.context9;
    }

    public final UrlFormatter getFilterModel() {
        return owner.settings2;
    }

    /**
     * Passes the task to the owner's transform and returns its result as is.
     */
    public final RepositoryTask transform(RepositoryTask task) {
        return owner.transform(task);
    }

}
