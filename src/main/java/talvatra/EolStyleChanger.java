/*
 * Background task that reads svn:eol-style for each selected entry. On the Swing event thread it
 * then shows the value in a LineEndingPanel and lets the sink accept it. Once accepted, it starts
 * an ExclusionFilter task that sets the panel's value on the same items. Only the UI step is
 * posted with invokeLater; the read runs on execute's thread.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class EolStyleChanger implements BackgroundTask {
    private final StatusSink source;
    private final LineEndingPanel property;
    private final SelectionState2 selection;
    private final ProjectContext context;

    public EolStyleChanger(StatusSink source, LineEndingPanel property, SelectionState2 selection, ProjectContext context) {
        Assertions2.notNull(source);
        Assertions2.notNull(property);
        Assertions2.notNull(selection);
        Assertions2.notNull(context);

        this.source = source;
        this.property = property;
        this.selection = selection;
        this.context = context;
    }

    public final void execute(WorkingCopyRoot pathResolver, ClientFactory clientManager, EventHandlerFactory handlerFactory, PendingChangeSet pendingChangeSet, ProgressListener2 progressListener, CancelToken cancelToken) throws SVNException {
        final String eol = readCommonEol(clientManager, handlerFactory, progressListener, pathResolver);

        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                EolStyleChanger.applyEol(EolStyleChanger.this, eol);
            }
        });
    }

    private String readCommonEol(ClientFactory clientManager, EventHandlerFactory handlerFactory, ProgressListener2 progressListener, WorkingCopyRoot pathResolver) throws SVNException {
        SVNWCClient client = clientManager.createWCClient(handlerFactory.createHandler(progressListener, false));
        PropertyValueHandler2 handler = new PropertyValueHandler2();

        // This is a limit on items read: the count is checked after each read, then decremented.
        // Starting from 100, the 102nd item makes the method return null, so at most 101 items can
        // yield a value.
        int accessTries = 100;
        for (Iterator iterator2 = new ProgressIterator2(this.selection.items, progressListener); iterator2.hasNext(); ) {
            ChangeEntry2 entry = (ChangeEntry2) iterator2.next();

            client.doGetProperty(pathResolver.toFile(entry.path), "svn:eol-style", SVNRevision.WORKING, SVNRevision.WORKING, false, handler);
            // Any read for which the handler reports no change ends the scan with null, and the
            // panel is then set to null.
            if (!handler.isChanged()) {
                return null;
            }

            if (accessTries < 0)
                return null;
            accessTries--;
        }
        // One handler is shared across all reads, so this is the value it holds after the last
        // item.
        return handler.value;
    }

    private void applyEolStyle(String eol) {
        this.property.setValue(eol);

        // If the sink does not accept the panel, no property is written.
        if (!this.source.accept(this.property))
            return;

        ExclusionFilter task = new ExclusionFilter(this.selection.items, "svn:eol-style", this.property.getValue(), false);

        OperationTask.start(this.context, task, ChangeNotifier.createDefault("Change EOL Style"));
    }

    public static void applyEol(EolStyleChanger changer, String eol) {
        changer.applyEolStyle(eol);
    }
}
