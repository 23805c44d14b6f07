package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder node holding its subfolders and files.
 */
public final class FolderNode extends RevisionEntry implements ExtendedEventHandler {

    // Members
    public final List subfolders;            // subfolders under this node
    public final List files;                // files under this node
    public final boolean recursive;

    /**
     * Constructs a Folder Node
     *
     * @param location  location of this folder
     * @param name      name of this folder
     * @param revision  revision of this folder
     * @param recursive recursive flag of this folder
     */
    public FolderNode(final RepositoryLocation2 location, final String name, final long revision,
                      final boolean recursive) {
        super(location, name, revision);
        this.recursive = recursive;

        // Both lists start empty and grow only through addSubfolder and addFile, which keep
        // insertion order and accept duplicates.
        subfolders = new ArrayList();
        files = new ArrayList();
    }

    /**
     * @return subfolders of this node
     */
    public final List getSubfolders() {
        // Returns the live list itself, so changes made through it change this node.
        return subfolders;
    }

    /**
     * @return files of this node
     */
    public final List getFiles() {
        return files;
    }

    /**
     * Adds a subfolder to this folder node
     *
     * @param folder subfolder to add
     */
    public final void addSubfolder(final FolderNode folder) {
        // The same folder can be added more than once; each add makes another entry.
        subfolders.add(folder);
    }

    /**
     * Adds a File to this folder node
     *
     * @param file file to add
     */
    public final void addFile(final RevisionEntry file) {
        files.add(file);
    }
}
