/*
 * Holds a private key file and a passphrase credential and persists both. The credential comes
 * from the PasswordStore: it is loaded by readFrom, or created through owner.addEntry the first
 * time getModel or resolveCredentials finds none.
 */
package talvatra;

import java.io.File;

public final class KeyCredentials implements ModelProvider {
  private final PasswordStore owner;
  public File privateKeyFile;
  private StoredCredential credentials;

  public KeyCredentials(PasswordStore owner) {
    this.owner = owner;
  }

  public final StoredCredential getModel() {
    return this.resolveCredentials();
  }
  /**
   * Saves the credential field as it stands without resolving it first, so nothing is created just
   * by writing.
   */
  public final void writeTo(PropertySetter2 writer) throws AppException {
    PropertyAccess.setFile(writer, "privateKeyFile", this.privateKeyFile);
    StoredCredential.saveCredential(writer, "passphrase", this.credentials);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    // The current privateKeyFile serves as the default when the key is absent, while the
    // credential is always replaced by what loadCredential returns.
    this.privateKeyFile = PropertyAccess.getFile(reader, "privateKeyFile", this.privateKeyFile);
    this.credentials = StoredCredential.loadCredential(reader, "passphrase", this.owner);
  }
  
  public final StoredCredential resolveCredentials() {
    if (this.credentials == null) {
      this.credentials = this.owner.addEntry();
    }
    return this.credentials;
  }

}
