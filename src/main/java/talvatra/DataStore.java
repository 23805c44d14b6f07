/*
 * Keeps log entries in one random-access file as records written in a fixed field order: revision,
 * date, author, message, then a count and the changed paths. append2 writes at the current end and
 * returns that offset, and read takes such an offset back. open must come before either call.
 * Opening a missing file for reading leaves raf null.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * The data file of a log cache storage: every log entry, with its changed paths, appended as one
 * record; a record is found again by the position at which it was written.
 */
public final class DataStore {
    private final File file;
    private RandomAccessFile raf;

    public DataStore(File file) {
        this.file = file;
    }

    public final void open(boolean write) throws IOException {
        // Read mode never creates the file; "rw" mode creates it when absent.
        if (!write && !file.isFile()) {
            raf = null;
            return;
        }
        raf = new RandomAccessFile(file, write ? "rw" : "r");
    }

    public final void close() throws IOException {
        if (raf != null) {
            raf.close();
            raf = null;
        }
    }

    public final void delete() throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete file '" + file.getAbsolutePath() + "'.");
        }
    }

    /**
     * Appends the entry and returns the position of its record.
     */
    public final long append2(SVNLogEntry entry) throws IOException {
        // Records are only ever appended, so the current length is the new record's offset, and
        // the caller keeps that offset for read.
        long pointer = raf.length();
        raf.seek(pointer);
        raf.writeLong(entry.getRevision());
        // A missing date is stored as -1 and comes back from read as null.
        raf.writeLong(entry.getDate() != null ? entry.getDate().getTime() : -1L);
        writeString(raf, entry.getAuthor());
        writeString(raf, entry.getMessage());
        Map paths = entry.getChangedPaths();
        // The count comes first so read knows how many path records follow. A null map is written
        // as zero paths and comes back as an empty map, not null.
        raf.writeInt(paths != null ? paths.size() : 0);
        if (paths != null) {
            for (Iterator it = paths.values().iterator(); it.hasNext(); ) {
                SVNLogEntryPath path = (SVNLogEntryPath) it.next();
                writeString(raf, path.getPath());
                // writeChar stores the change type in two bytes, and readChar takes back the same
                // two.
                raf.writeChar(path.getType());
                writeString(raf, path.getCopyPath());
                raf.writeLong(path.getCopyRevision());
            }
        }
        return pointer;
    }

    public final SVNLogEntry read(long pointer) throws IOException {
        // The pointer must be one returned by append2, because fields are read back in exactly the
        // order they were written.
        raf.seek(pointer);
        long revision = raf.readLong();
        long time = raf.readLong();
        String author = readString(raf);
        String message = readString(raf);
        int count = raf.readInt();
        Map paths = new LinkedHashMap();
        for (int i = 0; i < count; i++) {
            String path = readString(raf);
            char type = raf.readChar();
            String copyPath = readString(raf);
            long copyRevision = raf.readLong();
            // A LinkedHashMap keeps the paths in the order they appear in the file.
            paths.put(path, new SVNLogEntryPath(path, type, copyPath, copyRevision));
        }
        return new SVNLogEntry(paths, revision, author, time != -1L ? new Date(time) : null, message);
    }

    /**
     * Length -1 stands for null; the text is written as UTF-8.
     */
    static void writeString(RandomAccessFile raf, String text) throws IOException {
        if (text == null) {
            raf.writeInt(-1);
            return;
        }
        // The length written is the UTF-8 byte count, not the character count: "é" is one
        // character but two bytes.
        byte[] bytes = text.getBytes("UTF-8");
        raf.writeInt(bytes.length);
        raf.write(bytes);
    }

    static String readString(RandomAccessFile raf) throws IOException {
        int length = raf.readInt();
        // Any negative length, not only -1, reads as null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        raf.readFully(bytes);
        return new String(bytes, "UTF-8");
    }
}
