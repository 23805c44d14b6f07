/*
 * Selection handler that runs a MimeTypeChangeAction for selections that pass isAllMode3,
 * reporting to the given sink. The value-dispatch path does nothing.
 */
package talvatra;

public final class MimeTypeLoader extends SelectionHandler {
    private final StatusSink source;
    private TextOrBinaryPanel mimeDetector;

    public MimeTypeLoader(StatusSink source) {
        Assertions2.notNull(source);

        this.source = source;

        setName(FileTypeStrings.localizedTitle());
        setDescription(FileTypeStrings.description());
    }

    public final boolean matchItem(SelectionState2 selection, SelectionState state) {
        return selection.isAllMode3();
    }

    public final void dispatchValue(ActionContext actionContext, SelectionState state) {}

    public final void dispatchItem(ActionContext actionContext, SelectionState2 selection) {
        // The TextOrBinaryPanel is created on first use and then reused, so its state carries over
        // between runs.
        if (this.mimeDetector == null)
            this.mimeDetector = new TextOrBinaryPanel();

        ProjectContext context = actionContext.target;

        OperationTask.start(context, new MimeTypeChangeAction(this.source, this.mimeDetector, selection, context), ChangeNotifier.createDefault("Get MIME-Type"));
    }
}
