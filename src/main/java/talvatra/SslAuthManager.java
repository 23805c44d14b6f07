/*
 * Supplies an SSLContext for one repository location, combining a client certificate and its
 * password from the settings with a trust manager that checks server fingerprints. Settings not
 * yet accepted are first filled from a matching stored entry, and the user may be prompted before
 * the context is built. Outcomes come back through acknowledgeSSLContext or a failed build, which
 * mark the settings not accepted and keep an error message for the next prompt.
 */
package talvatra;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Iterator;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;

/**
 * Manages client certificates and their secret keys.
 */
public final class SslAuthManager {

    public static SslAuthManager create(RepositoryLocation2 host, SslCertificateSettings authData,
            EntryRegistry authRepository, FingerprintPrompts certificateStore, StatusSink sslAuthenticationHandler) {

        // With a status sink, getSSLContext may prompt the user; the overload without one never
        // prompts.
        return new SslAuthManager(host, authData, authRepository, certificateStore, sslAuthenticationHandler);
    }

    public static SslAuthManager create(RepositoryLocation2 host, SslCertificateSettings authData,
            EntryRegistry authRepository, FingerprintPrompts certificateStore) {

        return new SslAuthManager(host, authData, authRepository, certificateStore, null);
    }

    private final RepositoryLocation2 repositoryUrl;
    private final SslCertificateSettings authData;
    private final EntryRegistry credentialsSource;
    private final FingerprintPrompts certHandler;
    /**
     * Null when prompting is disabled.
     */
    private final StatusSink prompter;

    /**
     * Message of the last failure, shown in the next prompt; cleared by an acknowledgement without
     * an error.
     */
    private String lastErrorMessage;

    private SslAuthManager(RepositoryLocation2 repositoryUrl, SslCertificateSettings authData,
            EntryRegistry credentialsSource, FingerprintPrompts certHandler, StatusSink prompter) {

        this.repositoryUrl = repositoryUrl;
        this.authData = authData;
        this.credentialsSource = credentialsSource;
        this.certHandler = certHandler;
        this.prompter = prompter;
    }

    public final SSLContext getSSLContext() throws IOException, SVNCancelException {
        // Restoring, prompting and building all happen under the profiles lock, so concurrent
        // connections do not interleave their changes to the shared settings.
        synchronized (RepositoryProfiles.LOCK) {
            if (authData.accepted == null) {
                restoreCachedAuth();
            }

            // An unknown acceptance counts as not presented, even after restoring cached data,
            // which leaves the accepted flag untouched.
            boolean certificatePresented = (authData.accepted != null) ? authData.accepted.booleanValue() : false;

            // Prompts when the settings are not yet accepted, or when a client certificate is set
            // without a password; without a prompter the context is built from whatever is
            // present.
            if ((prompter != null)
                    && (!certificatePresented
                    || ((authData.clientCertificate != null) && !authData.getClientCertificatePassword()
                    .hasPassword()))) {
                ActionPanel promptPanel = new ActionPanel();
                promptPanel.setup(repositoryUrl, authData, lastErrorMessage);

                // Declining the prompt aborts the connection.
                if (!prompter.accept(promptPanel)) {
                    throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
                }
            }

            try {
                return buildSslContext(authData, certHandler);
            } catch (IOException ex) {
                // A failed build marks the settings rejected and keeps the message, so the next
                // call prompts again and shows why.
                authData.setAccepted(false);
                lastErrorMessage = ex.getMessage();
                throw ex;
            }
        }
    }

    /**
     * These three fixed members never require a prompt, never report a client authentication and
     * ignore one that is given.
     */
    public final boolean isClientCertPromptRequired() {
        return false;
    }

    public final SVNSSLAuthentication getClientAuthentication() {
        return null;
    }

    public final void setClientAuthentication(SVNSSLAuthentication authentication) {
    }

    public final void acknowledgeSSLContext(boolean accepted, SVNErrorMessage errorMessage) {
        // Records the outcome; a null error message clears the stored one.
        authData.setAccepted(accepted);
        lastErrorMessage = (errorMessage != null ? errorMessage.getFullMessage() : null);
    }

    private void restoreCachedAuth() {
        // Without a registry nothing is restored.
        if (credentialsSource == null) {
            return;
        }

        // Copies certificate, password, storage flag and fingerprint from the first
        // SvnConnectorSettings entry whose host matches, then stops; protocol and port are not
        // compared.
        for (Iterator i = credentialsSource.getEntries().iterator(); i.hasNext();) {
            Editable2 entry = (Editable2) i.next();
            if (entry instanceof SvnConnectorSettings) {
                SvnConnectorSettings settings = (SvnConnectorSettings) entry;
                if (settings.host.equals(repositoryUrl.host)) {
                    SslCertificateSettings storedAuth = settings.getConnector();
                    authData.clientCertificate = storedAuth.clientCertificate;
                    authData.getClientCertificatePassword().password = storedAuth.getClientCertificatePassword().password;
                    authData.getClientCertificatePassword().storeOnDisk = storedAuth.getClientCertificatePassword().storeOnDisk;
                    authData.fingerprint = storedAuth.fingerprint;
                    break;
                }
            }
        }
    }

    // ----- Static Helpers

    private static SSLContext buildSslContext(SslCertificateSettings authData, FingerprintPrompts certificateStore)
            throws IOException {

        try {
            SSLContext result = SSLContext.getInstance("SSL");

            // Stays null without a client certificate, so the context offers no client key.
            KeyManager[] keyManagers;
            if (authData.clientCertificate != null) {
                String password = authData.getClientCertificatePassword().password;
                keyManagers = new KeyManager[] {KeyStoreKeyManager.load(authData.clientCertificate, password)};
            } else {
                keyManagers = null;
            }

            FingerprintTrustManager trustManager = new FingerprintTrustManager(authData, certificateStore);
            // Passing null as the random source makes init use the default one.
            result.init(keyManagers, new TrustManager[] {trustManager}, null);
            return result;
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException(ex.getMessage());
        } catch (KeyManagementException ex) {
            throw new IOException(ex.getMessage());
        } catch (CertificateException ex) {
            throw new IOException(ex.getMessage());
        } catch (UnrecoverableKeyException ex) {
            throw new IOException(ex.getMessage());
        } catch (KeyStoreException ex) {
            throw new IOException(ex.getMessage());
        }
    }
}
