/*
 * Runs each property and lock action against a fresh svnserve through the fixture. A test sets
 * answer to stand in for the user's choice in the dialog, starts the task, and checks the outcome
 * either with SVNKit reads of the working copy or with the scanned entries in info.node. Lock
 * tests use a second working copy, other, to hold or break locks elsewhere. Repository reads go
 * through RemoteRefreshJob, installed with ExportTask or run directly.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Properties and locks against svnserve: each job from the task or dialog that its action hands
 * to, run through OperationTask on the project's task queue as OperationTask.start does.
 */
public class PropsLocksTest extends PropsLocksFixture {
  @Test
  public void editPropertiesSetsChangedAddedAndDeletedOnes() throws Exception {
    SVNWCClient client = factory.createWCClient(null);
    File a = new File(wc, "a.txt");
    // color=red and old=x are committed, then color is changed to green locally, so the WORKING
    // and BASE values of color differ while old does not.
    client.doSetProperty(a, "color", SVNPropertyValue.create("red"), false, SVNDepth.EMPTY, null, null);
    client.doSetProperty(a, "old", SVNPropertyValue.create("x"), false, SVNDepth.EMPTY, null, null);
    factory.createCommitClient(null).doCommit(new File[] {wc}, false, "props", null, null, false, false, SVNDepth.INFINITY);
    client.doSetProperty(a, "color", SVNPropertyValue.create("green"), false, SVNDepth.EMPTY, null, null);
    final List<String> shown = new ArrayList<String>();
    // The answer records each property, sets color to blue, drops old and adds size=big; the
    // expected list shows color with value green and text red.
    answer = pane -> {
      List items = new ArrayList(((ListPanel) pane).editor.getItems());
      for (Iterator it = items.iterator(); it.hasNext();) {
        TextHolder holder = (TextHolder) it.next();
        shown.add(holder.name + "=" + holder.value + "/" + holder.text);
        if (holder.name.equals("color")) {
          holder.value = "blue";
        } else if (holder.name.equals("old")) {
          it.remove();
        }
      }
      TextHolder added = new TextHolder();
      added.name = "size";
      added.value = "big";
      items.add(added);
      ((ListPanel) pane).editor.setItems(items);
      return true;
    };
    PropertySetDispatcher dispatcher = new PropertySetDispatcher(new ListPanel(), project, project.getSettings());
    // Both reads, WORKING then BASE, go to one dispatcher, and the edited values are checked only
    // after the second start.
    start(new PropertyReader(entry("a.txt"), null, SVNRevision.WORKING, new DispatchingHandler(dispatcher, false)));
    start(new PropertyReader(entry("a.txt"), null, SVNRevision.BASE, new DispatchingHandler(dispatcher, true)));

    // Sorted because the test does not depend on the order in which the panel lists properties.
    java.util.Collections.sort(shown);
    assertEquals("[color=green/red, old=x/x]", shown.toString());
    assertEquals("blue", property(a, "color"));
    assertEquals("big", property(a, "size"));
    assertNull(property(a, "old"));
    // On a folder, the folder alone gets the property.
    dispatcher = new PropertySetDispatcher(new ListPanel(), project, project.getSettings());
    start(new PropertyReader(node(info.node, "sub"), null, SVNRevision.WORKING, new DispatchingHandler(dispatcher, false)));
    start(new PropertyReader(node(info.node, "sub"), null, SVNRevision.BASE, new DispatchingHandler(dispatcher, true)));
    assertEquals("big", property(new File(wc, "sub"), "size"));
    assertNull(property(new File(wc, "sub/c.txt"), "size"));
  }

