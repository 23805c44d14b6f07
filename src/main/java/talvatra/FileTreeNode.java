package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * A directory in the file chooser tree. The root has no file; its children are the file-system
 * roots. Children are loaded on demand.
 */
public final class FileTreeNode extends TreeNodeBase {
    public final File file;
    public final String name;
    public boolean childrenLoaded;

    public static FileTreeNode createRoot() {
        return new FileTreeNode(null);
    }

    public static FileTreeNode create(File file) {
        Assertions2.notNull(file);
        return new FileTreeNode(file);
    }

    private FileTreeNode(File file) {
        this.file = file;
        // A file-system root such as "C:\" has an empty name and is shown by its path.
        this.name = file == null ? "" : file.getName().length() > 0 ? file.getName() : file.getPath();
    }

    /**
     * Replaces the children and marks them loaded.
     */
    public final void setChildren(List children) {
        removeAllChildren();
        for (Iterator it = children.iterator(); it.hasNext();) {
            addChild((TreeNodeBase) it.next());
        }
        childrenLoaded = true;
    }

    public final String toString() {
        return name;
    }
}
