package talvatra;

/**
 * The HTTP proxy that profiles with useProxy connect through: host, port, user name and the
 * password, which is a StoredCredential entry in the store.
 */
public final class ProxyCredentials implements Persistable {
  private final PasswordStore store;
  public String host;
  public int port;
  public String username;
  public boolean useProxy;
  private StoredCredential credentials;

  public ProxyCredentials(PasswordStore store) {
    this.store = store;
  }

  /**
   * Created through the store on first access.
   */
  public final StoredCredential getCredentials() {
    if (this.credentials == null) {
      this.credentials = this.store.addEntry();
    }
    return this.credentials;
  }

  public final void writeTo(PropertySetter2 po) throws AppException {
    po.setStringValue("host", this.host);
    po.setIntegerValue("port", this.port);
    po.setStringValue("username", this.username);
    po.setBooleanValue("useProxy", this.useProxy);
    StoredCredential.saveCredential(po, "password", this.credentials);
  }

  public final void readFrom(TypedPropertyStore ru) throws AppException {
    this.host = ru.readStringOrDefault("host", this.host);
    this.port = ru.readIntOrDefault("port", this.port);
    this.username = ru.readStringOrDefault("username", this.username);
    this.useProxy = ru.readBooleanOrDefault("useProxy", this.useProxy);
    this.credentials = StoredCredential.loadCredential(ru, "password", this.store);
  }
}
