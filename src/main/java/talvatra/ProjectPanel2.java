/*
 * Dialog for adding a repository profile, built from a location panel, a profile editor and a URL
 * panel that share one duplicate checker. A location arrives either through changeLocation, which
 * fills the editor and URL panel and advances, or through updateLocation, which refreshes the
 * location panel and editor. Work passed to execute goes to a dispatcher over a runnable queue.
 */
package talvatra;

public final class ProjectPanel2 extends DialogContext implements EventDispatcher {
    private final RepositoryLocationPanel treeView;
    private final ProfileEditorPanel navigator;
    private final UrlPanel historyHolder;
    private final Tagged listenerGroup = new LicenseActionDispatcher(new RunnableQueue());

    public Editable2 location;

    public ProjectPanel2(RepositoryProfiles usernameHistory, DuplicateChecker verifier) {
        super(new ErrorReporter());

        // The editor is built first because the location panel takes it in its constructor.
        navigator = new ProfileEditorPanel(usernameHistory.getProxy(), this, verifier);
        treeView = new RepositoryLocationPanel(usernameHistory, verifier, this, navigator);
        historyHolder = new UrlPanel(verifier);

        addSection(treeView);
        addSection(navigator);
        addSection(historyHolder);

        title = RepositoryProfileStrings.getAddProfileTitle();
        init();
    }

    public final void execute(RevisionProcessor visitor, ProgressListener2 progressListener, Callback2 errorHandler) {
        listenerGroup.visit(visitor);
    }

    /**
     * Stores the location and shows it in the navigator and history panel, then goes on. The
     * tree view is not updated here, unlike in updateLocation.
     */
    public final void changeLocation(final Editable2 location) {
        this.location = location;

        navigator.setEditable(location, false);
        historyHolder.settings = location;

        proceed();
    }

    public final void updateLocation(final Editable2 editable) {
        treeView.setRepository(editable);
        // Passes true to the editor, where changeLocation passes false.
        navigator.setEditable(editable, true);
    }
}
