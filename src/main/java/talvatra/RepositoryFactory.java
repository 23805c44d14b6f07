/*
 * Each call to createRepository opens a new SVNRepository for the given URL and attaches the one
 * shared authentication manager. An SVNException from creation propagates to the caller.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/**
 * A repository factory.
 */
public final class RepositoryFactory
{

  private final ISVNAuthenticationManager authManager;

  public RepositoryFactory(ISVNAuthenticationManager authenticationManager)
  {
    this.authManager = authenticationManager;
  }

  public final SVNRepository createRepository(SVNURL url)
          throws SVNException
  {
    SVNRepository result = SVNRepositoryFactory.create(url);
    result.setAuthenticationManager(this.authManager);
    return result;
  }

}
