/*
 * Checks that a project made from a Subversion working copy is registered once and that a plain
 * directory is refused. checkOut runs once before all tests: it sets a temporary base directory if
 * none is set, loads the license, starts svnserve with no user, imports a tree holding trunk and
 * branches as /proj, and checks out /proj/trunk. The static workingCopy is shared by every test,
 * and stop shuts the server down after the last one.
 */
package talvatra;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Projects made from working copies that svnserve serves.
 */
public class ProjectsTest {
  private static SvnServer server;
  private static File workingCopy;

  @BeforeClass
  public static void checkOut() throws Exception {
    // A base directory set earlier is kept, so this only fills it in when the class runs first.
    if (TempDirectory.getBaseDirectory() == null) {
      // createTempFile followed by delete yields a unique path that no longer exists, for
      // TempDirectory to use as its base.
      File home = File.createTempFile("talvatra", "home");
      home.delete();
      TempDirectory.setBaseDirectory(home);
    }
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    License.load();
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    new File(tree, "branches").mkdir();
    // The import creates the empty trunk and branches directories under /proj in one revision.
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url() + "/proj"});
    workingCopy = new File(Files.createTempDirectory("wc").toFile(), "trunk");
    // An empty authentication list matches a server started with null user and password.
    ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
    // Only trunk is checked out, into a directory named trunk inside a fresh temporary directory,
    // at HEAD and recursively.
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url() + "/proj/trunk"), workingCopy,
        SVNRevision.HEAD, SVNRevision.HEAD, true);
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  @Test
  public void aProjectIsCreatedOnceForAWorkingCopy() throws Exception {
    // The created project must appear among the projects held by the ProjectRegistry singleton.
    WorkingCopySettings project = CreateProjectFromWorkingCopy.createProject(workingCopy, null);
    assertTrue(ProjectRegistry.getInstance().getProjects().contains(project));
    // The free edition keeps no repository layout.
    assertNull(project.settings.getLayout());
    // A second call on the same working copy must hand back the very same object, not an equal
    // copy.
    assertSame(project, CreateProjectFromWorkingCopy.createProject(workingCopy, null));
    try {
      // A fresh empty directory is no working copy, so createProject must throw OperationException
      // and fail() must not be reached.
      CreateProjectFromWorkingCopy.createProject(Files.createTempDirectory("plain").toFile(), null);
      fail();
    } catch (OperationException expected) {
    }
  }

}
