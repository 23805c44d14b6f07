/*
 * Command that rolls back the repository path given at construction to the revision of the
 * selected log entry. isEnabled is true only when the selection holds a log entry with a location.
 * perform then builds a rollback operation, lets the selection turn it into a task, and hands that
 * task to the log context's visit.
 */
package talvatra;

public final class CheckoutTaskHandler extends BaseCommand2 {

    private final ProjectContext context;
    private final RepoPath path;

    public CheckoutTaskHandler(ProjectContext context, RepoPath repositoryPath) {
        // The constructor fails the assertion unless the current license reports license dates.
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());
        this.context = context;
        this.path = repositoryPath;
        setName(RevisionActionStrings.rollbackRevisionLabel());
        setIcon(Icons.getRevertIcon());
        setDescription(RevisionActionStrings.rollbackRevisionDescription());
    }

    private static boolean hasPath(SelectionContext3 selection) {
        final LogEntry3 entry = selection.getContext();
        return entry != null && entry.location != null;
    }

    private void applyChange(SelectionContext3 selection) {
        final LogEntry3 entry = selection.getContext();
        final long revision = entry.revision;
        // When createRollback returns null, nothing is run and perform ends quietly.
        final OperationTask operation = RollbackOperation.createRollback(path, revision, context, selection.getClient());
        if (operation != null) {
            final RepositoryTask task = selection.transform(operation);
            context.getLogContext().visit(task);
        }
    }

    /**
     * Both perform and isEnabled cast the event to SelectionContext3, so any other event type
     * throws ClassCastException.
     */
    public final void perform(ActionEvent2 macAction) {
        applyChange((SelectionContext3) macAction);
    }

    public final boolean isEnabled(ActionEvent2 macAction) {
        return hasPath((SelectionContext3) macAction);
    }
}
