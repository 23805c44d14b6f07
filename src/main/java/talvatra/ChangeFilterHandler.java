/*
 * Lets a filter confirm or alter a revision choice. It copies the context's revision into a
 * ChangeRequest and passes the request to the StatusSink. Only if the sink accepts it is the
 * request's value written back to the context source. The command is enabled only while the
 * context has a current state.
 */
package talvatra;

public final class ChangeFilterHandler extends BaseCommand2 {

    private final StatusSink filter;

    public ChangeFilterHandler(StatusSink filter) {
        Assertions2.notNull(filter);
        this.filter = filter;
        setName(RepositoryBrowserText.getSelectRevisionButtonText());
    }

    private static boolean isVisible(SelectionContext context) {
        return context.hasCurrentState();
    }

    private void handleChange(SelectionContext context) {
        ChangeRequest request;
        (request = new ChangeRequest(context)).setValue(context.getRevision());
        // A rejected request leaves the source's revision unchanged.
        if (!this.filter.accept(request)) {
            return;
        }

        context.source.setRevision(request.getValue());
    }

    public final void perform(ActionEvent2 event) {
        // The event must be a SelectionContext, as in isEnabled, or the cast throws
        // ClassCastException.
        this.handleChange((SelectionContext)event);
    }

    public final boolean isEnabled(ActionEvent2 event) {
        return isVisible((SelectionContext)event);
    }
}
