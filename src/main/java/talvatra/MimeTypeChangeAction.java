/*
 * Background task that reads the svn:mime-type property of each selected item from the working
 * copy and then, on the Swing event thread, presets an editor with the common value. If the
 * StatusSink accepts the editor, it starts an operation applying the chosen type to all selected
 * items. The SVN reads run on the calling thread inside execute; the editor is only touched
 * through invokeLater.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class MimeTypeChangeAction implements BackgroundTask {
    private final StatusSink repository;
    private final TextOrBinaryPanel propertyEditor;
    private final SelectionState2 targetPath;
    private final ProjectContext undoQueue;

    public MimeTypeChangeAction(final StatusSink repository,
                                 final TextOrBinaryPanel propertyEditor,
                                 final SelectionState2 targetPath, final ProjectContext undoQueue)
    {
        // All four collaborators are required, and Assertions2 checks each one before assignment.
        Assertions2.notNull(repository);
        Assertions2.notNull(propertyEditor);
        Assertions2.notNull(targetPath);
        Assertions2.notNull(undoQueue);
        this.repository = repository;
        this.propertyEditor = propertyEditor;
        this.targetPath = targetPath;
        this.undoQueue = undoQueue;
    }

    public void execute(final WorkingCopyRoot root, final ClientFactory clientFactory, final EventHandlerFactory options,
                        final PendingChangeSet changes, final ProgressListener2 progress, final CancelToken cancel)
            throws SVNException
    {
        final MimeProperty mimeType = fetchMimeType(clientFactory, options, progress, root);
        // The fetched value is handed to the event thread as is, including null when the items
        // disagree or too many were read.
        SwingUtilities.invokeLater(new Runnable() { public void run() { applyMimeTypeOnEdt(MimeTypeChangeAction.this, mimeType); }});
    }

    private MimeProperty fetchMimeType(final ClientFactory clientFactory,
                                   final EventHandlerFactory options,
                                   final ProgressListener2 progress,
                                   final WorkingCopyRoot root)
                                    throws SVNException
    {
        // Reads the WORKING revision non-recursively (the false argument), feeding every item into
        // one PropertyValueHandler that tracks whether all values agree.
        final SVNWCClient client = clientFactory.createWCClient(options.createHandler(progress, false));
        final PropertyValueHandler handler = new PropertyValueHandler();
        // The counter is checked after each read, so 101 items finish with it at -1 and still
        // return the common value, while the 102nd read finds it negative and returns null.
        int no = 100;
        final Iterator iterator = new ProgressIterator2(targetPath.items, progress);
        while (iterator.hasNext()) {
            final ChangeEntry2 next = (ChangeEntry2)iterator.next();
            client.doGetProperty(root.toFile(next.path),
                                 "svn:mime-type", SVNRevision.WORKING, SVNRevision.WORKING, false, handler);
            // Stops at the first disagreement instead of reading the remaining items.
            if (!handler.isConsistent()) {
                return null;
            }
            // too many files: no common value is reported
            if (no < 0) {
                return null;
            }
            no--;
        }
        return handler.commonValue;
    }

    private void applyMimeType(final MimeProperty mimeType) {
        propertyEditor.setValue(mimeType);
        // Nothing is applied unless accept returns true and the editor then holds a non-null
        // value.
        if (repository.accept(propertyEditor)) {
            final MimeProperty value = propertyEditor.getValue();
            if (value == null) {
                return;
            }
            // Targets every selected item with the edited mimeType string; OperationTask runs the
            // command against undoQueue under the label "Change MIME-Type".
            final ExclusionFilter command = new ExclusionFilter(targetPath.items, "svn:mime-type",
                                                value.mimeType, false);
            OperationTask.start(undoQueue, command, ChangeNotifier.createDefault("Change MIME-Type"));
        }
    }

    /**
     * Static bridge that lets the anonymous Runnable in execute reach the private applyMimeType.
     */
    public static void applyMimeTypeOnEdt(final MimeTypeChangeAction mimeTypeChangeAction, final MimeProperty mimeType) { mimeTypeChangeAction.applyMimeType(mimeType); }
}
