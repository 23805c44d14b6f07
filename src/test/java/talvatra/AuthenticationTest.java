package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * Credentials of an ordinary operation come from the stored profile, or from the login prompt
 * when they are rejected; profiles and their stored passwords survive a save and reload.
 */
public class AuthenticationTest {
  private static SvnServer server;
  private final List prompts = new ArrayList();

  /** Records each prompt and declines it. */
  private final StatusSink declining = new StatusSink() {
    public void addEntry(String a, String b) {}
    public void removeEntry(String a, String b) {}
    public void reportMessage(String a, String b) {}
    public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
    public boolean accept(DialogPane pane) { prompts.add(pane); return false; }
    public int compareValues(String a, String b) { return 0; }
    public int compareAll(String a, String b, String c, String d) { return 0; }
  };

  @BeforeClass
  public static void startServer() throws Exception {
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("talvatra-home").toFile());
    }
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer("alice", "secret");
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Before
  public void emptyStores() {
    TempDirectory.resolve("repositories.xml").delete();
    TempDirectory.resolve("passwords.xml").delete();
    PasswordStore.load();
    RepositoryProfiles.load();
  }

  /** Adds the profile of the test repository with the given login, as the profile editor would. */
  private static Credentials addProfile(String user, String password, boolean storeOnDisk) throws Exception {
    RepositoryProfiles profiles = RepositoryProfiles.getInstance();
    Credentials profile = (Credentials) ProtocolFactory.create(profiles.context, RepositoryLocation2.fromEncodedUrl(server.url()));
    profile.username = user;
    profile.getPasswordCache().password = password;
    profile.getPasswordCache().storeOnDisk = storeOnDisk;
    profiles.profiles.add(profile);
    profiles.recentProfile = profile;
    return profile;
  }

  private long mkdir(String name) throws Exception {
    ClientFactory factory = ProjectDefaults.getInstance().createContext(null, declining);
    return factory.createCommitClient(null)
        .doMkDir(new SVNURL[] {SVNURL.parseURIEncoded(server.url() + "/" + name)}, "mkdir " + name).getNewRevision();
  }

  @Test
  public void operationUsesStoredCredentials() throws Exception {
    addProfile("alice", "secret", true);
    assertTrue(mkdir("a") > 0);
    assertEquals(0, prompts.size());
    // The accepted login is saved with the profiles.
    assertTrue(TempDirectory.resolve("repositories.xml").isFile());
  }

  @Test
  public void wrongPasswordEndsInDeclinedPrompt() throws Exception {
    addProfile("alice", "wrong", false);
    try {
      mkdir("b");
      fail("operation succeeded with a wrong password");
    } catch (SVNCancelException e) {
      assertEquals(1, prompts.size());
      assertTrue(prompts.get(0) instanceof LoginPanel);
    }
  }

  @Test
  public void profileIsStoredAndReloaded() throws Exception {
    Credentials stored = addProfile("alice", "secret", true);
    SshUrlSettings ssh = (SshUrlSettings) ProtocolFactory.create(RepositoryProfiles.getInstance().context,
        RepositoryLocation2.fromEncodedUrl("svn+ssh://bob@example.org/repo"));
    RepositoryProfiles.getInstance().profiles.add(ssh);
    Credentials notStored = (Credentials) ProtocolFactory.create(RepositoryProfiles.getInstance().context,
        RepositoryLocation2.fromEncodedUrl("http://example.org/svn"));
    notStored.username = "carol";
    notStored.getPasswordCache().password = "kept in memory only";
    RepositoryProfiles.getInstance().profiles.add(notStored);
    RepositoryProfiles.save();

    PasswordStore.load();
    RepositoryProfiles.load();
    List profiles = RepositoryProfiles.getInstance().getProfiles();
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
}
