/*
 * Swing action that opens the profiles and proxies dialog for its model and status sink. It is
 * enabled only while the shared repository-profile lock is free, and it follows later lock changes
 * through onStateChanged.
 */
package talvatra;

public final class ActionButton extends BaseAction implements BooleanListener {
    private final Tagged model;
    private final StatusSink client;

    public ActionButton(Tagged model, StatusSink client) {
        Assertions2.notNull(model);
        Assertions2.notNull(client);
        this.model = model;
        this.client = client;
        setName(RepositoryProfileStrings.getManageProfilesTitle());
        setDescription(RepositoryProfileStrings.getProfilesDescription());
        // The action registers itself as a listener on the shared profile lock and then reads the
        // lock's current state, so its starting enabled state is right even before any change is
        // reported.
        CountedLock lock;
        (lock = RepositoryProfiles.getInstance().listeners).addListener(this);
        setEnabled(!lock.isLocked());
    }

    public final void perform2() {
        ProfilesProxiesDialog.showDialog(model, null, client);
    }

    public final void onStateChanged(boolean locked) {
        setEnabled(!locked);
    }
}
