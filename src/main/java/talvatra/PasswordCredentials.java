/*
 * Creates the password entry in the owner's store only when first asked for, and saves or loads it
 * under the "password" key.
 */
package talvatra;

/**
 * SSH password authentication. The password is a StoredCredential entry in the owner's store.
 */
public final class PasswordCredentials implements ModelProvider {
  private final PasswordStore owner;
  private StoredCredential password;

  public PasswordCredentials(PasswordStore owner) {
    this.owner = owner;
  }

  public final StoredCredential getModel() {
    return this.loadPassword();
  }

  /**
   * Later calls return the same entry until readFrom replaces it.
   */
  public final StoredCredential loadPassword() {
    if (this.password == null) {
      this.password = this.owner.addEntry();
    }
    return this.password;
  }

  /**
   * Uses the field directly, so writing never adds an entry to the owner's store.
   */
  public final void writeTo(PropertySetter2 writer) throws AppException {
    StoredCredential.saveCredential(writer, "password", this.password);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    this.password = StoredCredential.loadCredential(reader, "password", this.owner);
  }
}
