/*
 * Reads the property on a background thread, then hands the common state to the Swing event
 * thread. There the panel is filled and shown through the status sink, and only an accepted panel
 * starts a change task over the same selection items. The selection is read in both phases, so it
 * must not change between them.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Reads svn:executable of the selected files in the background, then offers the common state for
 * editing and, if confirmed, sets or removes the property on all of them.
 */
public final class ExecutablePropertyChanger implements BackgroundTask {
    private final StatusSink source;
    private final ExecutablePropertyPanel panel;
    private final SelectionState2 selection;
    private final ProjectContext context;

    public ExecutablePropertyChanger(StatusSink source, ExecutablePropertyPanel panel, SelectionState2 selection, ProjectContext context) {
        Assertions2.notNull(source);
        Assertions2.notNull(panel);
        Assertions2.notNull(selection);
        Assertions2.notNull(context);

        this.source = source;
        this.panel = panel;
        this.selection = selection;
        this.context = context;
    }

    public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, PendingChangeSet changes, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        // Runs on the calling worker thread; no Swing component is touched until the invokeLater
        // below.
        final Boolean executable = readCommonState(root, clients, handlers, progress);

        // Swing components may only be used on the event dispatch thread, so the panel and its
        // dialog are deferred there.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                applyExecutable(executable);
            }
        });
    }

    /**
     * Null when the files differ.
     */
    private Boolean readCommonState(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, ProgressListener2 progress) throws SVNException {
        // Stays null for an empty selection, which gives the same result as files that differ.
        Boolean common = null;
        for (Iterator iterator = new ProgressIterator2(this.selection.items, progress); iterator.hasNext(); ) {
            CommandTarget entry = (CommandTarget) iterator.next();
            // Any value of the property, not just a particular one, counts as executable.
            Boolean executable = Boolean.valueOf(PropertyReader.fetchPropertyValue(entry, "svn:executable", SVNRevision.WORKING, root, clients, handlers, progress) != null);
            // The first differing entry ends the loop: with states true, false, true, the second
            // returns null and the third is never read.
            if (common != null && !common.equals(executable)) {
                return null;
            }
            common = executable;
        }
        return common;
    }

    private void applyExecutable(Boolean executable) {
        this.panel.setValue(executable);

        // A refused panel leaves every file unchanged.
        if (!this.source.accept(this.panel))
            return;

        // The panel's boolean picks either "*" or null as the value for every selected item.
        ExclusionFilter task = new ExclusionFilter(this.selection.items, "svn:executable", this.panel.getRevisionFormatter() ? "*" : null, false);

        OperationTask.start(this.context, task, ChangeNotifier.createDefault("Change Executable Property"));
    }
}
