/*
 * Runs working-copy operations against the server that RepoCommandsTest starts: relocate, switch,
 * two kinds of merge, local patch, copy into and out of a working copy, tagging and export backup.
 * It reuses that class's static server and clients. Most tests check out a fresh working copy into
 * a temporary directory and hand an operation to run(), which wires the collaborators the way
 * OperationTask does and executes it synchronously. Each test then inspects the working copy, the
 * patch or the repository. All tests share one repository, so each branch, tag or file a test
 * creates on the server gets its own name.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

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
    // Sets the home and loads the licence before the server starts. The licensed tests below
    // assert that the loaded licence carries no dates.
    RepositoryProfilesTest.setHome();
    License.load();
    RepoCommandsTest.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    RepoCommandsTest.stopServer();
  }

  static RepositoryLocation2 location(String path) throws Exception {
    return RepoCommandsTest.location(path);
  }

  /**
   * Checks out the path at HEAD into a new temporary directory with the shared clients, giving
   * each test a working copy of its own.
   */
  static File checkout(String path) throws Exception {
    File wc = Files.createTempDirectory("wc").toFile();
    RepoCommandsTest.clients.createUpdateClient(null).doCheckout(location(path).toUrl(), wc, SVNRevision.HEAD, SVNRevision.HEAD, true);
    return wc;
  }

  /**
   * Returns the URL that the working copy records for the file, in decoded form, so tests can
   * compare it with plain strings built from server.url().
   */
  static String urlOf(File file) throws Exception {
    return RepoCommandsTest.clients.createWCClient(null).doInfo(file, SVNRevision.WORKING).getURL().toDecodedString();
  }

  /**
   * Runs an operation the way OperationTask does, and returns its message.
   */
  static String run(BackgroundTask operation, File wc) throws Exception {
    // The root, the change set and the sink are passed both to the handler factory and to the
    // operation, so events raised during execute land in the same objects. The message is read
    // from the handler factory only after execute returns.
    WorkingCopyRoot root = new WorkingCopyRoot(wc);
    PendingChangeSet changes = new PendingChangeSet();
    // The token ignores every registration, so nothing can cancel the operation.
    CancelToken token = new CancelToken() {
      public void register(Cancellable cancellable) {}
    };
    ResultSink sink = ResultSink.create(new TreeNodeList(new TreeNodeModel()), ChangeNotifier.createDefault("Test"), null);
    EventHandlerFactory handlers = new EventHandlerFactory(root, RepoCommandsTest.clients, changes, sink, new ArrayList(), token);
    operation.execute(root, RepoCommandsTest.clients, handlers, changes, new NullProgress(), token);
    return handlers.message;
  }

  /**
   * A status node with no parent at the repository-relative root, which stands for the whole
   * working copy.
   */
  static StatusTreeNode rootNode() {
    return new StatusTreeNode(null, RepoPath.ROOT);
  }

  @Test
  public void relocateRewritesUrlsAndLayoutRoot() throws Exception {
    File wc = checkout("/trunk");
    RepositoryLayout2 layout = new RepositoryLayout2();
    layout.root = location("");
    // Names the server by localhost, its port and /repo. After relocation the checked-out /trunk
    // must report moved + "/trunk", and the layout's root must be rewritten in place to moved.
    String moved = "svn://localhost:" + RepoCommandsTest.server.port + "/repo";

    run(new RelocateCommand.Operation(rootNode(), location(""), RepositoryLocation2.fromDecodedUrl(moved), layout), wc);

    assertEquals(moved + "/trunk", urlOf(wc));
    assertEquals(moved, layout.root.toDecodedString());
  }


  @Test
  public void switchMovesWorkingCopyToBranch() throws Exception {
    // The branch is created on the server before the checkout, so the switch target exists and
    // shares trunk's history.
    SvnServer.run(new String[] {"svn", "copy", "-q", "-m", "branch", RepoCommandsTest.server.url() + "/trunk", RepoCommandsTest.server.url() + "/branches/b1"});
    File wc = checkout("/trunk");

    // The switch must report its result through the handlers' message, which has to contain "at
    // revision".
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
    // changed is the newest revision, the commit that appended "merged". The working copy below is
    // checked out at changed - 1, so a.txt lacks that line until the merge from trunk@changed-1 to
    // trunk@changed brings it in.
    long changed = Long.parseLong(SvnServer.run(new String[] {"svn", "info", "--show-item", "revision", RepoCommandsTest.server.url()}).trim());
    File wc = Files.createTempDirectory("wc").toFile();
    SVNRevision before = SVNRevision.create(changed - 1);
    RepoCommandsTest.clients.createUpdateClient(null).doCheckout(location("/trunk").toUrl(), wc, before, before, true);

    run(new MergeExecutor2(RepoPath.ROOT, new MergeSpec(location("/trunk"), Long.valueOf(changed - 1), location("/trunk"), Long.valueOf(changed), true, false)), wc);

    assertTrue(RepoCommandsTest.read(new File(wc, "a.txt")).indexOf("merged") >= 0);
  }

  /**
   * Merge is licensed: the test begins with the operation that the merge dialog builds, a revision
   * range of one location.
   */
  @Test
  public void mergeOfRevisionRangeAppliesIt() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    String url = RepoCommandsTest.server.url();
    // Makes branch m, and the commit below adds ranged.txt to it. The range changed - 1 to changed
    // of /branches/m therefore holds exactly that addition, and merging it into a trunk working
    // copy must create the file with its content.
    SvnServer.run(new String[] {"svn", "copy", "-q", "-m", "branch", url + "/trunk", url + "/branches/m"});
    File change = Files.createTempDirectory("cli").toFile();
    SvnServer.run(new String[] {"svn", "checkout", "-q", url + "/branches/m", change.getPath()});
    RepoCommandsTest.write(new File(change, "ranged.txt"), "ranged\n");
    SvnServer.run(new String[] {"svn", "add", "-q", new File(change, "ranged.txt").getPath()});
    SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "change", change.getPath()});
    long changed = Long.parseLong(SvnServer.run(new String[] {"svn", "info", "--show-item", "revision", url}).trim());
    File wc = checkout("/trunk");

    run(new MergeOperation(RepoPath.ROOT, location("/branches/m"), Long.valueOf(changed - 1), Long.valueOf(changed), true, false), wc);

    assertEquals("ranged\n", RepoCommandsTest.read(new File(wc, "ranged.txt")));
  }

  @Test
  public void localPatchHoldsWorkingCopyChanges() throws Exception {
    // Only a.txt is modified. The patch file lies outside the working copy, so it cannot appear in
    // its own diff.
    File wc = checkout("/trunk");
    RepoCommandsTest.write(new File(wc, "a.txt"), "one\npatched\n");
    File patch = new File(wc.getParentFile(), "local.diff");

    run(new LocalPatchOperation(rootNode(), true, patch), wc);

    assertTrue(RepoCommandsTest.read(patch).indexOf("+patched") >= 0);
    // The paths are relative to the working-copy root, where the patch applies.
    assertTrue(RepoCommandsTest.read(patch).startsWith("Index: a.txt\n"));
  }

  @Test
  public void urlIsCopiedIntoWorkingCopy() throws Exception {
    // /branches is checked out so that /trunk can be copied in as the new child "fromtrunk".
    File wc = checkout("/branches");

    run(new CopyUrlAction.Operation(location("/trunk"), null, RepoPath.ROOT, "fromtrunk"), wc);

    assertTrue(new File(wc, "fromtrunk/a.txt").isFile());
    // The status must report the new folder as copied, meaning it is scheduled in the working copy
    // with its history.
    assertTrue(RepoCommandsTest.clients.createStatusClient(null).doStatus(new File(wc, "fromtrunk"), false).isCopied());
  }

  @Test
  public void workingCopyIsCopiedToUrlAndTagged() throws Exception {
    File wc = checkout("/trunk");
    Editable2 profile = ProtocolFactory.create(null, location(""));

    // First commits the working-copy root through the profile to /branches/fromwc. Then it tags
    // the same root as /tags/t1. Both must list a.txt on the server.
    run(new CopyOperation2(profile, RepoPath.ROOT, RepoPath.fromPath("/branches/fromwc"), "copy"), wc);
    run(new CopyTagOperation(location("/tags/t1"), RepoPath.ROOT, "tag", false, false, false), wc);

    assertTrue(SvnServer.run(new String[] {"svn", "ls", RepoCommandsTest.server.url() + "/branches/fromwc"}).indexOf("a.txt") >= 0);
    assertTrue(SvnServer.run(new String[] {"svn", "ls", RepoCommandsTest.server.url() + "/tags/t1"}).indexOf("a.txt") >= 0);
  }

  /** A missing parent folder of the tag is created in its own commit, named in its message. */
  @Test
  public void tagCreatesItsMissingParentFolder() throws Exception {
    File wc = checkout("/trunk");

    // The imported layout has no /releases, so tagging to /releases/r1 forces the operation to
    // create that folder. svn log on /releases then reads the message of that commit.
    run(new CopyTagOperation(location("/releases/r1"), RepoPath.ROOT, "tag", false, false, false), wc);

    String log = SvnServer.run(new String[] {"svn", "log", RepoCommandsTest.server.url() + "/releases"});
    assertTrue(log, log.indexOf("Created directory releases.") >= 0);
  }

  static final CancelToken NO_STOP = new CancelToken() {
    public void register(Cancellable cancellable) {}
  };

  /** Fails on any error the export reports, and allows every overwrite. */
  static final StatusSink SINK = new StatusSink() {
    public void addEntry(String a, String b) {}
    // removeEntry carries the errors the export reports, so any error fails the test.
    public void removeEntry(String message, String title) { throw new AssertionError(message); }
    public void reportMessage(String a, String b) {}
    public boolean matchRecord(String a, String b, String c, boolean d) { return true; }
    public boolean accept(DialogPane pane) { return true; }
    public int compareValues(String a, String b) { return 0; }
    public int compareAll(String a, String b, String c, String d) { return 0; }
  };

  /**
   * Export Backup is licensed: the free edition has no licence, so the test begins with the export
   * that the action's panel makes. Without a selection the whole working copy is scanned and
   * zipped, subdirectories included.
   */
  @Test
  public void exportBackupZipsWorkingCopy() throws Exception {
    // Checks that no licence dates are loaded, so the export is built directly from the panel
    // rather than through the licensed action.
    assertFalse(License.getCurrent().hasLicenseDates());
    File wc = checkout("/trunk");
    // Adds the unversioned new.txt and dir/b.txt next to the versioned a.txt. The expected set
    // below holds exactly these four names, so an entry from the .svn administrative area or a
    // missing subdirectory would fail the equality.
    RepoCommandsTest.write(new File(wc, "new.txt"), "new\n");
    new File(wc, "dir").mkdir();
    RepoCommandsTest.write(new File(wc, "dir/b.txt"), "b\n");
    ZipExportSettings settings = new ZipExportSettings();
    settings.zipFileName = new File(wc.getParentFile(), wc.getName() + ".zip").getPath();
    ZipExportPanel panel = new ZipExportPanel(ErrorReporter.getInstance());
    // An empty selection makes the panel back up the whole working copy.
    panel.loadConfig(wc, Collections.EMPTY_LIST, settings);
    FileCollector collector = new FileCollector(new WorkingCopyRoot(wc));

    // saveConfig turns the settings into the processor that writes the zip. DiffTask2 then runs
    // that processor over the files the collector finds under the working copy.
    RevisionProcessor export = panel.saveConfig(collector, SINK, settings);
    new DiffTask2(RepoCommandsTest.clients, SINK, new WorkingCopyRoot(wc), export, collector).execute(RepoCommandsTest.clients, new NullProgress(), NO_STOP);

    Set names = new HashSet();
    ZipFile zip = new ZipFile(settings.zipFileName);
    // Records entry names only. The zip is closed before the assertion, so the temporary file is
    // not left open.
    zip.stream().forEach(entry -> names.add(entry.getName()));
    zip.close();
    assertEquals(new HashSet(Arrays.asList("a.txt", "new.txt", "dir/", "dir/b.txt")), names);
  }

  /**
   * With selected entries only their files are copied, into a folder that is wiped first.
   */
  @Test
  public void exportBackupCopiesSelectedFiles() throws Exception {
    File wc = checkout("/trunk");
    RepoCommandsTest.write(new File(wc, "new.txt"), "new\n");
    FileStatusInfo info = new FileStatusInfo(wc, null);
    PendingChangeSet changes = new PendingChangeSet();
    // Marks the root in the change set before scanning. The scan then fills info.node with entries
    // for the working copy, and among them the entry named new.txt is picked as the only
    // selection.
    changes.markAdded(RepoPath.ROOT);
    new StatusScanner(info, new WorkingCopyRoot(wc), RepoCommandsTest.clients, new WorkingCopyStatusUpdater(true)).scan(changes, new NullProgress(), null, false);
    List selected = new ArrayList();
    for (Object entry : info.node.getChildren()) {
      if (((ChangeEntry2) entry).path.getName().equals("new.txt")) {
        selected.add(entry);
      }
    }
    File folder = Files.createTempDirectory("backup").toFile();
    // stale.txt is put in the target folder first. A final listing of only new.txt then shows both
    // that the wipe ran and that a.txt, which was not selected, was not copied.
    RepoCommandsTest.write(new File(folder, "stale.txt"), "old\n");
    ZipExportSettings settings = new ZipExportSettings();
    // toZipFile false sends the backup to directoryName instead of a zip, and wipeDirectory clears
    // that folder first.
    settings.toZipFile = false;
    settings.directoryName = folder.getPath();
    settings.wipeDirectory = true;
    ZipExportPanel panel = new ZipExportPanel(ErrorReporter.getInstance());
    panel.loadConfig(wc, selected, settings);

    // FileListFilter limits the processor to the selected entries. The processor runs on this
    // thread with the token that never stops.
    panel.saveConfig(new FileListFilter(selected, new WorkingCopyRoot(wc)), SINK, settings).process(new NullProgress(), NO_STOP);

    assertEquals(Arrays.asList("new.txt"), Arrays.asList(folder.list()));
    assertEquals("new\n", RepoCommandsTest.read(new File(folder, "new.txt")));
  }
}
