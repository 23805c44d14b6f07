/*
 * Settings node carrying a from model and a to model. Both fields are public and stay null until
 * setRange, which asserts both arguments are non-null before storing them.
 */
package talvatra;

public final class RevisionRange3 extends SettingsNode2 {
    public SelectedItemModel from;
    public SelectedItemModel to;

    public RevisionRange3(final NodeChain node, final ChangeStatus status) {
        super(node, status);
    }

    public void setRange(final SelectedItemModel from, final SelectedItemModel to) {
        Assertions2.notNull(from);
        Assertions2.notNull(to);

        this.from = from;
        this.to = to;
    }
}
