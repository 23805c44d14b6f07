/*
 * ManagedOperation for the default project settings that works through a PreferenceStores object.
 * onBegin stores a settings item into it, and process loads the item back, which may throw
 * ValidationException.
 */
package talvatra;

public final class DispatchingListener extends ManagedOperation {
    private final PreferenceStores store;

    public DispatchingListener() {
        super(SettingsLabels.getDefaultProjectSettingsTitle(), new ErrorReporter(), SettingsRegistry.INSTANCE);

        store = new PreferenceStores(false);

        // The store is created and registered before start is called, so it already exists for any
        // callback that start makes.
        store.accept(this);
        start(ProjectDefaults.getInstance().getSettings());
    }

    private void addItem(SettingsHolder2 item) {
        this.store.store(item);
    }

    private void removeItem(SettingsHolder2 item) throws ValidationException {
        this.store.load(item);
    }

    public final void process(Persistable item) throws ValidationException {
        removeItem((SettingsHolder2) item);
    }

    public final void onBegin(Persistable item) {
        addItem((SettingsHolder2) item);
    }
}
