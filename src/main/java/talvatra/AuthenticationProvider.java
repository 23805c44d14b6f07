package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

/**
 * Produces the LogResult (the revision) for a repository location and may throw SVNException.
 */
public interface AuthenticationProvider {
  LogResult authenticate(RepositoryLocation2 location, CachedRepositoryAccess repository,
                                 ISVNAuthenticationManager authenticationManager) throws SVNException;
}
