package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Repository location using the http protocol.
 */
public final class HttpRepositoryLocation extends ProxySettings {

  public HttpRepositoryLocation(PasswordStore passwordStore) {
    super(passwordStore);
  }

  /**
   * Constructor.
   *
   * @param passwordStore the store to use for passwords
   * @param host          the URL's hostname
   * @param path          the URL's pathname
   * @param port          the URL's port
   * @param userInfo      the URL's username
   */
  public HttpRepositoryLocation(PasswordStore passwordStore, String host, String path, Integer port, String userInfo) {
    super(passwordStore, host, path, port, userInfo);
  }

  public final RepositoryLocation2 getLocation() throws SVNException {
    return RepositoryLocation2.create("http", this.userInfo, this.host, this.port, this.path);
  }
}
