package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

/**
 * Produces a ProviderResult for a repository location and may throw SVNException.
 */
public interface AuthenticationProvider {
  ProviderResult authenticate(RepositoryLocation2 location, CachedRepositoryAccess repository,
                                 ISVNAuthenticationManager authenticationManager) throws SVNException;
}
