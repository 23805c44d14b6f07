/*
 * Caches log entries per revision in four files in one directory. The index holds fixed-size
 * records at offset revision × 24, and each record points into a data file holding the full
 * entries and an overview file holding the metadata used for filtering. A state file holds a flag
 * that is set while a write is in progress. A write sets the flag first and clears it only after
 * everything is closed, and a reader that finds the flag set deletes all four files and treats the
 * cache as empty. Reads walk the index from high revisions to low ones and check the overview
 * before loading a full entry.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;

public final class EntriesStorage {
    // One 24-byte record per revision: timestamp, data pointer, overview pointer.
    private final File indexFile;
    private final DataStore dataStore;
    private final OverviewStore overviewStore;
    private final StateStore stateStore;
    private final CacheLogger logger;

    /**
     * Only names the four files. Nothing is opened or created until a read or write.
     */
    public EntriesStorage(File directory, CacheLogger logger) {
        this.logger = logger;
        indexFile = new File(directory, "entries.index");
        dataStore = new DataStore(new File(directory, "entries.data"));
        overviewStore = new OverviewStore(new File(directory, "entries.overview"));
        stateStore = new StateStore(new File(directory, "entries.state"));
    }

    /**
     * True once the index holds at least one full 24-byte record, so a 23-byte index gives false.
     * Unlike the other readers, this one does not check the state flag.
     */
    public boolean hasEntries() throws IOException {
        if (!indexFile.isFile()) {
            return false;
        }
        RandomAccessFile raf = new RandomAccessFile(indexFile, "r");
        try {
            return raf.length() / 24L >= 1;
        } finally {
            raf.close();
        }
    }

    /**
     * Revision r sits at offset r × 24, so the last revision is the record count minus one: a
     * 72-byte index gives 2 and an empty index gives -1. It is also -1 when there is no index, or
     * when the storage was damaged and has just been deleted.
     */
    public long getLastRevision() throws IOException {
        RandomAccessFile raf = openForReading();
        if (raf == null) {
            return -1;
        }
        try {
            return raf.length() / 24L - 1;
        } finally {
            raf.close();
        }
    }

    /**
     * An empty collection returns at once, leaving the state flag untouched. Otherwise a sorted
     * copy is written, and the caller's collection is not changed.
     */
    public void writeEntries(Collection entries) throws IOException {
        if (entries.isEmpty()) {
            return;
        }

        List entryList = new ArrayList(entries);
        Collections.sort(entryList, new RevisionComparator());

        // Any revision not above the one before it fails the whole batch before a single file is
        // touched.
        long lastRevision = -1;
        for (Iterator iter = entryList.iterator(); iter.hasNext();) {
            SVNLogEntry item = (SVNLogEntry) iter.next();
            long revision = item.getRevision();
            if (revision <= lastRevision) {
                throw new IOException("Entries contain duplicate revision");
            }
            lastRevision = revision;
        }

        // A flag that is already set means an earlier write did not finish, so nothing more is
        // written. The flag is set before any file changes and cleared only after every stream has
        // closed without error. An exception on the way leaves it set, and the next read then
        // deletes the storage.
        if (stateStore.readFlag()) {
            throw new IOException("Can't write to damaged storage");
        }
        stateStore.writeFlag(true);

        RandomAccessFile index = new RandomAccessFile(indexFile, "rw");
        try {
            dataStore.open(true);
            try {
                overviewStore.open(true);
                try {
                    for (int i = 0; i < entryList.size(); i++) {
                        SVNLogEntry entry = (SVNLogEntry) entryList.get(i);
                        // The entry is first appended to the data and overview files, and the
                        // offsets they return go into the index record.
                        long dataPointer = dataStore.append2(entry);
                        long overviewPointer = overviewStore.appendEntry(entry);

                        long revision = entry.getRevision();
                        // An entry without a date is stored with timestamp -1. This keeps it apart
                        // from 0, which marks an empty slot.
                        long timestamp = entry.getDate() != null ? entry.getDate().getTime() : -1L;

                        long length = index.length();
                        // A record's offset depends only on its revision. The check makes sure
                        // that the distance from the current end of the file is a whole number of
                        // records.
                        long position = revision * 24L;
                        Assertions2.checkTrue((position - length) % 24L == 0L, String.valueOf(length));

                        // Fills any gap with all-zero records. With a 48-byte index (revisions 0
                        // and 1), writing revision 5 adds zero records at 48, 72 and 96 and then
                        // writes at 120. When the slot lies inside the file, the loop does
                        // nothing.
                        for (long pos = length; pos < position; pos += 24L) {
                            index.seek(pos);
                            index.writeLong(0);
                            index.writeLong(0);
                            index.writeLong(0);
                        }

                        index.seek(position);
                        // If the slot already exists, its first long (the timestamp) is read. Any
                        // value other than 0, including -1 for an undated entry, means the
                        // revision is taken.
                        if (index.length() > index.getFilePointer()) {
                            long existingPointer = index.readLong();
                            if (existingPointer != 0L) {
                                throw new IOException("Revision " + revision + " already exists");
                            }
                        }
                        // The read above moved the file pointer, so it is moved back to the start
                        // of the slot before writing.
                        index.seek(position);

                        index.writeLong(timestamp);
                        index.writeLong(dataPointer);
                        index.writeLong(overviewPointer);
                    }
                } finally {
                    overviewStore.close();
                }
            } finally {
                dataStore.close();
            }
        } finally {
            index.close();
        }

        stateStore.writeFlag(false);
    }

    /**
     * Walks revisions from endRevision down to startRevision. endRevision must be within the
     * index, or readLong hits the end of the file. The path, paths, handler and options are passed
     * to an EntryFilter. It is checked against the cheap overview first, and only matching
     * revisions have their full entry loaded and handled. The scan stops as soon as handle returns
     * true.
     */
    public void scanEntries(long startRevision, long endRevision, String path, String[] paths, ISVNLogEntryHandler handler, boolean includeChangedPaths, boolean stopOnCopy, boolean discoverPaths, long limit, ProgressListener visitor) throws IOException, SVNException {
        RandomAccessFile raf = openForReading();
        if (raf == null) {
            return;
        }

        EntryFilter filter = EntryFilter.create(path, paths, handler, includeChangedPaths, stopOnCopy, discoverPaths, limit);
        try {
            dataStore.open(false);
            try {
                overviewStore.open(false);
                try {
                    for (long revision = endRevision; revision >= startRevision; --revision) {
                        raf.seek(revision * 24L);
                        long timestamp = raf.readLong();
                        // A timestamp of 0 is a zero-filled gap left by writeEntries, so there is
                        // no entry for that revision.
                        if (timestamp == 0L) {
                            continue;
                        }
                        long dataPointer = raf.readLong();
                        long overviewPointer = raf.readLong();
                        EntryMeta overviewEntry = overviewStore.readEntry(overviewPointer);
                        if (!filter.matches(overviewEntry)) {
                            continue;
                        }
                        SVNLogEntry fullEntry = dataStore.read(dataPointer);
                        boolean stop = filter.handle(fullEntry);
                        if (visitor != null) {
                            // The fraction is how much of the range has been walked. For start 10
                            // and end 20, revision 15 reports 5 / 10 = 0.5.
                            visitor.onProgress(revision, (double) (endRevision - revision) / (endRevision - startRevision));
                        }
                        if (stop) {
                            break;
                        }
                    }
                } finally {
                    overviewStore.close();
                }
            } finally {
                dataStore.close();
            }
        } finally {
            raf.close();
        }
    }

    /**
     * Compares targetRevision with the stored timestamps. Going down from the last revision, slots
     * with a timestamp of 0 or less are skipped. When path is non-null, entries whose overview
     * path is neither an ancestor nor a descendant of path are skipped too. At the first remaining
     * entry with a timestamp at or below the target, the result is one below the previously kept
     * revision, or the last revision if none was kept yet. For example, with kept revisions 7
     * (700), 5 (500) and 3 (300) and a target of 550, revision 7 sets resolved to 7 and revision 5
     * returns 6.
     */
    public long findRevision(long targetRevision, String path) throws IOException {
        RandomAccessFile raf = openForReading();
        if (raf == null) {
            return -1;
        }

        try {
            overviewStore.open(false);
            try {
                long maxRevision = getLastRevision();
                long resolved = maxRevision + 1;
                for (long revision = maxRevision; revision >= 0; --revision) {
                    raf.seek(revision * 24L);
                    long timestamp = raf.readLong();
                    if (timestamp <= 0) {
                        continue;
                    }
                    if (path != null) {
                        // Skips the data pointer, since only the overview is needed to check the
                        // path.
                        raf.readLong();
                        long overviewPointer = raf.readLong();
                        EntryMeta meta = overviewStore.readEntry(overviewPointer);
                        String metaPath = meta.text;
                        if (metaPath == null || !SvnUrlUtils.isAncestorPath(metaPath, path) && !SvnUrlUtils.isAncestorPath(path, metaPath)) {
                            continue;
                        }
                    }
                    if (timestamp <= targetRevision) {
                        return resolved - 1;
                    }
                    resolved = revision;
                }
            } finally {
                overviewStore.close();
            }
        } finally {
            raf.close();
        }

        // Reached when no kept entry has a timestamp at or below the target.
        return 0;
    }

    /**
     * Returns the timestamp stored for revision. It is 0 for a gap and -1 when there is no storage
     * or the revision lies past the last full record. With a 72-byte index, revision 3 gives 72 >
     * 48 and so returns -1.
     */
    public long readRevisionAt(long revision) throws IOException {
        RandomAccessFile raf = openForReading();
        if (raf == null) {
            return -1;
        }
        try {
            if (revision * 24L > raf.length() - 24L) {
                return -1;
            }
            raf.seek(revision * 24L);
            return raf.readLong();
        } finally {
            raf.close();
        }
    }

    /**
     * Removes the data, overview and state files, and then the index. A missing index is fine, but
     * an index that exists and cannot be deleted throws.
     */
    public void delete() throws IOException {
        dataStore.delete();
        overviewStore.delete();
        stateStore.deleteFile();

        if (!indexFile.exists()) {
            return;
        }
        boolean deleted = indexFile.delete();
        if (!deleted) {
            throw new IOException("Could not delete file '" + indexFile.getAbsolutePath() + "'.");
        }
    }

    /**
     * Returns null both when there is no index and when a set state flag shows an unfinished
     * write. In the second case all storage is deleted first, so callers treat both cases as
     * empty. The caller must close the returned file.
     */
    private RandomAccessFile openForReading() throws IOException {
        if (stateStore.readFlag()) {
            logger.warn("Storage is inconsistent; deleting storage.");
            delete();
            return null;
        }

        if (!indexFile.isFile()) {
            return null;
        }

        return new RandomAccessFile(indexFile, "r");
    }
}
