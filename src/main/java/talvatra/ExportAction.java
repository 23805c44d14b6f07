/*
 * Runs an export as a revision processor. It registers its handler with the cancel token and hands
 * the same handler to the visitor, lets the collector add rules, then visits with progress mapped
 * to the range from 0.1 to 1.0. An I/O failure is logged and reported through the status sink as
 * wrapped text. A ProfileException ends the export quietly.
 */
package talvatra;

import java.io.IOException;

public final class ExportAction implements RevisionProcessor {
    private static final MessageLog LOG = LogProvider.getLogger("sm.action.export");
    private final ExportHandler handler = new ExportHandler();
    private final AbstractFileVisitor visitor;
    private final FileCollector2 collector;
    private final StatusSink statusSink;

    public ExportAction(AbstractFileVisitor visitor, FileCollector2 collector, StatusSink statusSink) {
        Assertions2.notNull(visitor);
        Assertions2.notNull(collector);
        Assertions2.notNull(statusSink);
        this.visitor = visitor;
        this.collector = collector;
        this.statusSink = statusSink;
    }

    public final void process(ProgressListener2 progress, CancelToken cancelToken) {
        try {
            // The handler is registered before any work starts, so the search and the export both
            // run after it is linked to the cancel token.
            cancelToken.register(handler);

            visitor.handler = handler;

            progress.setMessage(ExportTexts.searchingFilesMessage());

            visitor.addRules(collector);

            progress.setMessage(ExportTexts.exportingMessage());

            // The visit reports into the span from 0.1 to 1.0 of the overall progress; this call
            // reports nothing below 0.1.
            visitor.visit(ProgressSubRange.create(progress, 0.1, 1.0));

            return;
        } catch (IOException ioe) {
            LOG.warn("", ioe);
            TextWrapper wrapper = new TextWrapper(40, 50, 60);
            String message = wrapper.wrapText(new StringBuffer().append("An I/O-error occured.\n\nDetails:\n").append(ioe.getMessage()).toString());
            statusSink.removeEntry(message, "Exporting files");
        } catch (ProfileException e) {
            // A ProfileException ends the export with no log entry and no message.
            return;
        }
    }
}
