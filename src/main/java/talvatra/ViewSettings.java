/*
 * Holds flags that decide which status entries pass the filter, and saves them to a property store
 * under fixed keys. Every flag except viewIgnoredFiles starts true.
 */
package talvatra;

public final class ViewSettings implements NodeFilter, Persistable {
    public boolean viewRecursive;
    public boolean viewUnversionedFiles;
    public boolean viewUnchangedFiles;
    public boolean viewRemoteChanged;
    public boolean viewIgnoredFiles;

    {
        this.viewUnversionedFiles =
        this.viewUnchangedFiles =
        this.viewRemoteChanged =
        this.viewRecursive = true;
    }

    /**
     * Repository-only entries follow viewRemoteChanged. Unchanged entries pass when
     * viewUnchangedFiles is set, or when viewRemoteChanged is set and their remote status is
     * present and not LATEST. Ignored entries follow viewIgnoredFiles and unversioned entries
     * follow viewUnversionedFiles. Every other kind always passes, and viewRecursive is not
     * consulted here.
     */
    public final boolean accept(EditorMarker entry) {
        ChangeEntry2 node = (ChangeEntry2) entry;
        StatusKind status;
        if ((status = node.kind) == StatusKind.REPOSITORY_ONLY) {
            return this.viewRemoteChanged;
        }
        if (status == StatusKind.UNCHANGED) {
            if (this.viewUnchangedFiles) {
                return true;
            }
            if (this.viewRemoteChanged) {
                RemoteChangeStatus remoteStatus;
                if ((remoteStatus = node.remoteStatus) != null && remoteStatus != RemoteChangeStatus.LATEST) {
                    return true;
                }
                return false;
            }
            return false;
        }
        if (status == StatusKind.IGNORED) {
            return this.viewIgnoredFiles;
        }
        if (status == StatusKind.UNVERSIONED) {
            return this.viewUnversionedFiles;
        }
        return true;
    }

    public final void writeTo(PropertySetter2 store) throws AppException {
        store.setBooleanValue("viewRecursive", this.viewRecursive);
        store.setBooleanValue("viewIgnoredFiles", this.viewIgnoredFiles);
        store.setBooleanValue("viewUnversionedFiles", this.viewUnversionedFiles);
        store.setBooleanValue("viewUnchangedFiles", this.viewUnchangedFiles);
        // Stored under "viewRemoteChanged2"; readFrom uses the same key, so the two must change
        // together.
        store.setBooleanValue("viewRemoteChanged2", this.viewRemoteChanged);
    }

    /**
     * A missing key keeps the field's current value, so the initializer defaults survive for
     * absent entries.
     */
    public final void readFrom(TypedPropertyStore reader) throws AppException {
        this.viewRecursive = reader.readBooleanOrDefault("viewRecursive", this.viewRecursive);
        this.viewIgnoredFiles = reader.readBooleanOrDefault("viewIgnoredFiles", this.viewIgnoredFiles);
        this.viewUnversionedFiles = reader.readBooleanOrDefault("viewUnversionedFiles", this.viewUnversionedFiles);
        this.viewUnchangedFiles = reader.readBooleanOrDefault("viewUnchangedFiles", this.viewUnchangedFiles);
        this.viewRemoteChanged = reader.readBooleanOrDefault("viewRemoteChanged2", this.viewRemoteChanged);
    }
}
