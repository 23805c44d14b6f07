/*
 * Fixed set of four repository access schemes; the private constructor prevents any others.
 * getName returns the scheme label exactly as given, for example SVN+SSH.
 */
package talvatra;

public final class RepositoryProtocol implements Named {
  public static final RepositoryProtocol HTTP = new RepositoryProtocol("HTTP");
  public static final RepositoryProtocol HTTPS = new RepositoryProtocol("HTTPS");
  public static final RepositoryProtocol SVN = new RepositoryProtocol("SVN");
  public static final RepositoryProtocol SVN_SSH = new RepositoryProtocol("SVN+SSH");
  private final String scheme;

  private RepositoryProtocol(String scheme) {
    this.scheme = scheme;
  }

  public final String getName() {
    return this.scheme;
  }
}
