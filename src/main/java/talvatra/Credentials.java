/*
 * Extends an editable entry with a user-info string, a user name and a stored password entry, and
 * persists them after the superclass fields. The password entry is made lazily from the superclass
 * store, and readFrom replaces it with whatever loadCredential returns.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public abstract class Credentials extends Editable2 {
  public String userInfo;
  public String username;
  private StoredCredential passwordCache;

  public abstract RepositoryLocation2 getLocation() throws SVNException;

  public Credentials(PasswordStore remoteAccessor) {
    super(remoteAccessor);

  }

  public Credentials(PasswordStore contentAccessor, String id, String name, Integer scope, String userInfo) {
    super(contentAccessor, id, name, scope);

    this.userInfo = userInfo;
  }

  /**
   * The first call creates the entry through store.addEntry, and later calls return that same
   * object.
   */
  public final StoredCredential getPasswordCache() {
    if (passwordCache == null) {
      passwordCache = super.store.addEntry();
    }

    return passwordCache;
  }

  public void writeTo(PropertySetter2 acc) throws AppException {
    super.writeTo(acc);

    acc.setStringValue("userInfo", userInfo);
    acc.setStringValue("username", username);
    // passwordCache is still null here if getPasswordCache and readFrom have not run, and it is
    // passed on as it is.
    StoredCredential.saveCredential(acc, "password", passwordCache);
  }

  public void readFrom(TypedPropertyStore acc) throws AppException {
    super.readFrom(acc);

    // The current field values are passed as the defaults for these reads.
    userInfo = acc.readStringOrDefault("userInfo", userInfo);
    username = acc.readStringOrDefault("username", username);
    passwordCache = StoredCredential.loadCredential(acc, "password", super.store);
  }
}
