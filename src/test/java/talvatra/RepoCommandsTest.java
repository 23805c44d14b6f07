/*
 * Starts one svnserve repository for the class and imports a trunk, branches and tags layout whose
 * trunk holds a.txt, then builds one client factory. The tests run a copy between two URLs and a
 * diff between two URL revisions, and they check each outcome with the svn command line.
 * RepoOperationsTest reuses the static server and clients fields, so startServer must run before
 * location() or clients is used.
 */
package talvatra;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The repository commands against a repository that svnserve serves: each job through the
 * operation that its action hands to.
 */
public class RepoCommandsTest {
  static SvnServer server;
  static ClientFactory clients;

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
    // The import is the repository's first commit, so revision 1 is the trunk with a.txt reading
    // "one\ntwo\n". The diff test relies on this.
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

  /**
   * Appends an encoded path to the server URL. Passing "" gives the repository root.
   */
  static RepositoryLocation2 location(String path) throws Exception {
    return RepositoryLocation2.fromEncodedUrl(server.url() + path);
  }

  @Test
  public void urlIsCopiedToUrl() throws Exception {
    Editable2 profile = ProtocolFactory.create(null, location(""));

    // Copies /trunk to /branches/copy on the server with the message "copy". The returned text
    // serves only as the assertion message, and the svn ls listing is what proves the copy.
    String result = new LogTextProvider(profile, RepoPath.fromPath("/trunk"), RepoPath.fromPath("/branches/copy"), null, "copy", null).resolve(clients);

    assertTrue(result, SvnServer.run(new String[] {"svn", "ls", server.url() + "/branches/copy"}).indexOf("a.txt") >= 0);
  }

  @Test
  public void diffBetweenUrlsIsWrittenToFile() throws Exception {
    File wc = Files.createTempDirectory("wc").toFile();
    SvnServer.run(new String[] {"svn", "checkout", "-q", server.url() + "/trunk", wc.getPath()});
    write(new File(wc, "a.txt"), "one\nthree\n");
    SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "change", wc.getPath()});
    File patch = new File(wc.getParentFile(), "urls.diff");

    // The old side is /trunk at revision 1, where the second line was "two". The commit above
    // changed that line to "three", so the patch must hold both "-two" and "+three". The patch
    // file is written beside the working copy, not inside it.
    String result = new FileDiffExporter(new DiffRequest(location("/trunk"), Long.valueOf(1), location("/trunk"), null, true, false), patch).resolve(clients);

    String text = read(patch);
    assertTrue(result, text.indexOf("-two") >= 0 && text.indexOf("+three") >= 0);
  }
}
