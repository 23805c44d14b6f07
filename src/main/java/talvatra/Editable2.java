package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A repository profile: the location of one repository (host, port and path; the protocol comes
 * from the subclass), its name and the password store its credentials live in.
 */
public abstract class Editable2 implements Persistable {
  public final PasswordStore store;
  public String host;
  public String path;
  public Integer port;
  /**
   * The profile name; null names the profile by its URL.
   */
  public String name;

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
   * The name, or the URL when no name is set.
   */
  public final String getName() {
    return name != null ? name : getDisplayUrl();
  }

  public final String getDisplayName() {
    return getName();
  }

  /**
   * The decoded URL, or host and path when they do not form a valid location.
   */
  public final String getDisplayUrl() {
    try {
      return getLocation().toDecodedString();
    }
    catch (SVNException e) {
      return host + path;
    }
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
    writer.setStringValue("name", name);
  }

  public void readFrom(TypedPropertyStore reader) throws AppException {
    host = reader.readStringOrDefault("host", host);
    path = reader.readStringOrDefault("path", path);
    port = reader.readIntegerOrNull("port", port);
    name = reader.readStringOrDefault("name", name);
  }
}
