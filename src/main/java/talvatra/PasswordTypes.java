/*
 * Registers the two persistable types of the passwords file, each under a name and its class, in
 * one shared registry instance.
 */
package talvatra;

/**
 * The types of the passwords file: the store itself and its entries.
 */
public final class PasswordTypes extends CreatorRegistry {
  private static final PasswordTypes INSTANCE = new PasswordTypes();

  public static PasswordTypes getInstance() {
    return INSTANCE;
  }

  private PasswordTypes() {
    // Each creator returns a new, empty instance on every call.
    registerCreatorWithClass("Passwords", PasswordStore.class, new PersistableCreator() {
      public final Persistable create() {
        return new PasswordStore();
      }
    });
    registerCreatorWithClass("Password", StoredCredential.class, new PersistableCreator() {
      public final Persistable create() {
        return new StoredCredential();
      }
    });
  }
}
