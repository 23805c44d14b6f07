package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * Supplies one private key and its certificate, loaded from a PKCS12 file, for client-side TLS
 * authentication. load opens the store with the password (or with a null password when none is
 * given), takes the key and certificate under the store's first alias, and wraps them. Alias
 * lookups are not used for selection: getPrivateKey and getCertificateChain return the same stored
 * pair whatever alias string they receive.
 */
public final class KeyStoreKeyManager implements X509KeyManager {
  private final PrivateKey privateKey;
  private final Certificate certificate;

  public static KeyStoreKeyManager load(File file, String password) throws KeyStoreException, IOException,
      NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");

    // A null password stays a null char array for both the store and the key.
    char[] passwordAsChar = password != null ? password.toCharArray() : null;

    FileInputStream stream = new FileInputStream(file);
    try {
      keyStore.load(stream, passwordAsChar);
    }
    finally {
      // Closed in finally, so the stream is released even when the password or format is rejected.
      stream.close();
    }
    // An empty store has no first alias, and nextElement then throws NoSuchElementException.
    PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyStore.aliases().nextElement(),
        passwordAsChar);

    Certificate certificate = keyStore.getCertificate(keyStore.aliases().nextElement());

    return new KeyStoreKeyManager(privateKey, certificate);
  }

  private KeyStoreKeyManager(PrivateKey privateKey, Certificate certificate) {
    this.privateKey = privateKey;
    this.certificate = certificate;
  }

  public String[] getClientAliases(String string, Principal[] principals) {
    return new String[0];
  }

  public String chooseClientAlias(String[] strings, Principal[] principals, Socket socket) {
    // The alias returned is the algorithm name of the certificate's public key. It is not a store
    // alias.
    return certificate.getPublicKey().getAlgorithm();
  }

  public String[] getServerAliases(String string, Principal[] principals) {
    return new String[0];
  }

  public String chooseServerAlias(String string, Principal[] principals, Socket socket) {
    return null;
  }

  public X509Certificate[] getCertificateChain(String string) {
    // The chain holds exactly one certificate, and the cast fails if it is not X.509.
    return new X509Certificate[]{(X509Certificate) certificate};
  }

  public PrivateKey getPrivateKey(String string) {
    return privateKey;
  }

}