  @Test
  public void eolStyleIsSetOnAllSelectedFiles() throws Exception {
    // a.txt has eol-style native while b.txt has none.
    factory.createWCClient(null).doSetProperty(new File(wc, "a.txt"), "svn:eol-style", SVNPropertyValue.create("native"), false, SVNDepth.EMPTY, null, null);
    final String[] preset = new String[1];
    answer = pane -> {
      preset[0] = ((LineEndingPanel) pane).getValue();
      ((LineEndingPanel) pane).setValue("LF");
      return true;
    };
    // The selection holds both files, so the one LF choice must reach each of them.
    start(new EolStyleChanger(project.getSettings(), new LineEndingPanel(), selection("a.txt", "b.txt"), project));
    // The two files differ, so the dialog starts at "Don't change".
    assertNull(preset[0]);
    assertEquals("LF", property(new File(wc, "a.txt"), "svn:eol-style"));
    assertEquals("LF", property(new File(wc, "b.txt"), "svn:eol-style"));
  }

  @Test
  public void mimeTypeMakesFilesBinaryAndText() throws Exception {
    answer = pane -> {
      ((TextOrBinaryPanel) pane).setValue(MimeProperty.BINARY);
      return true;
    };
    start(new MimeTypeChangeAction(project.getSettings(), new TextOrBinaryPanel(), selection("a.txt"), project));
    // BINARY is stored as application/octet-stream.
    assertEquals("application/octet-stream", property(new File(wc, "a.txt"), "svn:mime-type"));

    final MimeProperty[] preset = new MimeProperty[1];
    // b.txt without a MIME type beside binary a.txt: the dialog starts at "Don't change".
    answer = pane -> {
      preset[0] = ((TextOrBinaryPanel) pane).getValue();
      // Returning false declines, so this run only reads the preset and changes nothing.
      return false;
    };
    start(new MimeTypeChangeAction(project.getSettings(), new TextOrBinaryPanel(), selection("b.txt", "a.txt"), project));
    assertNull(preset[0]);

    answer = pane -> {
      preset[0] = ((TextOrBinaryPanel) pane).getValue();
      ((TextOrBinaryPanel) pane).setValue(MimeProperty.TEXT);
      return true;
    };
    start(new MimeTypeChangeAction(project.getSettings(), new TextOrBinaryPanel(), selection("a.txt"), project));
    // a.txt alone, now binary, opens at BINARY; choosing TEXT removes svn:mime-type instead of
    // setting a text type.
    assertEquals(MimeProperty.BINARY, preset[0]);
    assertNull(property(new File(wc, "a.txt"), "svn:mime-type"));
  }

  @Test
  public void keywordsKeepWhatIsNotChanged() throws Exception {
    SVNWCClient client = factory.createWCClient(null);
    // a.txt starts with "Id Date" and b.txt with no keywords.
    client.doSetProperty(new File(wc, "a.txt"), "svn:keywords", SVNPropertyValue.create("Id Date"), false, SVNDepth.EMPTY, null, null);
    final StatusFilter[] preset = new StatusFilter[1];
    answer = pane -> {
      preset[0] = ((ChangeOptionsPanel) pane).getRevisionFormatter();
      // Going by the assertions below, the SET slot adds Author to both files, the RESET slot
      // drops Id from a.txt and the UNCHANGED slots keep a.txt's Date without giving it to b.txt.
      StatusFilter change = new StatusFilter(ChangeMode.SET, ChangeMode.UNCHANGED, ChangeMode.RESET, ChangeMode.UNCHANGED, ChangeMode.UNCHANGED);
      ((ChangeOptionsPanel) pane).setOptions(change);
      return true;
    };
    start(new KeywordPropertyApplier(project.getSettings(), new ChangeOptionsPanel(), selection("a.txt", "b.txt"), project));
    // Id and Date differ, the others are unset in both files.
    assertEquals(Arrays.asList(ChangeMode.RESET, ChangeMode.UNCHANGED, ChangeMode.UNCHANGED, ChangeMode.RESET, ChangeMode.RESET),
        Arrays.asList(preset[0].addedState, preset[0].modifiedState, preset[0].deletedState, preset[0].mergedState, preset[0].conflictedState));
    assertEquals("Date Author", property(new File(wc, "a.txt"), "svn:keywords"));
    assertEquals("Author", property(new File(wc, "b.txt"), "svn:keywords"));
  }

