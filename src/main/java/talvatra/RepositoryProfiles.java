package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * The repository profiles, the most recently used one and the HTTP proxy, kept in
 * repositories.xml. Their passwords live in the PasswordStore.
 */
public final class RepositoryProfiles implements Persistable {
  /**
   * Held while credentials are looked up or prompted for, so only one prompt runs at a time.
   */
  public static final Object LOCK = new Object();

  private static final File repositoriesFile = TempDirectory.resolve("repositories.xml");
  private static final MessageLog log = LogProvider.getLogger("talvatra.repositories");
  private static RepositoryProfiles instance;

  /**
   * Loads on first access, so it never returns null. Precondition: PasswordStore.load() has run.
   */
  public static RepositoryProfiles getInstance() {
    if (instance == null) {
      load();
    }
    return instance;
  }

  /**
   * Needs a loaded PasswordStore. Failures are reported, not thrown; the instance is empty then.
   */
  public static void load() {
    instance = null;
    try {
      instance = (RepositoryProfiles) DocumentIO.convertToObject(DocumentIO.readFile(repositoriesFile),
          new RepositoryTypes(PasswordStore.getInstance()), DescriptorLogger.getInstance());
    } catch (AppException ex) {
      ErrorReporter2.reportCorruptFile(ex, repositoriesFile, log);
    } catch (SourceException ex) {
      ErrorReporter2.reportCorruptFile(ex, repositoriesFile, log);
    } catch (FileNotFoundException ex) {
      ErrorReporter2.reportNotFound(ex, repositoriesFile, log);
    } finally {
      if (instance == null) {
        instance = new RepositoryProfiles(PasswordStore.getInstance());
      }
    }
  }

  /**
   * Writes the profiles, then the password store, whose save keeps only the passwords that the
   * profiles just wrote and that are marked storeOnDisk. Write failures are only logged.
   */
  public static void save() {
    try {
      DocumentIO.writeFile(DocumentIO.parseDocument(getInstance(), "TalvaTra-Repositories",
          new RepositoryTypes(getInstance().context)), repositoriesFile, "UTF-8");
    } catch (IOException ex) {
      Assertions2.logException(ex);
    } catch (AppException ex) {
      Assertions2.logException(ex);
    }
    PasswordStore.save();
  }

  public final PasswordStore context;
  public final List profiles = new ArrayList();
  public Editable2 recentProfile;
  private ProxyCredentials proxy;

  /**
   * Held while the profiles are in use; a save requested through tryRelease waits for the last
   * release.
   */
  public final CountedLock listeners = new CountedLock(new Runnable() {
    public final void run() {
      save();
    }
  });

  public RepositoryProfiles(PasswordStore context) {
    this.context = context;
  }

  public final List getProfiles() {
    return this.profiles;
  }

  public final Editable2 getRecentProfile() {
    return this.recentProfile;
  }

  public final ProxyCredentials getProxy() {
    if (this.proxy == null) {
      this.proxy = new ProxyCredentials(this.context);
    }
    return this.proxy;
  }

  /**
   * The profile whose location is the nearest ancestor of the URL (or the URL itself), or null.
   */
  public final Editable2 findByUrl(RepositoryLocation2 url) {
    Editable2 found = null;
    RepositoryLocation2 foundLocation = null;
    synchronized (this) {
      for (Iterator i = this.profiles.iterator(); i.hasNext();) {
        Editable2 profile = (Editable2) i.next();
        RepositoryLocation2 location;
        try {
          location = profile.getLocation();
        } catch (SVNException e) {
          continue;
        }
        if (location.isAncestorOf(url) && (foundLocation == null || foundLocation.isAncestorOf(location))) {
          found = profile;
          foundLocation = location;
        }
      }
    }
    return found;
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setCollection("profiles", this.profiles, PropertyKindMatcher.FIRST_KIND);
    writer.setObject("recentProfile", this.recentProfile, PropertyKindMatcher.SECOND_KIND);
    writer.setObject("proxy", this.proxy, PropertyKindMatcher.FIRST_KIND);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    reader.readCollectionInto("profiles", this.profiles, PropertyKindMatcher.FIRST_KIND);
    this.recentProfile = (Editable2) reader.readObjectOrDefault("recentProfile", this.recentProfile, PropertyKindMatcher.SECOND_KIND);
    this.proxy = (ProxyCredentials) reader.readObjectOrDefault("proxy", this.proxy, PropertyKindMatcher.FIRST_KIND);
  }
}
