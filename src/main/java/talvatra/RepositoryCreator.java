package talvatra;

import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNLocationEntry;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Opens repository sessions with one authentication manager, at a URL or at the location that a
 * URL at a peg revision had in another revision.
 */
public final class RepositoryCreator {
    private final ISVNAuthenticationManager authManager;
    private final ISVNOptions options;

    public RepositoryCreator(ISVNAuthenticationManager authManager, ISVNOptions options) {
        this.authManager = authManager;
        this.options = options;
    }

    public SVNRepository createRepository(SVNURL url, boolean mayReuse) throws SVNException {
        SVNRepository repository = SVNRepositoryFactory.create(url);
        repository.setAuthenticationManager(authManager);
        return repository;
    }

    /**
     * path, when given, is below url. The session follows the item from pegRevision back (or on)
     * to revision.
     */
    public SVNRepository createRepository(SVNURL url, String path, SVNRevision pegRevision, SVNRevision revision)
            throws SVNException {
        SVNURL target = path != null ? url.appendPath(path, false) : url;
        SVNRepository repository = createRepository(target, true);
        long peg = pegRevision.getNumber();
        long number = revision.getNumber();
        if (peg < 0 || number < 0 || peg == number) {
            return repository;
        }
        Map locations = repository.getLocations("", (Map) null, peg, new long[]{number});
        SVNLocationEntry location = (SVNLocationEntry) locations.get(new Long(number));
        if (location != null) {
            repository.setLocation(repository.getRepositoryRoot(true).appendPath(location.getPath(), false), false);
        }
        return repository;
    }
}
