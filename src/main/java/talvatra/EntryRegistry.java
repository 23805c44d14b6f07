/*
 * Tracks repository profiles and which of them were created through this registry. addOrGetEntry
 * finds a profile by location or creates one. A new profile becomes the recent profile and stays
 * in the pending set until removePending is called. getPendingEntries exposes that set read-only.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class EntryRegistry {

    private final RepositoryProfiles repository;
    private final Set pendingEntries;

    public EntryRegistry(RepositoryProfiles repository) {
        this.repository = repository;
        this.pendingEntries = new HashSet();
    }

    public final List getEntries() {
        return this.repository.getProfiles();
    }

    public final Set getPendingEntries() {
        // The unmodifiable wrapper is a live view, so it reflects later additions and removals.
        return Collections.unmodifiableSet(this.pendingEntries);
    }

    public final ProxyCredentials getConfig() {
        return this.repository.getProxy();
    }

    public final void removePending(Editable2 entry) {
        this.pendingEntries.remove(entry);
    }

    public final Editable2 addOrGetEntry(RepositoryLocation2 location) throws SVNException {
        Editable2 entry;
        // The lookup is repeated while holding the repository's lock, so an entry that another
        // caller created while this one waited is returned instead of being created again.
        if ((entry = this.repository.findByUrl(location)) == null) {
            synchronized (this.repository) {
                if ((entry = this.repository.findByUrl(location)) == null) {
                    entry = ProtocolFactory.create(this.repository.context, location);
                    this.repository.profiles.add(entry);
                    this.repository.recentProfile = entry;
                    this.pendingEntries.add(entry);
                }
            }
        }

        return entry;
    }
}
