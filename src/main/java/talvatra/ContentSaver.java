/*
 * Writes a text document back to the working-copy file of one change entry, using the given codec.
 * After writing it schedules a refresh of that entry and then runs an optional callback.
 */
package talvatra;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;

public final class ContentSaver {
    private final ProjectContext context;
    private final ChangeEntry2 entry;
    private final BomAwareCodec encodingFactory;
    private final Runnable onSuccess;

    public ContentSaver(ChangeEntry2 entry, ProjectContext context, BomAwareCodec encodingFactory, Runnable runnable) {
        this.context = context;
        this.entry = entry;
        this.encodingFactory = encodingFactory;
        this.onSuccess = runnable;
    }

    public final void write(TextDocument lh) throws IOException {
        File file = this.context.getWorkingCopy().toFile(this.entry.path);
        // Opening a FileOutputStream truncates any existing file before anything is written.
        Writer writer = new BufferedWriter(this.encodingFactory.openWriter(new FileOutputStream(file)));
        try {
            TemplateWriter.writeAll(lh, writer, this.encodingFactory);
        } finally {
            // Closing the writer and scheduling the refresh happen in finally, so the refresh runs
            // even when writing throws, and the exception still reaches the caller.
            writer.close();

            RefreshOperation operation = RefreshOperation.create(this.context.getContext(), this.entry);
            ExportTask.install(this.context, operation);
        }

        // Reached only when writing succeeds; a null callback is allowed.
        if (this.onSuccess != null)
            this.onSuccess.run();
    }
}
