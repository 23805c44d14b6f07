package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

public final class CommittableEntry implements Change {

    public final RepositoryPath path;
    public final ChangeType type;

    public CommittableEntry(final RepositoryPath path, final ChangeType type) {
        super();
        this.path = path;
        this.type = type;
    }    

    public final RepositoryPath getDescriptor() {
        return this.path;
    }

    /**
     * Returns only this entry. A copied entry whose path is a RepoPath is first marked on the
     * sink.
     */
    public final Collection collectEntries(final WorkingCopyRoot source, final ClientFactory client, final EventHandlerFactory exc, final ResultSink in, final ProgressListener2 target) throws SVNException {
        final RepositoryPath t;
        if (this.type == ChangeType.COPIED && (t = this.path) instanceof RepoPath) {
            in.markPath((RepoPath)t);
        }
        return Collections.singletonList(this);
    }

    public final String toString() {
        return new StringBuffer().append("Committable ").append(this.type).append(" ").append(this.path).toString();
    }


}
