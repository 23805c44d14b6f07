/*
 * Reads the svn:keywords property of each selected item in the background and merges the values
 * through a property loader into one filter. On the Swing event thread, that filter is then loaded
 * into the options panel. If the sink accepts the panel, an operation starts that rewrites each
 * item's svn:keywords by parsing the old value and applying the panel's revision formatter. The
 * filter passed on may be null when reading stops early.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Handle setting of keyword properties such as svn:keywords.
 */
public final class KeywordPropertyApplier implements BackgroundTask {

    private final StatusSink repository;
    private final ChangeOptionsPanel projectNode;
    private final SelectionState2 selection;
    private final ProjectContext frame;

    public KeywordPropertyApplier(final StatusSink repository,
                                  final ChangeOptionsPanel projectNode, final SelectionState2 selection,
                                  final ProjectContext frame) {
        Assertions2.notNull(repository);
        Assertions2.notNull(projectNode);
        Assertions2.notNull(selection);
        Assertions2.notNull(frame);

        this.repository = repository;
        this.projectNode = projectNode;
        this.selection = selection;
        this.frame = frame;
    }

    public void execute(final WorkingCopyRoot root, final ClientFactory clients,
                        final EventHandlerFactory handlers, final PendingChangeSet changes, final ProgressListener2 progress,
                        final CancelToken cancel) throws SVNException {
        // This call runs on the worker thread and only does SVN reads; the panel is touched later
        // on the EDT.
        final StatusFilter filter = findCommonKeywords(clients, handlers, progress, root);

        // UI access on EDT required
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                applyKeywordsOnUi(KeywordPropertyApplier.this, filter);
            }
        });
    }

    private StatusFilter findCommonKeywords(final ClientFactory clients,
                                            final EventHandlerFactory handlers, final ProgressListener2 progress,
                                            final WorkingCopyRoot root) throws SVNException {
        final DefaultSVNEventHandler errorHandler = handlers.createHandler(progress, false);

        final SVNWCClient client = clients.createWCClient(errorHandler);

        final PropertyLoader loader = new PropertyLoader();
        // Wrapping the selection reports per-item progress as the loop advances.
        final Iterator i = new ProgressIterator2(selection.items, progress);
        // gives up after a limited number of items
        int failedCount=100;
        while (i.hasNext()) {
            final ChangeEntry2 item = (ChangeEntry2) i.next();
            final File file = root.toFile(item.path);

            // Reads the working-copy value of the property into the loader without recursing;
            // apply then decides whether to continue, and false ends the scan with null.
            client.doGetProperty(file, "svn:keywords", SVNRevision.WORKING, SVNRevision.WORKING, false, loader);

            if (!loader.apply()) {
                return null;
            }

            // The counter drops on every item, not only on failures: starting at 100, the 102nd
            // item returns null after its property was read.
            if (failedCount < 0) return null;
            else failedCount--;
        }

        return loader.cache;
    }

    private void applyKeywords(final StatusFilter filter) {
        projectNode.setOptions(filter);

        // When the sink rejects the panel, no properties change.
        if (!repository.accept(projectNode)) {
            return;
        }

        final StatusFilter revisionFormatter = projectNode.getRevisionFormatter();

        final PropertySetter operation = new PropertySetter(selection.items, "svn:keywords", false) {
            public String computeValue(final String oldValue) {
                // Each item's current value is parsed, transformed by the formatter and written
                // back as a string.
                return revisionFormatter.apply(SvnKeywords.parseKeywords(oldValue)).asString();
            }
        };

        OperationTask.start(frame, operation, ChangeNotifier.createDefault(KeywordTexts.getTitleKey()));
    }

    public static void applyKeywordsOnUi(final KeywordPropertyApplier e, final StatusFilter filter) {
        e.applyKeywords(filter);
    }
}
