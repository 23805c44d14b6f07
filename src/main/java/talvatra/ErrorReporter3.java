/*
 * Listener on an OperationRunner that drives a tree panel's filter: info passes null to
 * applyFilter and errors pass their message, while errors other than SVNException are also
 * reported through a status sink for the tree.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class ErrorReporter3 extends FilteredLogListener {
    public static void install(LayoutTreePanel panel, OperationRunner runner) {
        runner.addListener(new ErrorReporter3(panel));
    }

    private ErrorReporter3(LayoutTreePanel panel) {
        super(panel);
    }

    public final void onInfo(String message) {
        owner.applyFilter((String) null);
    }

    public final void onError(String message, Throwable exception) {
        final String emptyMessage = StringUtils.emptyToEmpty(message);
        // For an SVNException the report is skipped and only the filter changes.
        if (!(exception instanceof SVNException)) {
            final StatusSink filter = TextMatcher.forComponent(owner.tree);
            filter.reportMessage(emptyMessage, RefreshLabels2.getErrorDescription());
        }

        owner.applyFilter(emptyMessage);
    }
}
