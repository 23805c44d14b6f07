/*
 * Supplies a repository path descriptor and collects change entries under a working-copy root,
 * reporting progress and possibly throwing SVNException.
 */
package talvatra;

import java.util.Collection;

import org.tmatesoft.svn.core.SVNException;

public interface ChangeListProvider {
    RepositoryPath getDescriptor();

    Collection collectEntries(WorkingCopyRoot _baseDir, ClientFactory factory, EventHandlerFactory statusHandlerFactory,
                              PendingChangeSet changeSet, ProgressListener2 progressListener) throws SVNException;
}
