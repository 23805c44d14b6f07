package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A repository profile: the location of one repository (host, port and path; the protocol comes
 * from the subclass) and the password store its credentials live in.
 */
public abstract class Editable2 implements Persistable {
  public final PasswordStore store;
  public String host;
  public String path;
  public Integer port;

  public Editable2(PasswordStore store) {
    this.store = store;
  }

  public Editable2(PasswordStore store, String host, String path, Integer port) {
    this.store = store;
    this.host = host;
    this.path = path;
    this.port = port;
  }

  public abstract RepositoryLocation2 getLocation() throws SVNException;

  public final RepositoryLocation2 buildLocation() throws SVNException {
    return getLocation();
  }

  public final RepositoryLocation2 getRootLocation() throws SVNException {
    return getLocation();
  }

  /**
   * The decoded URL, or host and path when they do not form a valid location.
   */
  public final String getDisplayName() {
    try {
      return getLocation().toDecodedString();
    }
    catch (SVNException e) {
      return host + path;
    }
  }

  public final String getDisplayUrl() {
    return getDisplayName();
  }

  /**
   * Lists and choosers show the display name.
   */
  public final String toString() {
    return getDisplayName();
  }

  public void writeTo(PropertySetter2 writer) throws AppException {
    writer.setStringValue("host", host);
    writer.setStringValue("path", path);
    writer.setIntegerObject("port", port);
  }

  public void readFrom(TypedPropertyStore reader) throws AppException {
    host = reader.readStringOrDefault("host", host);
    path = reader.readStringOrDefault("path", path);
    port = reader.readIntegerOrNull("port", port);
  }
}
