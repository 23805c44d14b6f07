/*
 * Starts one svnserve for the whole class, and empties the profile stores before each test.
 * Operations use the client factory from ProjectDefaults, and prompts go through a StatusSink
 * whose accept records each dialog in prompts and returns a fixed answer. Some tests commit
 * against the server; others ask the authentication manager from StatusSinkAdapter for proxies or
 * credentials against an unused local port, without a real connection.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * Credentials of an ordinary operation come from the stored profile, or from the login prompt
 * when they are rejected.
 */
public class AuthenticationTest {
  private static SvnServer server;
  /**
   * JUnit makes a new instance for each test, so every test starts with an empty list.
   */
  private final List prompts = new ArrayList();

  /** Records each prompt and declines it. */
  private final StatusSink declining = answering(false);

  /** Records each prompt and confirms it unchanged. */
  private final StatusSink confirming = answering(true);

  /**
   * Only accept records anything. The other methods do nothing, matchRecord answers false and both
   * compare methods answer 0.
   */
  private StatusSink answering(final boolean answer) {
    return new StatusSink() {
      public void addEntry(String a, String b) {}
      public void removeEntry(String a, String b) {}
      public void reportMessage(String a, String b) {}
      public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
      public boolean accept(DialogPane pane) { prompts.add(pane); return answer; }
      public int compareValues(String a, String b) { return 0; }
      public int compareAll(String a, String b, String c, String d) { return 0; }
    };
  }

  @BeforeClass
  public static void startServer() throws Exception {
    // The home directory is set before SVNKit is set up and before the server starts.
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
    // Without this, a profile stored by an earlier test could supply credentials.
    RepositoryProfilesTest.emptyStores();
  }

  /**
   * Creates a directory straight in the repository and returns the new revision; any prompt is
   * declined.
   */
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

  /** The accepted login is saved while no dialog holds the profiles; Manage stays enabled. */
  @Test
  public void manageIsEnabledAfterAcceptedLogin() throws Exception {
    RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    // The button's processor does nothing; only its enabled state is checked.
    ActionButton manage = new ActionButton(processor -> {}, declining);
    assertTrue(mkdir("c") > 0);
    assertTrue(manage.isEnabled());
  }

  @Test
  public void wrongPasswordEndsInDeclinedPrompt() throws Exception {
    // The server rejects the stored password, which leads to one login prompt; declining it ends
    // the operation with SVNCancelException.
    RepositoryProfilesTest.addProfile(server.url(), "alice", "wrong", false);
    try {
      mkdir("b");
      fail("operation succeeded with a wrong password");
    } catch (SVNCancelException e) {
      assertEquals(1, prompts.size());
      assertTrue(prompts.get(0) instanceof LoginPanel);
    }
  }

  @Test
  public void emptyUserNameIsRefused() throws Exception {
    try {
      new UserNamePanel("Login", false).requireUserName();
      fail("empty user name accepted");
    } catch (OperationException e) {
      assertEquals("Please enter a valid user name.", e.getMessage());
    }
  }

  /** A profile's "Use proxy" counts only while the proxy itself is switched on. */
  @Test
  public void globalProxySwitchDecides() throws Exception {
    // The address is never contacted; only the proxy manager is asked for.
    RepositoryProfilesTest.addProfile("http://127.0.0.1:9/svn", "alice", "secret", false);
    ((ProxySettings) RepositoryProfiles.getInstance().getRecentProfile()).useProxy = true;
    ISVNAuthenticationManager manager = StatusSinkAdapter.wrap(declining);
    // The profile's own switch alone gives no proxy manager; once the global switch is on, a
    // manager is returned.
    assertNull(manager.getProxyManager(SVNURL.parseURIEncoded("http://127.0.0.1:9/svn")));
    RepositoryProfiles.getInstance().getProxy().useProxy = true;
    assertNotNull(manager.getProxyManager(SVNURL.parseURIEncoded("http://127.0.0.1:9/svn")));
  }

  /** After rejected SSH credentials the prompt gives SVNKit's reason, not the realm. */
  @Test
  public void sshRetryPromptShowsTheError() throws Exception {
    // First credentials, then a rejection with an error message, then a request for the next
    // credentials, which opens a prompt that is confirmed.
    SVNURL url = SVNURL.parseURIEncoded("svn+ssh://alice@127.0.0.1:9/repo");
    ISVNAuthenticationManager manager = StatusSinkAdapter.wrap(confirming);
    SVNAuthentication first = manager.getFirstAuthentication(ISVNAuthenticationManager.SSH, "the-realm", url);
    manager.acknowledgeAuthentication(false, ISVNAuthenticationManager.SSH, "the-realm",
        SVNErrorMessage.create(SVNErrorCode.RA_NOT_AUTHORIZED, "Credentials rejected"), first);
    manager.getNextAuthentication(ISVNAuthenticationManager.SSH, "the-realm", url);
    // The message label is private to ProjectNameDialog, so it is read by reflection from the last
    // recorded prompt.
    Field message = ProjectNameDialog.class.getDeclaredField("messageLabel");
    message.setAccessible(true);
    String text = ((LabelTextArea) message.get(prompts.get(prompts.size() - 1))).getText();
    assertTrue(text, text.contains("Credentials rejected"));
    assertFalse(text, text.contains("the-realm"));
  }

  /** A client certificate without its password is asked for when the server wants it. */
  @Test
  public void clientCertificateWithoutPasswordIsPrompted() throws Exception {
    SVNURL url = SVNURL.parseURIEncoded("https://127.0.0.1:9/svn");
    // An https profile whose client certificate file has no password set; the file need not exist
    // for the prompt to appear.
    SvnConnectorSettings profile = (SvnConnectorSettings) ProtocolFactory.create(
        RepositoryProfiles.getInstance().context, RepositoryLocation2.fromUrl(url));
    profile.getConnector().clientCertificate = new File("client.p12");
    RepositoryProfiles.getInstance().profiles.add(profile);
    try {
      // Asking for SSL credentials opens the prompt, and declining it ends in SVNCancelException.
      StatusSinkAdapter.wrap(declining).getFirstAuthentication(ISVNAuthenticationManager.SSL, "realm", url);
      fail("no prompt was declined");
    } catch (SVNCancelException e) {
      assertEquals(1, prompts.size());
      assertTrue(prompts.get(0) instanceof ActionPanel);
    }
  }
}
