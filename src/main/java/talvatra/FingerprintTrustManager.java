package talvatra;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks if a given SSL certificate matches the fingerprint stored in
 * the given settings.
 *
 * <b>Note</b>: If the fingerprint has not been set yet, a given user
 * interface is asked whether to accept a new key. Otherwise, if the
 * key has changed, the changes have to be approved by the UI as well.
 */
public final class FingerprintTrustManager implements X509TrustManager {
  private final FingerprintPrompts fingerprintStore;
  private final SslCertificateSettings settings;

  public FingerprintTrustManager(SslCertificateSettings settings, FingerprintPrompts fingerprintStore) {
    this.settings = settings;
    this.fingerprintStore = fingerprintStore;
  }

  public final X509Certificate[] getAcceptedIssuers() {
    return null;
  }

  public final void checkClientTrusted(X509Certificate[] chain, String authType) {
  }

  /**
   * Only chain[0] is fingerprinted. A match with the stored value passes silently. Otherwise the
   * prompt is asked about a new or a changed key.
   */
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    boolean accept;

    if (chain.length == 0) {
      throw new CertificateException("Can't trust empty certificate list.");
    }
    Fingerprint newFprint = Fingerprint.of(chain[0]);

    accept = false;
    if (this.settings.fingerprint == null) {
      accept = this.fingerprintStore.confirmNewKey(newFprint);
    } else if (!Fingerprint.same(this.settings.fingerprint, newFprint)) {
      accept = this.fingerprintStore.confirmChangedKey(newFprint);
    } else {
      return;
    }
    // Declining throws and leaves the stored fingerprint as it was.
    if (!accept) {
      throw new CertificateException("Fingerprint has not been accepted.");
    }
    // An accepted key replaces the stored fingerprint, so later matching connections pass without
    // a prompt.
    this.settings.fingerprint = newFprint;
  }
}
