/*
 * Always answers with one LogResult, built from a fixed long in the constructor, and ignores the
 * location, repository and authentication manager passed in.
 */
package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

public final class StaticAuthenticationProvider implements AuthenticationProvider {
  private final LogResult credentials;

  public StaticAuthenticationProvider(final long credentials) {
    this.credentials = LogResult.of(credentials);
  }

  public final LogResult authenticate(final RepositoryLocation2 location, final CachedRepositoryAccess repository, final ISVNAuthenticationManager authenticationManager) {
    return credentials;
  }
}
