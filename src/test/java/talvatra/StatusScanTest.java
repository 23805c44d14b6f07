/*
 * Builds a new svnserve repository and a working copy checked out from it for each test, puts the
 * working copy into known local states, and runs the status scan on it through the scan helper.
 * The tests then check the state found for each file, the detection and clean-up of a lock through
 * WorkingCopyStatusUpdater, and the file table built from the scanned root with its filters and
 * sorting. The server is stopped after each test, and every checkout lies under the server's
 * directory.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Refresh: the status scan of a working copy checked out from svnserve, and the clean-up of a
 * locked working copy.
 */
public class StatusScanTest {
  private SvnServer server;
  private ClientFactory factory;
  private File wc;

  @Before
  public void setUp() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer(null, null);
    File source = Files.createTempDirectory("import").toFile();
    // Each imported file is set up to end in one state: modified, deleted, missing, conflicted or
    // unchanged.
    write(new File(source, "modified.txt"), "a\n");
    write(new File(source, "deleted.txt"), "b\n");
    write(new File(source, "missing.txt"), "c\n");
    write(new File(source, "conflicted.txt"), "d\n");
    write(new File(source, "unchanged.txt"), "e\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", source.getPath(), server.url()});
    factory = new ClientFactory(SvnOptionsAdapter.create(), SVNWCUtil.createDefaultAuthenticationManager(), null, null);
    wc = checkout("wc");
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
  }

  @Test
  public void scanGivesEachFileItsState() throws Exception {
    // A second checkout commits "theirs" to conflicted.txt. The first working copy then writes
    // "mine" to the same one-line file and updates, so both sides changed that line and the update
    // leaves the file in conflict.
    File other = checkout("other");
    write(new File(other, "conflicted.txt"), "theirs\n");
    factory.createCommitClient(null).doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    write(new File(wc, "conflicted.txt"), "mine\n");
    factory.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);

    SVNWCClient client = factory.createWCClient(null);
    write(new File(wc, "modified.txt"), "changed\n");
    makeLocalChanges(client);

    FileStatusInfo info = new FileStatusInfo(wc, null);
    // The updater built with true is used for both full scans, and the one built with false for
    // the lock test.
    scan(info, new WorkingCopyStatusUpdater(true));

    StatusTreeNode root = info.node;
    assertNotNull(root);
    assertEquals(StatusKind.MODIFIED, entry(root, "modified.txt").kind);
    assertEquals(StatusKind.ADDED, entry(root, "added.txt").kind);
    assertEquals(StatusKind.REMOVED, entry(root, "deleted.txt").kind);
    assertEquals(StatusKind.MISSING, entry(root, "missing.txt").kind);
    assertEquals(StatusKind.UNVERSIONED, entry(root, "unversioned.txt").kind);
    assertEquals(StatusKind.IGNORED, entry(root, "ignored.tmp").kind);
    assertEquals(StatusKind.CONFLICT, entry(root, "conflicted.txt").kind);
    assertEquals(StatusKind.UNCHANGED, entry(root, "unchanged.txt").kind);
    // The root has its own property change, which wins over the changes of its files.
    assertEquals(FileStatus.modified, root.status);
  }

  @Test
  public void lockedWorkingCopyIsCleanedUp() throws Exception {
    // An empty lock file in the admin directory is enough for the scan to mark the root node as
    // locked.
    File lock = new File(wc, SvnStatusUtil.ADMIN_DIR_NAME + "/lock");
    assertTrue(lock.createNewFile());
    FileStatusInfo info = new FileStatusInfo(wc, null);
    WorkingCopyStatusUpdater updater = new WorkingCopyStatusUpdater(false);
    StatusScanner scanner = scan(info, updater);
    assertTrue(info.node.locked);

    final String[] asked = new String[1];
    // The proxy records the name of the last StatusSink method called and answers TRUE to every
    // call; the test expects the clean-up to ask through matchRecord before it removes the lock.
    StatusSink sink = (StatusSink) Proxy.newProxyInstance(StatusSink.class.getClassLoader(), new Class[] {StatusSink.class},
        (proxy, method, args) -> {
          asked[0] = method.getName();
          return Boolean.TRUE;
        });
    // After clean-up, the lock file must be gone and the scanned node must no longer be marked
    // locked.
    updater.cleanUp(new WorkingCopyRoot(wc), factory, scanner, new NullProgress(), sink);

    assertEquals("matchRecord", asked[0]);
    assertFalse(lock.exists());
    assertFalse(info.node.locked);
  }

  /**
   * The file table over a scanned root: rows filtered by the view settings, column texts and
   * sorting by name and by state, joined here as TreeTablePanel.updateRows and
   * RepositoryTreeView.createTreeModel join them (both still wait outside the build).
   */
  @Test
  public void fileTableFiltersShowsAndSortsRows() throws Exception {
    SVNWCClient client = factory.createWCClient(null);
    write(new File(wc, "modified.txt"), "changed\n");
    // The binary mime type is what makes column 3 show "Binary" for modified.txt alone.
    client.doSetProperty(new File(wc, "modified.txt"), "svn:mime-type", SVNPropertyValue.create("application/octet-stream"), false, SVNDepth.EMPTY, null, null);
    makeLocalChanges(client);
    FileStatusInfo info = new FileStatusInfo(wc, null);
    scan(info, new WorkingCopyStatusUpdater(true));

    // The five column descriptors are addressed below by their index, 0 to 4.
    List columns = Arrays.asList(new TableColumnDescriptor[] {new StatusIconProvider(), new QueryNameConverter(),
        new TextColumn(), new StatusComparator(), new ExtensionFormatter()});
    ColumnTableModel table = ColumnTableModel.create(columns);
    ViewSettings settings = new ViewSettings();
    // The default ViewSettings show unchanged and unversioned files but hide ignored ones, so
    // ignored.tmp is missing from the first seven rows.
    table.setRows(rows(info.node, settings));
    // Sorting by column 0 gives the names in alphabetical order.
    table.sortBy(0, false);
    assertEquals("[added.txt, conflicted.txt, deleted.txt, missing.txt, modified.txt, unchanged.txt, unversioned.txt]", texts(table, 0));
    assertEquals("[Added, Unchanged, Removed, Missing, Modified, Unchanged, Unversioned]", texts(table, 2));
    assertEquals("[0, 1, 1, 1, 1, 1, null]", texts(table, 1));
    assertEquals("[null, null, null, null, Binary, null, null]", texts(table, 3));
    assertEquals("[txt, txt, txt, txt, txt, txt, txt]", texts(table, 4));
    table.sortBy(2, false);
    assertEquals("[missing.txt, unversioned.txt, deleted.txt, added.txt, modified.txt, conflicted.txt, unchanged.txt]", texts(table, 0));

    // With unchanged and unversioned files hidden and ignored ones shown, conflicted.txt,
    // unchanged.txt and unversioned.txt drop out and ignored.tmp appears, which leaves five rows.
    settings.viewUnchangedFiles = false;
    settings.viewUnversionedFiles = false;
    settings.viewIgnoredFiles = true;
    table.setRows(rows(info.node, settings));
    table.sortBy(0, false);
    assertEquals("[added.txt, deleted.txt, ignored.tmp, missing.txt, modified.txt]", texts(table, 0));
  }

  /** The rows of a directory, as TreeWalker adds its entries to the filtered list. */
  private static List rows(StatusTreeNode node, ViewSettings settings) {
    // The filtered list applies the settings to each entry as it is added; entries holds only the
    // ones it kept.
    EntryList list = EntryList.createFiltered(settings);
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      list.add((EditorMarker) it.next());
    }
    return list.entries;
  }

  private static String texts(ColumnTableModel table, int column) {
    // Descriptors that are LabelColumn give their text through textOf; any other descriptor is
    // cast to ValueFormatter and formatted with 0 as its second argument.
    Object descriptor = table.getColumns().get(column);
    List texts = new ArrayList();
    for (int row = 0; row < table.getRowCount(); row++) {
      Object value = table.getValueAt(row, column);
      texts.add(descriptor instanceof LabelColumn ? ((LabelColumn) descriptor).textOf(value) : ((ValueFormatter) descriptor).format(value, 0));
    }
    return texts.toString();
  }

  private StatusScanner scan(FileStatusInfo info, WorkingCopyStatusUpdater updater) throws Exception {
    StatusScanner scanner = new StatusScanner(info, new WorkingCopyRoot(wc), factory, updater);
    // Only the root path is marked as added in the change set handed to the scanner.
    PendingChangeSet changes = new PendingChangeSet();
    changes.markAdded(RepoPath.ROOT);
    scanner.scan(changes, new NullProgress(), null, false);
    return scanner;
  }

  private File checkout(String name) throws Exception {
    // Checkouts are placed in the server's directory, so each test gets its own copies next to its
    // repository.
    File dir = new File(server.dir, name);
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), dir, SVNRevision.HEAD,
        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    return dir;
  }

  /**
   * Only the direct children of the node are searched; a missing name fails the test.
   */
  private static ChangeEntry2 entry(StatusTreeNode node, String name) {
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  private static void write(File file, String text) throws IOException {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  /** Adds, deletes, removes, leaves unversioned and ignores one file each (modified.txt is written by the caller). */
  private void makeLocalChanges(SVNWCClient client) throws Exception {
    write(new File(wc, "added.txt"), "new\n");
    client.doAdd(new File(wc, "added.txt"), false, false, false, SVNDepth.EMPTY, false, false);
    client.doDelete(new File(wc, "deleted.txt"), false, false);
    assertTrue(new File(wc, "missing.txt").delete());
    write(new File(wc, "unversioned.txt"), "?\n");
    client.doSetProperty(wc, "svn:ignore", SVNPropertyValue.create("*.tmp"), false, SVNDepth.EMPTY, null, null);
    write(new File(wc, "ignored.tmp"), "i\n");
  }
}
