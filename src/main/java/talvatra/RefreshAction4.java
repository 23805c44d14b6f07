package talvatra;

/**
 * Action that passes a new <code>PropertiesPanel</code> to its listener.
 */
public final class RefreshAction4 extends BaseAction {
    private final StatusSink listener;

    public RefreshAction4(final StatusSink listener) {
        Assertions2.notNull(listener);
        this.listener = listener;
        this.setName(LicenseLabels.getLicenseInformationTitle());
    }

    public final void perform2() {
        // Each call hands over a new PropertiesPanel; none is reused.
        this.listener.accept(new PropertiesPanel());
    }
}
