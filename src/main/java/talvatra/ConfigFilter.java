package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * One repository path that a log-cache configuration covers, with the credentials to read it.
 */
public final class ConfigFilter {
  public final String label;
  public final SVNURL url;
  public final String user;
  public final String password;
  public final String privateKey;
  public final String passphrase;

  /**
   * @throws IllegalArgumentException if url is not a valid encoded URL
   */
  public ConfigFilter(String label, String url, String user, String password, String privateKey, String passphrase) {
    this.label = label;
    try {
      this.url = SVNURL.parseURIEncoded(url);
    } catch (SVNException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
    this.user = user;
    this.password = password;
    this.privateKey = privateKey;
    this.passphrase = passphrase;
  }
}
