package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The repository commands against a repository that svnserve serves: each job through the
 * operation that its action hands to.
 */
public class RepoCommandsTest {
  private static SvnServer server;
  private static ClientFactory clients;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    new File(tree, "branches").mkdir();
    new File(tree, "tags").mkdir();
    write(new File(tree, "trunk/a.txt"), "one\ntwo\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "layout", tree.getPath(), server.url()});
    clients = new ClientFactory(SvnOptionsAdapter.create(), BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()));
  }

  static RepositoryLocation2 location(String path) throws Exception {
    return RepositoryLocation2.fromEncodedUrl(server.url() + path);
  }

  static File checkout(String path) throws Exception {
    File wc = Files.createTempDirectory("wc").toFile();
    clients.createUpdateClient(null).doCheckout(location(path).toUrl(), wc, SVNRevision.HEAD, SVNRevision.HEAD, true);
    return wc;
  }

  static String urlOf(File file) throws Exception {
    return clients.createWCClient(null).doInfo(file, SVNRevision.WORKING).getURL().toDecodedString();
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
    EventHandlerFactory handlers = new EventHandlerFactory(root, clients, changes, sink, new ArrayList(), token);
    operation.execute(root, clients, handlers, changes, new NullProgress(), token);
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
    String moved = "svn://localhost:" + server.port + "/repo";

    run(new RelocateCommand.Operation(rootNode(), location(""), RepositoryLocation2.fromDecodedUrl(moved), layout), wc);

    assertEquals(moved + "/trunk", urlOf(wc));
    assertEquals(moved, layout.root.toDecodedString());
  }

  @Test
  public void diffBetweenUrlsIsWrittenToFile() throws Exception {
    File wc = Files.createTempDirectory("wc").toFile();
    SvnServer.run(new String[] {"svn", "checkout", "-q", server.url() + "/trunk", wc.getPath()});
    write(new File(wc, "a.txt"), "one\nthree\n");
    SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "change", wc.getPath()});
    File patch = new File(wc.getParentFile(), "urls.diff");

    String result = new FileDiffExporter(new DiffRequest(location("/trunk"), Long.valueOf(1), location("/trunk"), null, true, false), patch).resolve(clients);

    String text = read(patch);
    assertTrue(result, text.indexOf("-two") >= 0 && text.indexOf("+three") >= 0);
  }
}
