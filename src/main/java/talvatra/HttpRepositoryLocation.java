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
   * @param userName      the URL's username
   * @param host          the URL's hostname
   * @param port          the URL's port
   * @param path          the URL's pathname
   */
  public HttpRepositoryLocation(PasswordStore passwordStore, String userName, String host, Integer port, String path) {
    super(passwordStore, userName, host, port, path);
  }

  public final RepositoryLocation2 getLocation() throws SVNException {
    return RepositoryLocation2.create("http", this.userInfo, this.host, this.port, this.path);
  }
}
