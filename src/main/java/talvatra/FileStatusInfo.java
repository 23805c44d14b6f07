package talvatra;

import java.io.File;

/**
 * The scanned state of one working copy: its root directory and the status tree that the last scan
 * filled in.
 */
public final class FileStatusInfo {
    public final File file;
    public final Confirmable owner;
    /** The status tree, null until the first scan. */
    public StatusTreeNode node;
    /** True when the last scan also read the file properties (a recursive view). */
    public boolean recursive;
    public boolean changed;

    public FileStatusInfo(File file, Confirmable owner) {
        Assertions2.notNull(file);
        this.file = file;
        this.owner = owner;
    }

    public final WorkingCopyRoot getRoot() {
        return new WorkingCopyRoot(file);
    }

    /**
     * Whether the scans of this working copy read the file properties.
     */
    public final boolean hasStatus() {
        return recursive;
    }

    public final void update(StatusTreeNode tree, boolean recursive) {
        this.node = tree;
        this.recursive = recursive;
    }
}
