/*
 * A leaf change provider that pairs a repository path with a change kind and contributes only
 * itself when collected. For a COPIED entry whose path is a RepoPath, collecting also records that
 * path as added in the pending change set.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

public final class CommittableEntry implements ChangeListProvider {

    public final RepositoryPath item;
    public final ChangeKind3 state;

    public CommittableEntry(final RepositoryPath path, final ChangeKind3 type) {
        super();
        this.item = path;
        this.state = type;
    }    

    public final RepositoryPath getDescriptor() {
        return this.item;
    }

    public final Collection collectEntries(final WorkingCopyRoot source, final ClientFactory client, final EventHandlerFactory exc, final PendingChangeSet in, final ProgressListener2 target) throws SVNException {
        final RepositoryPath t;
        // Only the COPIED kind with a RepoPath item marks the path added; other kinds and path
        // types leave the change set untouched.
        if (this.state == ChangeKind3.COPIED && (t = this.item) instanceof RepoPath) {
            in.markAdded((RepoPath)t);
        }
        // The result is an immutable one-element list holding this entry.
        return Collections.singletonList(this);
    }

    /**
     * Renders as "Committable <state> <path>".
     */
    public final String toString() {
        return new StringBuffer().append("Committable ").append(this.state).append(" ").append(this.item).toString();
    }


}
