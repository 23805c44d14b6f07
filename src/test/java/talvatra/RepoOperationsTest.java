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

}
