/*
 * Command that runs a ComparisonEngine for the selected path and revision, enabled only when the
 * selection has a path node. The engine is created on the first request and reused afterwards, set
 * up again for each request.
 */
package talvatra;

public final class ComparisonRequestHandler extends BaseCommand2 {
    private final OptionsProvider options;
    private ComparisonEngine engine;

    public ComparisonRequestHandler(OptionsProvider options) {
        this.options = options;

        // Constructing without license dates fails through Assertions2, which logs and throws.
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());

        setName(CheckoutStrings.getCheckOutTitle());
        setDescription(CheckoutStrings.getCheckOutDescription());
    }

    private static boolean hasComparison(SelectionContext context) {
        return context.getPathNode() != null;
    }

    private void processRequest(SelectionContext context) {
        final Editable2 editable = context.getCurrentEntry();
        final RepoPath path = context.getPathNode().getPath();
        final Long revision = context.getRevision();
        final StatusSink sink = context.getStatusSink();

        if (engine == null) {
            engine = new ComparisonEngine(options);
        }

        engine.setup(editable, path, revision);

        // If the sink declines the engine, nothing runs.
        if (!sink.accept(engine)) return;
        engine.run(context.getTarget(), context.getStatusSink(), context.source);
    }

    public final void perform(ActionEvent2 event) {
        // The event is cast to SelectionContext, so any other event type throws
        // ClassCastException.
        processRequest((SelectionContext) event);
    }

    public final boolean isEnabled(ActionEvent2 event) {
        return hasComparison((SelectionContext) event);
    }
}
