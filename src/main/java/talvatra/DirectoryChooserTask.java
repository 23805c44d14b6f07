/*
 * Target-directory step that validates and resolves a name relative to a chosen entry. bindSource
 * must run before perform or createTask, because both read the stored source; cleanup clears it
 * again.
 */
package talvatra;

/**
 * Base operation for directory-selecting operations.
 */
public abstract class DirectoryChooserTask extends TargetSelectionPanel {
    private StatusTreeNode source;

    public DirectoryChooserTask(ProjectContext executor, String context, String icon, boolean encryptedTicket) {
        super(executor, context, OperationTexts.getDirectoryNameLabel(), icon, encryptedTicket);
    }

    public abstract MoveOperation2 createTarget(StatusTreeNode hint, RepoPath targetPath, boolean viewDiff);

    /**
     * Only validates: it throws when the entry's path combined with targetName resolves to the
     * same path as the bound source.
     */
    public final void perform(StatusTreeNode entry, String targetName, SelectAllTextField targetNameField) throws ValidationException {
        RepoPath targetPath = this.source.path2;
        RepoPath currentDirectory = RepoPath.resolvePath(entry.path2, targetName);
        if (currentDirectory.equals(targetPath)) {
            throw new ValidationException(targetNameField, "Please select a different directory.");
        }
    }

    /**
     * The subclass receives the bound source as the hint, plus the resolved target path.
     */
    public final BackgroundTask createTask(StatusTreeNode entry, String targetName, boolean viewDiff) {
        RepoPath targetPath = RepoPath.resolvePath(entry.path2, targetName);
        return this.createTarget(this.source, targetPath, viewDiff);
    }

    public final void cleanup() {
        super.cleanup();
        this.source = null;
    }

    public final void bindSource(FileStatusInfo statusInfo, StatusTreeNode entry) {
        this.source = entry;
        this.selectEntry(statusInfo, entry);
    }
}
