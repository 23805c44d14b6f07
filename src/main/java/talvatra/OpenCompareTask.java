/*
 * Opens compare views for working copy entries. `openAll` asks for confirmation when more than 10
 * entries are selected, then wraps a new task in an ExportTask and hands it to the progress
 * visitor. For each entry, `processItem` opens the base content. If an external comparator is
 * configured for the file name, it writes the base to a temp file and runs that tool against the
 * working file. Otherwise it opens the built-in compare frame: the base side has no save handler,
 * and the working side has a ContentSaver that is given the refresher.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class OpenCompareTask extends RecursiveOperation {
    /**
     * Ordinary states plus INCOMPLETE and UNVERSIONED.
     */
    public final static Set supportedTypes =
            StatusKind.union(StatusKind.ordinaryStates, new StatusKind[] { StatusKind.INCOMPLETE,
                    StatusKind.UNVERSIONED });
    /**
     * Creates a temp file from the prefix "changeReport", the marker and the given name, then
     * copies the source into it byte by byte through buffered streams. An IOException is rethrown
     * as a RepositoryOperationException.
     */
    public final static File writeTempFile(final String writableName,
            final StreamSource source, final String marker) throws SVNException {
        try {
            File file = TempDirectory.createTempFile("changeReport", marker, writableName);

            // With no source, the temp file is deleted and its File is still returned, so the
            // caller gets a path with no file behind it.
            if (source == null) {
                file.delete();

                return file;
            }

            final InputStream in = new BufferedInputStream(source.openStream());

            try {
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));

                try {
                    int n;

                    while ((n = in.read()) != -1) {
                        out.write(n);
                    }
                } finally {
                    // The output is closed in its own `finally`, before the outer one closes the
                    // input, so both streams are closed even when the copy fails.
                    out.close();
                }
            } finally {
                in.close();
            }

            return file;
        } catch (IOException e) {
            throw new RepositoryOperationException(e);
        }
    }

    public static void open(ChangeEntry2 entry,
            HostFrame context,
            FileCompareSettings compareSettings,
            EncodingSetting encoding,
            Runnable refresher,
            Tagged progress) {
        openAll(Collections.singletonList(entry), context, compareSettings, encoding, refresher,
                progress);
    }

    public static void openAll(List entries,
            HostFrame context,
            FileCompareSettings compareSettings,
            EncodingSetting encoding,
            Runnable refresher,
            Tagged progress) {
        int fileCount = entries.size();

        // The threshold is strict: 10 entries open without a prompt, while 11 ask "do you really
        // want to open 11 compare windows?".
        if (fileCount > 10) {
            boolean doCompare = context.getUiHandler().matchRecord("You have selected " +
                    fileCount + " files, " + "do you really want to open " +
                    fileCount + " compare windows?", CompareStrings.compareLabel(), "Compare",
                    false);

            if (!doCompare) {
                return;
            }
        }

        ExportTask task = ExportTask.create(context.getDocument(), new OpenCompareTask(
                entries, context, compareSettings, encoding, refresher));

        progress.visit(task);
    }

    private final HostFrame context;
    private final FileCompareSettings compareSettings;
    private final EncodingSetting encoding;
    private final Runnable refresher;

    private OpenCompareTask(List entries,
            HostFrame context,
            FileCompareSettings fileSettings,
            EncodingSetting encoding,
            Runnable refresher) {
        super(entries, "Comparing {0}");

        this.context = context;
        this.compareSettings = fileSettings;
        this.encoding = encoding;
        this.refresher = refresher;
    }

    public final void processItem(ChangeEntry2 models,
            WorkingCopyRoot pathResolver,
            ClientFactory clientFactory)
            throws SVNException {
        StreamSource fileSource = WorkingCopyFileSource.open(pathResolver, clientFactory,
                models.path);
        ExternalCompareSettings externalSettings = compareSettings.findComparator(models
                .getName());

        if (externalSettings.useExternal) {
            File selRepositories = pathResolver.toFile(models.path);

            // Only the base side is copied to a temp file, marked "base"; the working copy file is
            // passed to the external tool directly.
            ExternalCompareSettings.runExternalCompare(externalSettings, writeTempFile(models
                    .getName(), fileSource, "base"), selRepositories, context.getUiHandler());
            return;
        }

        StreamSource resolvedFile = new FileStreamSource(pathResolver.toFile(models.path));

        // Each side gets its own codec. The working side's codec also goes to the ContentSaver, so
        // saved edits use the same codec the content was read with.
        BomAwareCodec baseCodec = encoding.createFilter();
        BomAwareCodec modifiedCodec = encoding.createFilter();

        ContentSaver contentHandler = new ContentSaver(models, context.getDocument(),
                modifiedCodec, refresher);

        // The null last argument leaves the base side without a save handler, unlike the working
        // copy side.
        RepositoryLocation base = new RepositoryLocation("Base File", fileSource, baseCodec, null);
        RepositoryLocation modified = new RepositoryLocation("Working Copy", resolvedFile,
                modifiedCodec, contentHandler);

        FileCompareFrame.show(base, modified, compareSettings.getBuiltInComparator(), context);
    }
}
