/*
 * Command that opens the selected entry's file at the selection's revision, bound to Enter. It is
 * enabled whenever the selection holds an entry. perform builds a FileOpenAction from the
 * selection's repository location, client factory, status sink and revision, adds the project's
 * default encoding and the current editor model, and hands it to the selection source's visit.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class RevisionTaskHandler extends BaseCommand2 {

    private final ViewWindow taskContext;
    private final ModelProvider2 modelProvider;

    public RevisionTaskHandler(ViewWindow taskContext, ModelProvider2 modelProvider) {
        this.taskContext = taskContext;
        this.modelProvider = modelProvider;

        setName(ViewLabels.viewLabel());
        setDescription(ViewLabels.viewFileLabel());
        // The second value 0 means Enter with no modifier keys.
        setKeyStrokeCodes(KeyEvent.VK_ENTER, 0);
    }

    private static boolean hasRevisionInfo(SelectionContext selection) {
        final EntryBase entry = selection.getEntry();
        return entry != null;
    }

    private void handleRecord(SelectionContext selection) {
        final EntryBase entry = selection.getEntry();
        final RepositoryLocation2 root = selection.getRepositoryLocation();
        // The file's location is the selection's repository location with the entry's source path
        // applied.
        RepositoryLocation2 location = root.withPath(entry.source);
        final Long revision = selection.getRevision();
        final ClientFactory clientFactory = selection.getSource();
        final StatusSink repositoryMessenger = selection.getStatusSink();
        final EditorConfig model = modelProvider.getModel();
        // Read at each open, so a changed default encoding applies to the next file opened.
        final EncodingSetting encoding = ProjectDefaults.getInstance().getSettings().getEncodingSetting();
        final RepositoryTask openAction = new FileOpenAction(location, revision, encoding, clientFactory, repositoryMessenger, model, taskContext);
        selection.source.visit(openAction);
    }

    /**
     * Both perform and isEnabled cast the event to SelectionContext, so any other type throws
     * ClassCastException.
     */
    public final void perform(ActionEvent2 macAction) {
        handleRecord((SelectionContext) macAction);
    }

    public final boolean isEnabled(ActionEvent2 macAction) {
        return hasRevisionInfo((SelectionContext) macAction);
    }
}
