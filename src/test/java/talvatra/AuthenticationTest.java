package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
 * when they are rejected.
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
    RepositoryProfilesTest.setHome();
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
    RepositoryProfilesTest.emptyStores();
  }

  private long mkdir(String name) throws Exception {
    ClientFactory factory = ProjectDefaults.getInstance().createContext(null, declining);
    return factory.createCommitClient(null)
        .doMkDir(new SVNURL[] {SVNURL.parseURIEncoded(server.url() + "/" + name)}, "mkdir " + name).getNewRevision();
  }

  @Test
  public void operationUsesStoredCredentials() throws Exception {
    RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    assertTrue(mkdir("a") > 0);
    assertEquals(0, prompts.size());
    // The accepted login is saved with the profiles.
    assertTrue(TempDirectory.resolve("repositories.xml").isFile());
  }

  @Test
  public void wrongPasswordEndsInDeclinedPrompt() throws Exception {
    RepositoryProfilesTest.addProfile(server.url(), "alice", "wrong", false);
    try {
      mkdir("b");
      fail("operation succeeded with a wrong password");
    } catch (SVNCancelException e) {
      assertEquals(1, prompts.size());
      assertTrue(prompts.get(0) instanceof LoginPanel);
    }
  }
}
