package talvatra;

/**
 * How an SSH login authenticates: a password or a private key with passphrase. The secret is a
 * StoredCredential entry in the password store.
 */
public interface ModelProvider extends Persistable {
  StoredCredential getModel();
}
