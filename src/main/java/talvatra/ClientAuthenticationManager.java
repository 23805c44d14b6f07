/*
 * SVNKit authentication manager that answers credential, proxy and trust requests from the context
 * and proxy settings given at construction, choosing its answer by the context's runtime type.
 * Each authentication kind gets one attempt. getFirstAuthentication builds the credentials from
 * the context, acknowledgeAuthentication records the outcome, and getNextAuthentication turns a
 * recorded error into a failure instead of offering another candidate. The proxy login and
 * certificate prompts go through the StatusSink.
 */
package talvatra;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class ClientAuthenticationManager
implements ISVNAuthenticationManager {
    /**
     * The runtime type of this object (ProxySettings, SvnConnectorSettings, SshUrlSettings or
     * Credentials) decides which answers are available.
     */
    private final Editable2 context;
    private final ProxyCredentials provider;
    private final StatusSink uiCallback;
    /**
     * Holds the error from the latest acknowledgeAuthentication. When it is non-null,
     * getNextAuthentication rethrows it.
     */
    private SVNErrorMessage lastError;

    public ClientAuthenticationManager(Editable2 context, ProxyCredentials provider, StatusSink uiCallback) {
        this.context = context;
        this.provider = provider;
        this.uiCallback = uiCallback;
    }

    public final ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
        // A proxy is used only when the context is ProxySettings with useProxy set and the proxy
        // itself is switched on; null means a direct connection.
        if (this.context instanceof ProxySettings && ((ProxySettings)this.context).useProxy && this.provider.useProxy) {
            // ask for the proxy login when a user is set but the login is not complete yet
            if (this.provider.username != null && !this.provider.getCredentials().hasPassword()) {
                ProxyLoginPanel loginPanel = new ProxyLoginPanel();
                loginPanel.loadFrom(this.provider);
                if (!this.uiCallback.accept(loginPanel)) {
                    // Cancelling the login aborts the SVNKit operation with a CANCELLED error, so
                    // the connection does not go ahead.
                    throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication called"));
                }
                // The entered login is written back to the proxy settings before the adapter is
                // built from them.
                loginPanel.saveTo(this.provider);
            }
            return new ProxyManagerAdapter(this.provider);
        }
        return null;
    }

    public final TrustManager getTrustManager(SVNURL url) {
        if (this.context instanceof SvnConnectorSettings) {
            SvnConnectorSettings connectorSettings = (SvnConnectorSettings)this.context;
            // FingerprintTrustManager judges server certificates using this connector, and its
            // prompts go through the same sink. Every other context gets null.
            return new FingerprintTrustManager(connectorSettings.getConnector(), new FingerprintPrompts(this.uiCallback));
        }
        return null;
    }

    public final void acknowledgeTrustManager(TrustManager manager) {
    }

    public final SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        // The realm is ignored; the answer depends only on the kind, the URL's location and the
        // context.
        return this.findAuthentication(kind, RepositoryLocation2.fromUrl(url));
    }

    public final SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        // There is never a second candidate. A recorded error is rethrown; otherwise
        // SVNErrorManager reports that authentication failed for the realm.
        if (this.lastError != null) {
            throw new SVNAuthenticationException(this.lastError);
        }
        SVNErrorManager.authenticationFailed("Authentication required for ''{0}''", realm);
        return null;
    }

    public final void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage errorMessage, SVNAuthentication authentication) {
        // This field is overwritten on every call, so a null message clears an earlier error.
        this.lastError = errorMessage;
        if (authentication instanceof SVNSSHAuthentication && this.context instanceof SshUrlSettings) {
            SshUrlSettings sshUrlSettings = (SshUrlSettings)this.context;
            sshUrlSettings.getConnector().setAccepted(accepted);
        }
    }

    /**
     * Providers and forcing are ignored; credentials come only from the context.
     */
    public final void setAuthenticationProvider(ISVNAuthenticationProvider authenticationProvider) {
    }

    public final boolean isAuthenticationForced() {
        return false;
    }

    public final void setAuthenticationForced(boolean forced) {
    }

    public final int getReadTimeout(SVNRepository repository) {
        // Both the read and the connect timeout use the same HttpTimeouts value, narrowed to int.
        return (int) HttpTimeouts.getTimeout();
    }

    public final int getConnectTimeout(SVNRepository repository) {
        return (int) HttpTimeouts.getTimeout();
    }

    private SVNAuthentication findAuthentication(String kind, RepositoryLocation2 location) {
        // A null location yields null for every kind.
        if (location == null) {
            return null;
        }
        // The password and username kinds cast the context without a type check, so for these
        // kinds it must be a Credentials or an SshUrlSettings respectively.
        if (kind.equals("svn.simple")) {
            return RepositoryCredentials.toPasswordAuthentication((Credentials)this.context);
        }
        if (kind.equals("svn.username")) {
            return SshAuthenticationProvider.createUserNameAuthentication((SshUrlSettings)this.context);
        }
        if (kind.equals("svn.ssh") && this.context instanceof SshUrlSettings) {
            SshUrlSettings sshUrlSettings = (SshUrlSettings)this.context;
            // The SSH authentication is built from the connector together with the URL's port.
            return SshAuthenticationProvider.createSshAuthentication(sshUrlSettings.getConnector(), location.port);
        }
        // A client certificate arrives through the SSL kind; only SvnConnectorSettings hold one.
        if (kind.equals(ISVNAuthenticationManager.SSL) && this.context instanceof SvnConnectorSettings) {
            SslCertificateSettings ssl = ((SvnConnectorSettings)this.context).getConnector();
            if (ssl.clientCertificate != null) {
                // Without a client certificate this falls through and returns null.
                return new SVNSSLAuthentication(ssl.clientCertificate, ssl.getClientCertificatePassword().password, false);
            }
        }
        return null;
    }
}
