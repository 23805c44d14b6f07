package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * The overview file of a log cache storage: per revision the common path of its changes, so that
 * a scan can skip revisions without reading their full entries.
 */
public final class OverviewStore {
    private final File file;
    private RandomAccessFile raf;

    public OverviewStore(File file) {
        this.file = file;
    }

    public void open(boolean write) throws IOException {
        if (!write && !file.isFile()) {
            raf = null;
            return;
        }
        raf = new RandomAccessFile(file, write ? "rw" : "r");
    }

    public void close() throws IOException {
        if (raf != null) {
            raf.close();
            raf = null;
        }
    }

    public void delete() throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete file '" + file.getAbsolutePath() + "'.");
        }
    }

    public long appendEntry(SVNLogEntry entry) throws IOException {
        long pointer = raf.length();
        raf.seek(pointer);
        raf.writeLong(entry.getRevision());
        DataStore.writeString(raf, commonPath(entry.getChangedPaths()));
        return pointer;
    }

    public EntryMeta readEntry(long pointer) throws IOException {
        raf.seek(pointer);
        long revision = raf.readLong();
        return new EntryMeta(revision, DataStore.readString(raf));
    }

    /**
     * The longest path that is an ancestor of all changed paths, e.g. "/a/b" for "/a/b/c" and
     * "/a/b/d"; null for none.
     */
    private static String commonPath(Map paths) {
        if (paths == null) {
            return null;
        }
        String common = null;
        for (Iterator it = paths.values().iterator(); it.hasNext(); ) {
            String path = ((SVNLogEntryPath) it.next()).getPath();
            if (common == null) {
                common = path;
                continue;
            }
            while (!SvnUrlUtils.isAncestorPath(common, path)) {
                int slash = common.lastIndexOf('/');
                common = slash <= 0 ? "/" : common.substring(0, slash);
            }
        }
        return common;
    }
}
