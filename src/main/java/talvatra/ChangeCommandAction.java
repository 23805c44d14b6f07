/*
 * A log-view command that opens a revision dialog for the selected log entry. It is enabled only
 * when the selection binding has both a diff state and a root node. When performed, it pairs a
 * repository location with the entry's revision, builds a RevisionDialogOpener from the working
 * copy's context, and passes the opener's viewer task to the binding's log context.
 */
package talvatra;

public final class ChangeCommandAction extends BaseCommand2 {
    
    private final Host host;
    private final UrlFormatter formatter;
    
    public ChangeCommandAction(final UrlFormatter g, final Host p) {
        super();
        // The license must carry license dates before the command is built; the formatter and host
        // must be non-null.
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());
        Assertions2.notNull(g);
        Assertions2.notNull(p);
        this.host = p;
        this.formatter = g;
        this.setName(RevisionActionStrings.changeReportLabel());
        this.setIcon(Icons.getCommitIcon());
        this.setDescription(RevisionActionStrings.changeReportDescription());
    }
    
    private static boolean isEnabledFor(final TreeSelectionBinding s) {
        if (s.getState() != null && s.getRootNode() != null) {
            return true;
        }
        return false;
    }
    
    private void execute(final TreeSelectionBinding s) {
        final DiffSource2 c = s.getState();
        final LogEntryNode e = s.getRootNode();
        final BranchLocation b = e.entry.headPath;
        // When the entry has no head path, the state's own "from" location is used unchanged;
        // otherwise it is re-pathed to the head path's URL.
        final RepositoryLocation2 less = b != null ? c.from.withPath(b.url) : c.from;
        final long more = e.entry.revision;
        final ProjectContext context = s.getWorkingCopy();
        final RepositoryTask t =
            new RevisionDialogOpener(less, more, context.getRepositoryHolder(), context
                .getInfo(), context.getSettings(), this.formatter, this.host).viewer;
        // Only the opener's viewer task is kept and handed to the log context.
        s.logContext.visit(t);
    }
    
    /**
     * The event must be a TreeSelectionBinding; any other event type fails the cast here and in
     * isEnabled.
     */
    public final void perform(final ActionEvent2 less) {
        this.execute((TreeSelectionBinding)less);
    }
    
    public final boolean isEnabled(final ActionEvent2 less) {
        return isEnabledFor((TreeSelectionBinding)less);
    }
    
}