  @Test
  public void executableIsSetAndRemoved() throws Exception {
    final Boolean[] preset = new Boolean[1];
    answer = pane -> {
      ((ExecutablePropertyPanel) pane).setValue(Boolean.TRUE);
      return true;
    };
    start(new ExecutablePropertyChanger(project.getSettings(), new ExecutablePropertyPanel(), selection("a.txt"), project));
    // svn:executable is stored as "*".
    assertEquals("*", property(new File(wc, "a.txt"), "svn:executable"));

    answer = pane -> {
      // Reading the preset from a.txt, executable after the first run, must give TRUE.
      preset[0] = Boolean.valueOf(((ExecutablePropertyPanel) pane).getRevisionFormatter());
      ((ExecutablePropertyPanel) pane).setValue(Boolean.FALSE);
      return true;
    };
    start(new ExecutablePropertyChanger(project.getSettings(), new ExecutablePropertyPanel(), selection("a.txt"), project));
    assertEquals(Boolean.TRUE, preset[0]);
    assertNull(property(new File(wc, "a.txt"), "svn:executable"));
  }

  @Test
  public void ignorePatternsOfDirectoryAreEdited() throws Exception {
    final List properties = new ArrayList();
    // An unset svn:ignore still comes as one property, as the patterns dialog expects.
    start(PropertyReader.forWorking(info.node, "svn:ignore", (item, list) -> properties.addAll(list)));
    // The one property has a null value, which is how an unset svn:ignore shows.
    assertEquals(1, properties.size());
    assertNull(((SvnProperty) properties.get(0)).value);
    IgnorePatternsPanel panel = new IgnorePatternsPanel();
    // CRLF and LF endings, an empty line and a repeated *.tmp go in; what is stored is
    // "*.tmp\n*.bak", with one LF between lines and the empty line and duplicate gone.
    panel.setPatterns(new TextLines("*.tmp\r\n\n*.bak\n*.tmp"));
    // With the last argument true, the value reaches sub as well as the root, as the next two
    // assertions check.
    start(new ExclusionFilter(java.util.Collections.singleton(info.node), "svn:ignore", panel.getRevisionFormatter().toText(), true));
    assertEquals("*.tmp\n*.bak", property(wc, "svn:ignore"));
    assertEquals("*.tmp\n*.bak", property(new File(wc, "sub"), "svn:ignore"));
  }

  @Test
  public void oneClickIgnoreAddsToTheDirectorysList() throws Exception {
    // x.log and build are unversioned, and the rescan gives them entries.
    write(new File(wc, "x.log"), "x\n");
    new File(wc, "build").mkdir();
    scan();
    StatusTreeNode build = node(info.node, "build");
    // With a null pattern x.log is ignored by its name, with "*.log" the pattern itself is added,
    // and CommandRunner adds the build directory; each is appended to the root's list in that
    // order.
    start(new IgnoreEntryCommand(Arrays.asList(new Object[] {entry("x.log")}), null));
    start(new IgnoreEntryCommand(Arrays.asList(new Object[] {entry("x.log")}), "*.log"));
    start(new CommandRunner(build));
    assertEquals("x.log\n*.log\nbuild", property(wc, "svn:ignore"));
    // After ignoring, the entry's kind is IGNORED without a further scan.
    assertEquals(StatusKind.IGNORED, entry("x.log").kind);
  }

  @Test
  public void lockAndUnlock() throws Exception {
    // The false argument means no stealing, which succeeds here because nobody else holds the
    // lock.
    start(new LockTask(Arrays.asList(new Object[] {entry("a.txt")}), "mine", false, project));
    SVNStatus status = factory.createStatusClient(null).doStatus(new File(wc, "a.txt"), true);
    assertEquals("mine", status.getRemoteLock().getComment());
    // The local lock token equals the repository lock's ID, so this working copy owns the lock.
    assertEquals(status.getRemoteLock().getID(), status.getLocalLock().getID());

    start(new UnlockAction(Arrays.asList(new Object[] {entry("a.txt")}), false));
    status = factory.createStatusClient(null).doStatus(new File(wc, "a.txt"), true);
    assertNull(status.getRemoteLock());
    assertNull(status.getLocalLock());
    // No sink message other than dialog answers was raised by locking or unlocking.
    assertTrue(messages.toString(), messages.isEmpty());
  }

