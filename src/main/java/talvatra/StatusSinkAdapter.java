package talvatra;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * The SVNKit authentication manager of the ordinary operations. Credentials come from the
 * repository profile that matches the URL (a new one is created for an unknown URL) and from its
 * passwords; when they are missing or were rejected, the prompts are shown through the status
 * sink. Accepted credentials are saved with the profiles.
 */
public final class StatusSinkAdapter implements ISVNAuthenticationManager {
  private final RepositoryProfiles profiles;
  private final StatusSink sink;
  private final EntryRegistry registry;
  private final RepositoryCredentials passwords;
  private final SshAuthenticationProvider ssh;
  /**
   * The client-certificate managers by profile, and the profile of each certificate handed out.
   */
  private final Map sslManagers = new HashMap();
  private final Map sslIssued = new HashMap();

  public static ISVNAuthenticationManager wrap(StatusSink sink) {
    return new StatusSinkAdapter(RepositoryProfiles.getInstance(), sink);
  }

  public StatusSinkAdapter(RepositoryProfiles profiles, StatusSink sink) {
    this.profiles = profiles;
    this.sink = sink;
    this.registry = new EntryRegistry(profiles);
    this.passwords = new RepositoryCredentials(this.registry, sink);
    this.ssh = new SshAuthenticationProvider(this.registry, sink);
  }

  public final SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
    return authenticate(kind, url, false);
  }

  /**
   * Asked after a rejected credential: the prompt is shown again.
   */
  public final SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
    return authenticate(kind, url, true);
  }

  /**
   * A rejected password makes the next request for its profile prompt with the error; an
   * accepted credential ends the profile's pending state and saves the profiles.
   */
  public final void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage errorMessage, SVNAuthentication authentication) {
    Editable2 record = null;
    if (authentication instanceof SVNPasswordAuthentication) {
      record = this.passwords.recordPassword((SVNPasswordAuthentication) authentication,
          errorMessage != null ? errorMessage.getFullMessage() : null, accepted);
    } else if (authentication instanceof SVNSSHAuthentication) {
      record = this.ssh.releaseCachedAuthentication((SVNSSHAuthentication) authentication,
          errorMessage != null ? errorMessage.getFullMessage() : null, accepted);
    } else if (authentication instanceof SVNSSLAuthentication && this.sslIssued.containsKey(authentication)) {
      record = (Editable2) this.sslIssued.remove(authentication);
      ((SslAuthManager) this.sslManagers.get(record)).acknowledgeSSLContext(accepted, errorMessage);
    }
    if (accepted && record != null) {
      this.registry.removePending(record);
      this.profiles.listeners.tryRelease();
    }
  }

  public final ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
    if (url.getProtocol().equals("file")) {
      return null;
    }
    Editable2 profile = this.profiles.findByUrl(RepositoryLocation2.fromUrl(url));
    if (profile instanceof ProxySettings && ((ProxySettings) profile).useProxy && this.profiles.getProxy().useProxy) {
      return new ProxyManagerAdapter(this.profiles.getProxy());
    }
    return null;
  }

  public final TrustManager getTrustManager(SVNURL url) throws SVNException {
    Editable2 profile = this.registry.addOrGetEntry(RepositoryLocation2.fromUrl(url));
    if (profile instanceof SvnConnectorSettings) {
      return new FingerprintTrustManager(((SvnConnectorSettings) profile).getConnector(), new FingerprintPrompts(this.sink));
    }
    return null;
  }

  /**
   * A server fingerprint accepted by the trust manager is kept with the profiles.
   */
  public final void acknowledgeTrustManager(TrustManager manager) {
    this.profiles.listeners.tryRelease();
  }

  public final void setAuthenticationProvider(ISVNAuthenticationProvider provider) {
  }

  public final boolean isAuthenticationForced() {
    return false;
  }

  public final int getReadTimeout(SVNRepository repository) {
    return (int) HttpTimeouts.getTimeout();
  }

  public final int getConnectTimeout(SVNRepository repository) {
    return (int) HttpTimeouts.getTimeout();
  }

  /**
   * Local (file) repositories have no profiles; their commits are made as the system user.
   */
  private SVNAuthentication authenticate(String kind, SVNURL url, boolean force) throws SVNException {
    if (url.getProtocol().equals("file")) {
      return kind.equals(ISVNAuthenticationManager.USERNAME) && !force
          ? new SVNUserNameAuthentication(System.getProperty("user.name"), false) : null;
    }
    RepositoryLocation2 location = RepositoryLocation2.fromUrl(url);
    if (kind.equals(ISVNAuthenticationManager.PASSWORD)) {
      return this.passwords.requestAuthentication(location, force);
    }
    if (kind.equals(ISVNAuthenticationManager.SSH)) {
      return this.ssh.authenticateSsh(location, force);
    }
    if (kind.equals(ISVNAuthenticationManager.USERNAME)) {
      return this.ssh.authenticate(location, force);
    }
    if (kind.equals(ISVNAuthenticationManager.SSL)) {
      Editable2 profile = this.registry.addOrGetEntry(location);
      if (profile instanceof SvnConnectorSettings) {
        SslCertificateSettings ssl = ((SvnConnectorSettings) profile).getConnector();
        SslAuthManager manager = (SslAuthManager) this.sslManagers.get(profile);
        if (manager == null) {
          manager = SslAuthManager.create(location, ssl, this.registry, new FingerprintPrompts(this.sink), this.sink);
          this.sslManagers.put(profile, manager);
        }
        // Prompts for the certificate and its password unless an accepted one is complete. A
        // certificate that doesn't open is still handed out: SVNKit reports why and asks again,
        // and the next prompt shows that reason.
        try {
          manager.getSSLContext();
        } catch (IOException e) {
        }
        if (ssl.clientCertificate != null) {
          SVNSSLAuthentication authentication = new SVNSSLAuthentication(ssl.clientCertificate, ssl.getClientCertificatePassword().password, false);
          this.sslIssued.put(authentication, profile);
          return authentication;
        }
      }
    }
    return null;
  }
}
