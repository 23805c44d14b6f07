/*
 * Reads host, port, user name and password from the ProxyCredentials on each call, so later
 * changes to that object are seen on the next call.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;

/**
 * Exposes ProxyCredentials to SVNKit as its proxy manager. Acknowledgements of proxy use are ignored.
 */
public final class ProxyManagerAdapter implements ISVNProxyManager {

    private final ProxyCredentials config;

    public ProxyManagerAdapter(ProxyCredentials config) {
        this.config = config;
    }

    public final String getProxyHost() {
        return this.config.host;
    }

    public final int getProxyPort() {
        return this.config.port;
    }

    public final String getProxyUserName() {
        return this.config.username;
    }

    public final String getProxyPassword() {
        // The password comes from the object returned by getCredentials, not from a field of the
        // config.
        return this.config.getCredentials().password;
    }

    public final void acknowledgeProxyContext(boolean accepted, SVNErrorMessage message) {
    }
}