  @Test
  public void lockHeldElsewhereFailsScansAndIsStolenOrBroken() throws Exception {
    File other = checkout("other");
    // The other working copy takes the lock first, so locking without stealing must fail.
    factory.createWCClient(null).doLock(new File[] {new File(other, "a.txt")}, false, "theirs");
    start(new LockTask(Arrays.asList(new Object[] {entry("a.txt")}), "mine", false, project));
    // The failure asks to scan; declined, the locks are not read from the repository.
    assertEquals(LockStatus.NONE, entry("a.txt").lockStatus);
    assertTrue(messages.toString(), messages.toString().contains("Locking of\n\n/a.txt\n"));

    // With the last argument true the lock is stolen and carries our comment.
    start(new LockTask(Arrays.asList(new Object[] {entry("a.txt")}), "mine", true, project));
    assertEquals("mine", factory.createStatusClient(null).doStatus(new File(wc, "a.txt"), true).getRemoteLock().getComment());
    // Breaking our lock from the other working copy leaves ours broken.
    factory.createWCClient(null).doUnlock(new File[] {new File(other, "a.txt")}, true);
    // Run directly rather than through the task queue, to re-read lock state from the repository
    // after the forced unlock.
    RemoteRefreshJob.fromStatusTree(info, info.node, new StatusUpdater()).run3(new WorkingCopyRoot(wc), factory, new NullProgress(), null);
    assertEquals(LockStatus.BROKEN, entry("a.txt").lockStatus);
  }

  @Test
  public void scanRepositoryShowsLocksHeldElsewhere() throws Exception {
    File other = checkout("other");
    factory.createWCClient(null).doLock(new File[] {new File(other, "sub/c.txt"), new File(other, "b.txt")}, false, "theirs");
    factory.createWCClient(null).doLock(new File[] {new File(wc, "a.txt")}, false, "mine");
    // Selected files are read from the repository, as a folder is.
    ExportTask.install(project, RemoteRefreshJob.fromRevisions(info, Arrays.asList(new Object[] {entry("a.txt"), entry("b.txt")}), new StatusUpdater()));
    assertEquals(LockStatus.OWN, entry("a.txt").lockStatus);
    assertEquals("alice", entry("b.txt").lockStatus.marker);
    // A refresh of the whole tree reaches sub/c.txt and keeps the results already read for the
    // root's files.
    ExportTask.install(project, RemoteRefreshJob.fromStatusTree(info, info.node, new StatusUpdater()));
    assertEquals("alice", entry(node(info.node, "sub"), "c.txt").lockStatus.marker);
    assertEquals(LockStatus.OWN, entry("a.txt").lockStatus);
    assertEquals("alice", entry("b.txt").lockStatus.marker);
  }

  @Test
  public void remoteStateIsRefreshedAndCleared() throws Exception {
    File other = checkout("other");
    write(new File(other, "b.txt"), "changed\n");
    // After this commit b.txt in wc is behind HEAD while a.txt is not.
    factory.createCommitClient(null).doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    ExportTask.install(project, RemoteRefreshJob.fromStatusTree(info, info.node, new TreeStatusUpdater()));
    // remoteStatus is compared through its text, so String.valueOf is used to allow for a null
    // value.
    assertEquals("Will be modified", String.valueOf(entry("b.txt").remoteStatus));
    assertEquals(RemoteChangeStatus.LATEST, entry("a.txt").remoteStatus);
    // refreshTree clears what the repository read left, so b.txt's remoteStatus goes back to null.
    TreeStatusUpdater.refreshTree(info);
    assertNull(entry("b.txt").remoteStatus);
  }

}
