package talvatra;

public abstract class ProxySettings extends Credentials {
  public boolean useProxy;

  public ProxySettings(PasswordStore passwordStore) {
    super(passwordStore);
  }

  public ProxySettings(
    PasswordStore passwordStore,
    String protocol,
    String host,
    Integer port,
    String realm
  ) {
    super(passwordStore, protocol, host, port, realm);
  }

  /**
   * Persists a useProxy flag under the "useProxy" key next to the inherited credential fields.
   */
  public void writeTo(PropertySetter2 writer) throws AppException {
    // The inherited fields are written first, then the flag.
    super.writeTo(writer);
    writer.setBooleanValue("useProxy", this.useProxy);
  }

  public void readFrom(TypedPropertyStore reader) throws AppException {
    super.readFrom(reader);
    // A missing key keeps the current value as the default.
    this.useProxy = reader.readBooleanOrDefault("useProxy", this.useProxy);
  }

}
