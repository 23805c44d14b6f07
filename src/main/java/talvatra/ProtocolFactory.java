package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * Creates the repository profile that fits the protocol of a location.
 */
public final class ProtocolFactory {
  private ProtocolFactory() {
  }

  /**
   * svn, svn+ssh, http and https give their own profile kind; the user of the URL becomes the
   * profile's user (the SSH login name for svn+ssh). Any other protocol throws.
   */
  public static Editable2 create(PasswordStore store, RepositoryLocation2 location) throws SVNException {
    String path = location.path.path;
    if (location.protocol.equals("svn")) {
      return new SvnUrlSpec(store, location.host, path, location.port, location.userInfo);
    }
    if (location.protocol.equals("http")) {
      return new HttpRepositoryLocation(store, location.host, path, location.port, location.userInfo);
    }
    if (location.protocol.equals("https")) {
      return new SvnConnectorSettings(store, location.host, path, location.port, location.userInfo);
    }
    if (location.protocol.equals("svn+ssh")) {
      SshUrlSettings settings = new SshUrlSettings(store, location.host, path, location.port, location.userInfo != null);
      settings.getConnector().loginName = location.userInfo;
      return settings;
    }
    throw new SVNException(SVNErrorMessage.create(SVNErrorCode.RA_ILLEGAL_URL, "Unsupported protocol '" + location.protocol + "'."));
  }
}
