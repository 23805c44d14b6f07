package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A directory of the repository browser's cache. Its subdirectories and its files are kept apart;
 * dirty is set once the directory has been read from the repository.
 */
public class PathNode extends EntryBase implements ItemSource {
    private final List directories = new ArrayList();
    private final List files = new ArrayList();
    public boolean dirty;
    public String description;
    private UnscannedItem unscanned;

    /**
     * Creates the subdirectory at path and adds it to parent.
     */
    public static PathNode createChild(PathNode parent, RepoPath path) {
        PathNode child = new PathNode(parent, path);
        parent.directories.add(child);
        return child;
    }

    public PathNode(PathNode parent, RepoPath path) {
        super(parent, path);
    }

    public final RepoPath getPath() {
        return (RepoPath) source;
    }

    public final String getName() {
        return source.getName();
    }

    /**
     * The subdirectories.
     */
    public final List getChildrenView() {
        return Collections.unmodifiableList(directories);
    }

    /**
     * The subdirectories, as a tree shows them: until the directory is read, one placeholder, so
     * the tree can expand it and the expansion reads it.
     */
    public final List getItems() {
        if (dirty || this instanceof UnscannedItem) {
            return getChildrenView();
        }
        if (unscanned == null) {
            unscanned = new UnscannedItem(this, UiStrings.appendSpacedEllipsis("Scanning"));
        }
        return Collections.singletonList(unscanned);
    }

    /**
     * The files.
     */
    public final List getChildren() {
        return Collections.unmodifiableList(files);
    }

    public final boolean hasChild(PathNode child) {
        return directories.contains(child);
    }

    public final void removeChild(PathNode child) {
        directories.remove(child);
    }

    public final void addFile(ResourceNode2 file) {
        files.add(file);
    }

    public final void removeObserver(ResourceNode2 file) {
        files.remove(file);
    }

    public final void markDirty() {
        dirty = true;
    }
}
