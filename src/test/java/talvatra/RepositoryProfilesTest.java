/*
 * Saves repository profiles of three schemes through RepositoryProfiles, which keeps passwords
 * through PasswordStore, then loads both again and checks the profiles, their order, the recent
 * profile and which passwords came back. Before each test both stores are emptied and reloaded by
 * emptyStores. addProfile builds a profile from a URL and login and also marks it as the recent
 * profile.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Repository profiles and their stored passwords survive a save and reload.
 */
public class RepositoryProfilesTest {
  @BeforeClass
  public static void setHome() throws IOException {
    // The base directory is set only if no other test class in the same JVM has set it already.
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("talvatra-home").toFile());
    }
  }

  @Before
  public void emptyTheStores() {
    emptyStores();
  }

  static void emptyStores() {
    // Deleting both files makes the loads that follow start from empty stores; on a first run the
    // files do not exist and delete simply returns false.
    TempDirectory.resolve("repositories.xml").delete();
    TempDirectory.resolve("passwords.xml").delete();
    // The password store is loaded before the profiles, in the same order as the reloads in the
    // tests.
    PasswordStore.load();
    RepositoryProfiles.load();
  }

  /** Adds the profile of a repository with the given login, as the profile editor would. */
  static Credentials addProfile(String url, String user, String password, boolean storeOnDisk) throws Exception {
    RepositoryProfiles profiles = RepositoryProfiles.getInstance();
    Credentials profile = (Credentials) ProtocolFactory.create(profiles.context, RepositoryLocation2.fromEncodedUrl(url));
    profile.username = user;
    profile.getPasswordCache().password = password;
    profile.getPasswordCache().storeOnDisk = storeOnDisk;
    profiles.profiles.add(profile);
    // After save and load, getRecentProfile must return the same object as the first reloaded
    // profile.
    profiles.recentProfile = profile;
    return profile;
  }

  @Test
  public void profileIsStoredAndReloaded() throws Exception {
    Credentials stored = addProfile("svn://localhost/repo", "alice", "secret", true);
    // The user name is part of this svn+ssh URL; after reload it is found as the connector's
    // loginName.
    SshUrlSettings ssh = (SshUrlSettings) ProtocolFactory.create(RepositoryProfiles.getInstance().context,
        RepositoryLocation2.fromEncodedUrl("svn+ssh://bob@example.org/repo"));
    RepositoryProfiles.getInstance().profiles.add(ssh);
    Credentials notStored = (Credentials) ProtocolFactory.create(RepositoryProfiles.getInstance().context,
        RepositoryLocation2.fromEncodedUrl("http://example.org/svn"));
    notStored.username = "carol";
    // storeOnDisk is left unset for this password, so after reload the user name is back but the
    // password is null.
    notStored.getPasswordCache().password = "kept in memory only";
    RepositoryProfiles.getInstance().profiles.add(notStored);
    RepositoryProfiles.save();

    PasswordStore.load();
    RepositoryProfiles.load();
    List profiles = RepositoryProfiles.getInstance().getProfiles();
    // The profiles are reloaded in the order they were added: svn, svn+ssh, then http.
    assertEquals(3, profiles.size());
    Credentials reloaded = (Credentials) profiles.get(0);
    assertTrue(reloaded instanceof SvnUrlSpec);
    assertEquals(stored.getLocation(), reloaded.getLocation());
    assertEquals("alice", reloaded.username);
    assertEquals("secret", reloaded.getPasswordCache().password);
    assertTrue(RepositoryProfiles.getInstance().getRecentProfile() == reloaded);
    assertEquals("bob", ((SshUrlSettings) profiles.get(1)).getConnector().loginName);
    assertEquals("carol", ((Credentials) profiles.get(2)).username);
    assertNull(((Credentials) profiles.get(2)).getPasswordCache().password);
  }

  /** A password first saved unmarked is written once "Store password" is ticked later. */
  @Test
  public void passwordMarkedAfterASaveIsStored() throws Exception {
    // The first save writes the profile without a password because storeOnDisk is false; the
    // second save, after it is set, must write the password.
    Credentials profile = addProfile("svn://localhost/repo", "alice", "secret", false);
    RepositoryProfiles.save();
    profile.getPasswordCache().storeOnDisk = true;
    RepositoryProfiles.save();

    PasswordStore.load();
    RepositoryProfiles.load();
    assertEquals("secret", ((Credentials) RepositoryProfiles.getInstance().getProfiles().get(0)).getPasswordCache().password);
  }
}
