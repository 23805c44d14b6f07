package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The repository commands that work on a working copy, each through the operation that its action
 * hands to OperationTask, against a repository that svnserve serves.
 */
public class RepoOperationsTest {
  @BeforeClass
  public static void startServer() throws Exception {
    RepoCommandsTest.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    RepoCommandsTest.stopServer();
  }

  static RepositoryLocation2 location(String path) throws Exception {
    return RepoCommandsTest.location(path);
  }

  static File checkout(String path) throws Exception {
    File wc = Files.createTempDirectory("wc").toFile();
    RepoCommandsTest.clients.createUpdateClient(null).doCheckout(location(path).toUrl(), wc, SVNRevision.HEAD, SVNRevision.HEAD, true);
    return wc;
  }

  static String urlOf(File file) throws Exception {
    return RepoCommandsTest.clients.createWCClient(null).doInfo(file, SVNRevision.WORKING).getURL().toDecodedString();
  }

  /**
   * Runs an operation the way OperationTask does, and returns its message.
   */
  static String run(BackgroundTask operation, File wc) throws Exception {
    WorkingCopyRoot root = new WorkingCopyRoot(wc);
    PendingChangeSet changes = new PendingChangeSet();
    CancelToken token = new CancelToken() {
      public void register(Cancellable cancellable) {}
    };
    ResultSink sink = ResultSink.create(new TreeNodeList(new TreeNodeModel()), ChangeNotifier.createDefault("Test"), null);
    EventHandlerFactory handlers = new EventHandlerFactory(root, RepoCommandsTest.clients, changes, sink, new ArrayList(), token);
    operation.execute(root, RepoCommandsTest.clients, handlers, changes, new NullProgress(), token);
    return handlers.message;
  }

  static StatusTreeNode rootNode() {
    return new StatusTreeNode(null, RepoPath.ROOT);
  }

  @Test
  public void relocateRewritesUrlsAndLayoutRoot() throws Exception {
    File wc = checkout("/trunk");
    RepositoryLayout2 layout = new RepositoryLayout2();
    layout.root = location("");
    String moved = "svn://localhost:" + RepoCommandsTest.server.port + "/repo";

    run(new RelocateCommand.Operation(rootNode(), location(""), RepositoryLocation2.fromDecodedUrl(moved), layout), wc);

    assertEquals(moved + "/trunk", urlOf(wc));
    assertEquals(moved, layout.root.toDecodedString());
  }


  @Test
  public void switchMovesWorkingCopyToBranch() throws Exception {
    SvnServer.run(new String[] {"svn", "copy", "-q", "-m", "branch", RepoCommandsTest.server.url() + "/trunk", RepoCommandsTest.server.url() + "/branches/b1"});
    File wc = checkout("/trunk");

    String message = run(new SwitchTask(rootNode(), location("/branches/b1"), LogResult.DEFAULT_REVISION, true, null), wc);

    assertEquals(RepoCommandsTest.server.url() + "/branches/b1", urlOf(wc));
    assertTrue(message, message.indexOf("at revision") >= 0);
  }

  @Test
  public void mergeFromUrlsAppliesTheirDifference() throws Exception {
    File change = Files.createTempDirectory("cli").toFile();
    SvnServer.run(new String[] {"svn", "checkout", "-q", RepoCommandsTest.server.url() + "/trunk", change.getPath()});
    RepoCommandsTest.write(new File(change, "a.txt"), "one\ntwo\nmerged\n");
    SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "change", change.getPath()});
    long changed = Long.parseLong(SvnServer.run(new String[] {"svn", "info", "--show-item", "revision", RepoCommandsTest.server.url()}).trim());
    File wc = Files.createTempDirectory("wc").toFile();
    SVNRevision before = SVNRevision.create(changed - 1);
    RepoCommandsTest.clients.createUpdateClient(null).doCheckout(location("/trunk").toUrl(), wc, before, before, true);

    run(new MergeExecutor2(RepoPath.ROOT, new MergeSpec(location("/trunk"), Long.valueOf(changed - 1), location("/trunk"), Long.valueOf(changed), true, false)), wc);

    assertTrue(RepoCommandsTest.read(new File(wc, "a.txt")).indexOf("merged") >= 0);
  }

  @Test
  public void localPatchHoldsWorkingCopyChanges() throws Exception {
    File wc = checkout("/trunk");
    RepoCommandsTest.write(new File(wc, "a.txt"), "one\npatched\n");
    File patch = new File(wc.getParentFile(), "local.diff");

    run(new LocalPatchOperation(rootNode(), true, patch), wc);

    assertTrue(RepoCommandsTest.read(patch).indexOf("+patched") >= 0);
  }

  @Test
  public void urlIsCopiedIntoWorkingCopy() throws Exception {
    File wc = checkout("/branches");

    run(new CopyUrlAction.Operation(location("/trunk"), null, RepoPath.ROOT, "fromtrunk"), wc);

    assertTrue(new File(wc, "fromtrunk/a.txt").isFile());
    assertTrue(RepoCommandsTest.clients.createStatusClient(null).doStatus(new File(wc, "fromtrunk"), false).isCopied());
  }

  @Test
  public void workingCopyIsCopiedToUrlAndTagged() throws Exception {
    File wc = checkout("/trunk");
    Editable2 profile = ProtocolFactory.create(null, location(""));

    run(new CopyOperation2(profile, RepoPath.ROOT, RepoPath.fromPath("/branches/fromwc"), "copy"), wc);
    run(new CopyTagOperation(location("/tags/t1"), RepoPath.ROOT, "tag", false, false, false), wc);

    assertTrue(SvnServer.run(new String[] {"svn", "ls", RepoCommandsTest.server.url() + "/branches/fromwc"}).indexOf("a.txt") >= 0);
    assertTrue(SvnServer.run(new String[] {"svn", "ls", RepoCommandsTest.server.url() + "/tags/t1"}).indexOf("a.txt") >= 0);
  }
}
