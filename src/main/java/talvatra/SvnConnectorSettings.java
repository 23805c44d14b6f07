/*
 * ProxySettings variant whose location always uses the https scheme with the inherited user info,
 * host, port and path. It adds SSL certificate settings that are created from the inherited store
 * on first request and persisted under "connector".
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class SvnConnectorSettings extends ProxySettings {
  private SslCertificateSettings connector;

  public SvnConnectorSettings(PasswordStore c) {
    super(c);
  }

  public SvnConnectorSettings(PasswordStore c, String userInfo, String host, Integer port, String basePath) {
    super(c, userInfo, host, port, basePath);
  }

  public final RepositoryLocation2 getLocation() throws SVNException {
    return RepositoryLocation2.create("https", ((Credentials) this).userInfo, this.host, this.port, this.path);
  }

  public final SslCertificateSettings getConnector() {
    if (this.connector == null) {
      this.connector = new SslCertificateSettings(((Editable2) this).store);
    }
    return this.connector;
  }
  public final void writeTo(PropertySetter2 writer) throws AppException {
    super.writeTo(writer);
    // Writes the field as it stands, so it is null unless getConnector or readFrom has set it.
    writer.setObject("connector", this.connector, Keys.OBJECT_TYPE);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    super.readFrom(reader);
    // The current connector is the default when the key is absent.
    this.connector = (SslCertificateSettings) reader.readObjectOrDefault("connector", this.connector, Keys.OBJECT_TYPE);
  }

}
