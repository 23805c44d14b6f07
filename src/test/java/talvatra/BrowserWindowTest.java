package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The repository browser window opened on a profile lists the repository's top directory.
 */
public class BrowserWindowTest {
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    RepositoryProfilesTest.setHome();
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer("alice", "secret");
    SvnServer.run(new String[] {"svn", "mkdir", "-m", "dir", "--non-interactive", "--no-auth-cache",
        "--username", "alice", "--password", "secret", server.url() + "/trunk"});
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Test(timeout = 60000)
  public void browserListsTheRepository() throws Exception {
    FileViewTest.installWindowManager();
    RepositoryProfilesTest.emptyStores();
    final Credentials profile = RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    final AtomicReference<MainFrame> frame = new AtomicReference<MainFrame>();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        MainFrame window = new MainFrame(WindowManager.getInstance());
        WindowManager.getInstance().showWindow(window);
        window.setRepository(profile);
        frame.set(window);
      }
    });
    SelectionContext2 tree = find(frame.get().getContentPane());
    TreeNodeModel model = (TreeNodeModel) tree.getModel();
    for (int i = 0; i < 400 && model.root.getChildCount() == 0; i++) {
      Thread.sleep(50);
    }
    assertTrue(frame.get().getTitle().indexOf(profile.getDisplayName()) >= 0);
    assertEquals(1, model.root.getChildCount());
    assertEquals("trunk", ((ItemNode) model.root.getChildAt(0)).getItem().getName());
  }

  private static SelectionContext2 find(java.awt.Container container) {
    for (java.awt.Component c : container.getComponents()) {
      if (c instanceof SelectionContext2) {
        return (SelectionContext2) c;
      }
      if (c instanceof java.awt.Container) {
        SelectionContext2 found = find((java.awt.Container) c);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
