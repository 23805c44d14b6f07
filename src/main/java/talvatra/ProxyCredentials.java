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

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setStringValue("host", this.host);
    writer.setIntegerValue("port", this.port);
    writer.setStringValue("username", this.username);
    writer.setBooleanValue("useProxy", this.useProxy);
    StoredCredential.saveCredential(writer, "password", this.credentials);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    this.host = reader.readStringOrDefault("host", this.host);
    this.port = reader.readIntOrDefault("port", this.port);
    this.username = reader.readStringOrDefault("username", this.username);
    this.useProxy = reader.readBooleanOrDefault("useProxy", this.useProxy);
    this.credentials = StoredCredential.loadCredential(reader, "password", this.store);
  }
}
