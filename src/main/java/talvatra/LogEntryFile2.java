/*
 * Stores log entries as variable-length records in one file, each addressed by the byte offset
 * where it starts. Callers open the file read-only or writable, append or read records through the
 * LogEntryFile field helpers, then close it. delete needs the file closed. Each record holds
 * revision, author, date, message and the common ancestor of the entry's changed paths, in that
 * order.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Date;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

public final class LogEntryFile2 {
    private final File file;
    /**
     * Null while closed. open and delete require it null and close requires it non-null, so opens
     * and closes must alternate.
     */
    private RandomAccessFile raf;

    public LogEntryFile2(File file) {
        this.file = file;
    }

    public final void open(boolean writable) throws FileNotFoundException {
        Preconditions.checkArgument(raf == null, raf);
        raf = new RandomAccessFile(file, writable ? "rw" : "r");
    }

    public final void close() throws IOException {
        Preconditions.checkNotNull(raf);
        raf.close();
        raf = null;
    }

    public final long appendEntry(SVNLogEntry entry) throws IOException {
        // Records are only appended at the end. The returned offset, where this record begins, is
        // the key readEntry needs later.
        raf.seek(raf.length());
        long filePointer = raf.getFilePointer();
        String commonPath = null;
        // Folds the changed paths into their common ancestor, e.g. /trunk/a/x and /trunk/a/y give
        // /trunk/a. With no changed paths it stays null and goes through the optional-path writer.
        for (SVNLogEntryPath changedPath : (Collection<SVNLogEntryPath>) (Collection) entry.getChangedPaths().values()) {
            commonPath = commonPath == null ? changedPath.getPath() : SVNPathUtil.getCommonPathAncestor(changedPath.getPath(), commonPath);
        }
        // This write order must match the read order in readEntry field for field.
        LogEntryFile.writeRevision(raf, entry);
        LogEntryFile.writeAuthor(entry, raf);
        LogEntryFile.writeDate(entry, raf);
        LogEntryFile.writeMessage(entry, raf);
        LogEntryFile.writeOptionalPath(commonPath, raf);
        return filePointer;
    }

    public final LogEntryRecord readEntry(long offset) throws IOException {
        if (offset >= raf.length()) {
            throw new IOException("Unexpected EOF");
        }
        raf.seek(offset);
        long revision = LogEntryFile.readRevision(raf);
        String author = LogEntryFile.readOptionalString(raf);
        Date date = LogEntryFile.readOptionalDate(raf);
        String message = LogEntryFile.readOptionalText(raf);
        String path = LogEntryFile.readPath(raf);
        // The rebuilt entry carries no changed paths; only their common path comes back, beside it
        // in the record.
        return new LogEntryRecord(new SVNLogEntry(null, revision, author, date, message), path);
    }

    public final void delete() throws IOException {
        Preconditions.checkArgument(raf == null, raf);
        if (!file.exists()) {
            return;
        }
        boolean deleted;
        // A missing file counts as already deleted. Only a failed delete of an existing file
        // raises IOException.
        if (!(deleted = file.delete())) {
            throw new IOException(new StringBuffer().append("Could not delete file '").append(file.getAbsolutePath()).append("'").toString());
        }
    }
}
