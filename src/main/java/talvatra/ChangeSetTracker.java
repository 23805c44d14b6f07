package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.intellij.vfs.local.win32.FileWatcher;

/**
 * The changes that the native watcher reported below one working-copy root since the last scan,
 * as SelectableItem3 paths relative to the root. Counts its users; dirty is set while the native
 * watcher observes the root.
 */
public final class ChangeSetTracker {
    public final File root;
    public boolean dirty;
    private int users;
    private final Set changes = new HashSet();

    public ChangeSetTracker(File root) {
        Assertions2.notNull(root);
        this.root = root;
    }

    public final void acquire() {
        users++;
    }

    /**
     * True when the last user is gone.
     */
    public final boolean release() {
        return --users == 0;
    }

    /**
     * Changes outside the root are dropped.
     */
    public final void addChange(FileWatcher.ChangeInfo change) {
        String base = root.getAbsolutePath().replace('\\', '/');
        String path = change.myFilePath.replace('\\', '/');
        if (path.equals(base)) {
            changes.add(new SelectableItem3(RepoPath.ROOT, false));
        } else if (path.startsWith(base + "/")) {
            changes.add(new SelectableItem3(RepoPath.fromPath(path.substring(base.length())), false));
        }
    }

    /**
     * A scan of path makes its changes known: those in path, and with recursive those below it
     * too, are dropped.
     */
    public final void cancel(RepoPath path, boolean recursive) {
        for (Iterator it = changes.iterator(); it.hasNext();) {
            RepoPath changed = ((SelectableItem3) it.next()).target;
            RepoPath below = changed.relativize(path);
            if (below != null && (recursive || below.isRoot2() || below.getParent().isRoot2())) {
                it.remove();
            }
        }
    }

    public final Set getChanges() {
        return new HashSet(changes);
    }

    public final void clear() {
        changes.clear();
    }
}
