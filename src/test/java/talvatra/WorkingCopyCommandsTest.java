/*
 * Integration tests of the working-copy commands against a live svnserve repository. setUp imports
 * four files into a fresh repository, checks out a working copy and builds a proxy ProjectContext.
 * The tests change files, call scan() to rebuild the status tree held in info, and run a command.
 * They then check the result with the svn tool, the SVNKit status client or the rescanned tree.
 * Errors that operations report to the settings sink collect in errors. Dialogs shown through the
 * sink are confirmed with every table row selected.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The working-copy commands against a repository that svnserve serves: each operation runs through
 * OperationTask on the project's task queue, as the actions start it, and the status tree is
 * rescanned afterwards.
 */
public class WorkingCopyCommandsTest {
  private SvnServer server;
  private ClientFactory factory;
  private File wc;
  /**
   * Status tree from the last scan(); the ProjectContext proxy hands it out for getContext at call
   * time, so commands see the latest scan.
   */
  private FileStatusInfo info;
  private ProjectContext project;
  /**
   * Filled by the sink's removeEntry calls; tests assert it is empty to show that no operation
   * reported a problem.
   */
  private final List errors = new ArrayList();

  @Before
  public void setUp() throws Exception {
    // Set before the protocol registration and before any client is built, so every client in the
    // test sees it.
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // The free edition: the program's home holds no licence.
    System.setProperty("talvatra.home", Files.createTempDirectory("home").toString());
    // Reads the licence from the empty home set just above, so License.getCurrent() has no licence
    // dates in the licensed-option tests.
    License.load();
    server = new SvnServer(null, null);
    File source = Files.createTempDirectory("import").toFile();
    // a.txt has eight lines; the conflict test edits only the last one, on both sides.
    write(new File(source, "a.txt"), "a\nb\nc\nd\ne\nf\ng\nh\n");
    write(new File(source, "b.txt"), "b\n");
    new File(source, "dir/sub").mkdirs();
    write(new File(source, "dir/c.txt"), "c\n");
    write(new File(source, "dir/sub/d.txt"), "d\n");
    // The import makes revision 1 of the repository, so the first commit a test makes is revision
    // 2.
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", source.getPath(), server.url()});
    // The default authentication manager is enough because the server allows anonymous write.
    factory = new ClientFactory(SvnOptionsAdapter.create(), SVNWCUtil.createDefaultAuthenticationManager(), null, null);
    wc = checkout("wc", SVNDepth.INFINITY);
    project = project();
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
  }

  @Test
  public void updateBringsInOtherCommits() throws Exception {
    // Commits a.txt from a second checkout, leaving the main working copy one revision behind.
    commitFromOtherCheckout("a.txt", "theirs\n");
    // The assertions below read info again without calling scan(), so they check the tree as the
    // update left it.
    UpdateHelper.start(project, Collections.singletonList(new TargetRecord(scan().node, true)), new UpdateOptionsPanel(project));
    assertEquals("theirs\n", read(new File(wc, "a.txt")));
    assertEquals(StatusKind.UNCHANGED, entry(info.node, "a.txt").kind);
    assertTrue(errors.isEmpty());
  }

  @Test
  public void updateTakesOverWhatAStoppedUpdateLeft() throws Exception {
    File added = new File(server.dir, "n.txt");
    write(added, "new\n");
    // Adds n.txt on the server, so the next update has a file to bring in.
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "theirs", added.getPath(), server.url() + "/n.txt"});
    // Stopped at its first event, the update leaves the root incomplete; the file is then there
    // unversioned, as a stopped update leaves it.
    try {
      factory.createUpdateClient(new ISVNEventHandler() {
        public void handleEvent(SVNEvent event, double progress) throws SVNException {
          // Cancels at the first event, which breaks off the update.
          throw new SVNCancelException();
        }

        public void checkCancelled() {
        }
      }).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    } catch (SVNCancelException expected) {
    }
    // Cleanup removes the locks left by the broken-off update; the root stays incomplete, as the
    // assertion below shows.
    factory.createWCClient(null).doCleanup(wc);
    // A local n.txt with the same content now stands where the update would put the file.
    write(new File(wc, "n.txt"), "new\n");
    assertEquals(FileStatus.incomplete, scan().node.status);
    // The update is expected to finish over the incomplete root and the unversioned n.txt without
    // any reported error.
    UpdateHelper.start(project, Collections.singletonList(new TargetRecord(info.node, true)), new UpdateOptionsPanel(project));
    assertTrue(errors.toString(), errors.isEmpty());
    assertEquals(SVNStatusType.STATUS_NORMAL, status("n.txt"));
  }

  @Test
  public void updateMoreFetchesDirectoriesNotCheckedOut() throws Exception {
    // Depth FILES checks out only the top-level files, so dir is absent.
    wc = checkout("sparse", SVNDepth.FILES);
    assertFalse(new File(wc, "dir").exists());
    scan();
    // getLogContext runs the collector at once, so the fetch is done when visit returns.
    project.getLogContext().visit(new UpdateDirectoryCollector(project, info.node, new UpdatePanel(project)));
    assertEquals("d\n", read(new File(wc, "dir/sub/d.txt")));
  }

  @Test
  public void commitWizardCommitsModifiedFilesWithMessage() throws Exception {
    write(new File(wc, "a.txt"), "mine\n");
    write(new File(wc, "new.txt"), "new\n");
    ContextOwner owner = new ContextOwner();
    owner.workingCopy = WorkingCopySettings.forRoot(wc);
    final ContextProvider settings = new ContextProvider(owner);
    // The wizard commits with this message; the last assertion shows that a successful commit
    // clears it.
    settings.getRootNode().setCustomMessage("wizard commit");
    scan();
    // getExcludedPaths reads info when called, so it returns the root node of the scan made just
    // above.
    final ExcludeListBase wizard = new ExcludeListBase(new SettingsPanel6(settings, true), project, project, project.getLogContext(), settings) {
      public Set getExcludedPaths() {
        return Collections.singleton(info.node);
      }
    };
    wizard.setContext(project);
    boolean[] accepted = new boolean[1];
    Thread shower = DialogTest.show(wizard, accepted);
    DialogTest.waitForDialog(CommitLabels.commitTitle());
    // Next and then Finish walk the wizard's pages and close it with OK.
    DialogTest.press(wizard.nextAction, true);
    DialogTest.press(wizard.finishAction, true);
    shower.join();
    assertTrue(accepted[0]);
    // One change is collected, although a modified file and an unversioned file both exist.
    assertEquals(1, wizard.getChanges().size());
    // Passes the wizard's changes, message and keep-locks choice to the commit.
    OperationTask.start(project, new CommitOperation(wizard.getChanges(), wizard.getMessage(), wizard.isKeepLocks(),
        settings.getRootNode()), new CommitActions(project));
    assertEquals("mine\n", SvnServer.run(new String[] {"svn", "cat", server.url() + "/a.txt"}));
    assertTrue(SvnServer.run(new String[] {"svn", "log", "-r", "HEAD", server.url()}).contains("wizard commit"));
    assertEquals(null, settings.getRootNode().getCustomMessage());
  }

  /**
   * Adding unversioned and removing missing files are licensed commit options: the free edition
   * has no licence, and the collection and commit are tested behind that check.
   */
  @Test
  public void commitSendsChangesAddsUnversionedAndRemovesMissing() throws Exception {
    // Confirms that the free edition set up in setUp is in effect.
    assertFalse(License.getCurrent().hasLicenseDates());
    write(new File(wc, "a.txt"), "mine\n");
    write(new File(wc, "new.txt"), "new\n");
    // b.txt is now missing: it is in the repository but gone from disk.
    assertTrue(new File(wc, "b.txt").delete());
    // With the two true flags the set holds 3 changes: the modified a.txt, the unversioned new.txt
    // and the missing b.txt.
    Set changes = ExcludeListBase.collectChanges(Collections.singleton(scan().node), true, true, false, false,
        new WorkingCopyRoot(wc), factory, new NullProgress());
    assertEquals(3, changes.size());
    CommitActions actions = new CommitActions(project);
    // commitCommand is passed as the handler, so the new revision can be read from it afterwards.
    OperationTask.startWithHandler(project, new CommitOperation(changes, "my commit", false, new CommitSettings()), actions,
        actions.commitCommand);
    assertTrue(errors.isEmpty());
    assertEquals("mine\n", SvnServer.run(new String[] {"svn", "cat", server.url() + "/a.txt"}));
    // b.txt is gone and new.txt is added; svn ls lists names sorted, with a trailing slash on
    // directories.
    assertEquals("a.txt\ndir/\nnew.txt\n", SvnServer.run(new String[] {"svn", "ls", server.url()}));
    // The import made revision 1, so this commit is revision 2.
    assertEquals(2, actions.commitCommand.getRevision());
    // After the commit's rescan, new.txt reads as unchanged in info.
    assertEquals(StatusKind.UNCHANGED, entry(info.node, "new.txt").kind);
  }

  @Test
  public void addPutsFolderUnderVersionControlRecursively() throws Exception {
    // write creates the missing added/ directory first.
    write(new File(wc, "added/x.txt"), "x\n");
    // The true flag takes in the folder's contents as well, which the status check on added/x.txt
    // confirms.
    OperationTask.start(project, new AddFileAction(node(scan().node, "added"), true), ChangeNotifier.createDefault("Add"));
    assertEquals(SVNStatusType.STATUS_ADDED, status("added/x.txt"));
    // The rescan afterwards keeps the directories of the tree and shows the new one as added.
    assertEquals(FileStatus.added, node(info.node, "added").status);
    assertEquals(FileStatus.unchanged, node(info.node, "dir").status);
  }

  @Test
  public void removeActionUnversionsAndDeletesFile() throws Exception {
    ActionContext context = selecting(entry(scan().node, "a.txt"));
    RemoveEmptyDirectoriesAction remove = new RemoveEmptyDirectoriesAction(project.getSettings());
    // The action must accept a one-file selection before it is dispatched; SelectionState.EMPTY is
    // the context that the test's ActionContext reports.
    assertTrue(remove.matchItem(context.getSelection(), SelectionState.EMPTY));
    remove.dispatchItem(context, context.getSelection());
    assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt"));
    assertFalse(new File(wc, "a.txt").exists());
  }

  @Test
  public void revertActionRevertsFileAfterConfirmation() throws Exception {
    write(new File(wc, "b.txt"), "changed\n");
    ActionContext context = selecting(entry(scan().node, "b.txt"));
    DiffCommand revert = new DiffCommand(project.getSettings());
    assertTrue(revert.matchItem(context.getSelection(), SelectionState.EMPTY));
    // Any confirmation goes through the sink's accept, which confirms with every table row
    // selected.
    revert.dispatchItem(context, context.getSelection());
    assertEquals("b\n", read(new File(wc, "b.txt")));
    assertEquals(StatusKind.UNCHANGED, entry(info.node, "b.txt").kind);
  }

  @Test
  public void revertOfFolderIsRecursive() throws Exception {
    write(new File(wc, "dir/c.txt"), "changed\n");
    write(new File(wc, "dir/sub/d.txt"), "changed\n");
    // Reverting dir restores both the file in it and the file in dir/sub.
    OperationTask.start(project, new RevertAction(node(scan().node, "dir"), true), RevertTask.revertLabel());
    assertEquals("c\n", read(new File(wc, "dir/c.txt")));
    assertEquals("d\n", read(new File(wc, "dir/sub/d.txt")));
  }

  @Test
  public void markResolvedEndsConflict() throws Exception {
    // The other checkout changes the eighth line to "theirs".
    commitFromOtherCheckout("a.txt", "a\nb\nc\nd\ne\nf\ng\ntheirs\n");
    write(new File(wc, "a.txt"), "a\nb\nc\nd\ne\nf\ng\nmine\n");
    // A plain update; because both sides changed line eight, a.txt is left in conflict.
    factory.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    assertEquals(StatusKind.CONFLICT, entry(scan().node, "a.txt").kind);
    // The user's merge is kept, not replaced by the .mine copy.
    write(new File(wc, "a.txt"), "a\nb\nc\nd\ne\nf\ng\nmerged\n");
    OperationTask.start(project, new ResolveConflictTask(Collections.singletonList(entry(info.node, "a.txt"))),
        ChangeNotifier.createDefault("Mark Resolved"));
    // Once resolved, the file shows as modified, and the merged content stays in place.
    assertEquals(StatusKind.MODIFIED, entry(info.node, "a.txt").kind);
    assertEquals("a\nb\nc\nd\ne\nf\ng\nmerged\n", read(new File(wc, "a.txt")));
  }

  @Test
  public void renameMovesFileWithHistory() throws Exception {
    RenameAction dialog = new RenameAction();
    dialog.setEntry(entry(scan().node, "a.txt"));
    dialog.setName("renamed.txt");
    // execute checks the new name and builds the task that getTask returns; the task runs only
    // when it is started on the queue.
    dialog.execute();
    OperationTask.start(project, dialog.getTask(), ChangeNotifier.createDefault("Rename"));
    assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt"));
    assertEquals(SVNStatusType.STATUS_ADDED, status("renamed.txt"));
    // isCopied shows that the rename kept history: renamed.txt is added as a copy.
    assertTrue(factory.createStatusClient(null).doStatus(new File(wc, "renamed.txt"), false).isCopied());
  }

  @Test
  public void renameToSameNameIsRefused() throws Exception {
    RenameAction dialog = new RenameAction();
    dialog.setEntry(entry(scan().node, "a.txt"));
    dialog.setName("a.txt");
    try {
      dialog.execute();
      // Reached only if execute accepts the unchanged name.
      throw new AssertionError("accepted");
    } catch (ValidationException e) {
      assertEquals("Please enter a different file name.", e.getMessage());
    }
  }

  @Test
  public void moveAndCopyFileIntoDirectory() throws Exception {
    ChangeEntry2 a = entry(scan().node, "a.txt");
    RepoPath dir = node(info.node, "dir").path2;
    // The copy leaves b.txt in place and adds dir/b.txt; the move below schedules a.txt for
    // deletion and adds dir/a.txt.
    OperationTask.start(project, new DiffFactory(project).createOperation(entry(info.node, "b.txt"), NodeLocator.locate(dir, "b.txt"), false),
        ChangeNotifier.createDefault("Copy"));
    OperationTask.start(project, new CopyActionFactory(project).createOperation(a, NodeLocator.locate(dir, "a.txt"), false),
        ChangeNotifier.createDefault("Move"));
    assertEquals(SVNStatusType.STATUS_NORMAL, status("b.txt"));
    assertEquals(SVNStatusType.STATUS_ADDED, status("dir/b.txt"));
    assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt"));
    assertEquals(SVNStatusType.STATUS_ADDED, status("dir/a.txt"));
    // The copy dialog's target directory and file name take the width beside their labels.
    JComponent content = new DiffFactory(project).buildContent();
    // Lays the content out at its preferred size so that the field widths are real.
    FormLayoutTest.layOut(content, content.getPreferredSize());
    List fields = new ArrayList();
    ChangeReportTest.collect(content, fields, JTextField.class);
    assertEquals(2, fields.size());
    for (Object field : fields) {
      // Each field must be wider than half the content.
      assertTrue(((JTextField) field).getWidth() > content.getWidth() / 2);
    }
  }

  /** The copy dialog's task puts an unversioned target directory under version control first. */
  @Test
  public void copyIntoUnversionedDirectoryAddsTheDirectory() throws Exception {
    // A plain mkdir, so new is unversioned.
    new File(wc, "new").mkdir();
    ChangeEntry2 b = entry(scan().node, "b.txt");
    OperationTask.start(project, new MoveOperation(Collections.singletonList(b), node(info.node, "new").path2, true, false),
        ChangeNotifier.createDefault("Copy"));
    assertTrue(errors.toString(), errors.isEmpty());
    assertEquals(SVNStatusType.STATUS_ADDED, status("new/b.txt"));
  }

  @Test
  public void openRunsConfiguredProgram() throws Exception {
    File opened = new File(server.dir, "opened.txt");
    EditorConfig editors = EditorConfig.createNew();
    FileTypeFilter program = new FileTypeFilter();
    program.setFilePattern("*.txt");
    // With cp and "${filePath} target", opening b.txt copies it to opened.txt, which the test then
    // reads.
    program.getFileStarter().command = "cp";
    program.getFileStarter().parameters = "${filePath} " + opened.getPath();
    editors.editorList.entries.add(program);
    // The host proxy answers getDocument with the project and every other call with the settings
    // sink.
    HostFrame host = (HostFrame) Proxy.newProxyInstance(HostFrame.class.getClassLoader(), new Class[] {HostFrame.class},
        (proxy, method, args) -> method.getName().equals("getDocument") ? project : project.getSettings());
    FileActionHandler2.perform(entry(scan().node, "b.txt"), host, editors, new EncodingSetting());
    // The program runs apart from the test; this waits up to 100 x 50 ms = 5 s for the copy to
    // appear.
    for (int i = 0; i < 100 && !opened.exists(); i++) {
      Thread.sleep(50);
    }
    assertEquals("b\n", read(opened));
  }

  /**
   * Smart Move is licensed: the free edition has no licence, and the move detection and its
   * operation are tested behind that check.
   */
  @Test
  public void smartMoveRecordsMovedFile() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    Files.move(new File(wc, "a.txt").toPath(), new File(wc, "dir/moved.txt").toPath());
    // Moved outside svn and edited on its last line: a.txt is missing, and dir/moved.txt is
    // unversioned with seven of its eight lines unchanged.
    write(new File(wc, "dir/moved.txt"), "a\nb\nc\nd\ne\nf\ng\nchanged\n");
    Set changes = ExcludeListBase.collectChanges(Collections.singleton(scan().node), true, true, false, false,
        new WorkingCopyRoot(wc), factory, new NullProgress());
    Set moves = ExcludeListBase.findMoves(changes, new WorkingCopyRoot(wc), factory, new EncodingSetting().createReader(),
        new NullProgress(), c -> { });
    // A single move links the missing a.txt to dir/moved.txt.
    assertEquals(1, moves.size());
    OperationTask.start(project, new CopyMoveExecutor(moves), ChangeNotifier.createDefault("Smart Move"));
    assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt"));
    // The moved file is added as a copy, so its history is kept.
    assertTrue(factory.createStatusClient(null).doStatus(new File(wc, "dir/moved.txt"), false).isCopied());
  }

  /**
   * Remove Empty Directories is licensed too; its operation runs behind the check.
   */
  @Test
  public void removeEmptyDirectoriesSchedulesOnlyEmptyOnes() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    // Schedules dir/sub/d.txt for deletion, leaving dir/sub with no versioned files while dir
    // still holds c.txt.
    factory.createWCClient(null).doDelete(new File(wc, "dir/sub/d.txt"), false, false);
    scan();
    OperationTask.start(project, new RemoveEmptyDirsAction.RemoveEmptyDirectories(RepoPath.ROOT), ChangeNotifier.createDefault("Remove"));
    assertEquals(SVNStatusType.STATUS_DELETED, status("dir/sub"));
    // dir is not empty and stays normal.
    assertEquals(SVNStatusType.STATUS_NORMAL, status("dir"));
  }

  /**
   * The edit helpers are licensed; behind the check, the two copy actions put the selected file's
   * path and name on the clipboard.
   */
  @Test
  public void editHelpersCopyPathAndName() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    ActionContext context = selecting(entry(scan().node, "a.txt"));
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    new CopyPathsAction().dispatchItem(context, context.getSelection());
    // The first action puts the absolute path on the clipboard, and the second puts only the file
    // name.
    assertEquals(new File(wc, "a.txt").getAbsolutePath(), clipboard.getData(DataFlavor.stringFlavor));
    new CopyToClipboardAction().dispatchItem(context, context.getSelection());
    assertEquals("a.txt", clipboard.getData(DataFlavor.stringFlavor));
  }

  /** The open project, as the project window gives it to the actions; its task queue runs each task at once. */
  private ProjectContext project() {
    // The sink's methods other than removeEntry and accept return true, 0 or null according to
    // their return type.
    final StatusSink sink = (StatusSink) Proxy.newProxyInstance(StatusSink.class.getClassLoader(), new Class[] {StatusSink.class},
        (proxy, method, args) -> {
          if (method.getName().equals("removeEntry")) {
            errors.add(args[0]);
          }
          if (method.getName().equals("accept")) {
            // The user confirms, having selected every row a table offers.
            DialogPane pane = (DialogPane) args[0];
            pane.resetResult();
            JTable table = findTable(pane.getComponent());
            if (table != null) {
              table.selectAll();
            }
            return Boolean.TRUE;
          }
          return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
        });
    return (ProjectContext) Proxy.newProxyInstance(ProjectContext.class.getClassLoader(), new Class[] {ProjectContext.class},
        (proxy, method, args) -> {
          // Maps each method name to the test's state; methods not listed return null.
          switch (method.getName()) {
            case "getContext": return info;
            case "getWorkingCopy": return new WorkingCopyRoot(wc);
            // Both names return the same ClientFactory.
            case "getClientFactory": case "getSource": return factory;
            case "getSettings": return sink;
            case "getItems": return new ArrayList();
            case "lookup": return ResultSink.create(new TreeNodeList(new TreeNodeModel()), (ItemRenderer2) args[0], null);
            // Runs the processor directly on the calling thread with a null progress, so the work
            // is done before the call returns.
            case "getLogContext": return (Tagged) processor -> {
              try {
                processor.process(new NullProgress(), c -> { });
              } catch (ProfileException e) {
                throw new AssertionError(e);
              }
            };
            default: return null;
          }
        });
  }

  /** The action context of the project window with one file selected in its table. */
  private ActionContext selecting(final ChangeEntry2 file) {
    // Only the selection, its context and setText are overridden; the panel is built over an empty
    // list.
    return new ActionContext(new TreeTablePanel(new ArrayList(), new StatusNodeRenderer(project), new TreeWalker(new LabelStore())),
        project) {
      public SelectionState2 getSelection() {
        return new SelectionState2(Collections.singletonList(file));
      }

      public SelectionState getSelectionContext() {
        return SelectionState.EMPTY;
      }

      public void setText(String text) {
      }
    };
  }

  private FileStatusInfo scan() throws Exception {
    // Replaces info with a fresh tree, then scans the working copy into it.
    info = new FileStatusInfo(wc, null);
    PendingChangeSet changes = new PendingChangeSet();
    // The pending change set holds only the root, from which this scan starts.
    changes.markAdded(RepoPath.ROOT);
    new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true)).scan(changes, new NullProgress(), null, false);
    return info;
  }

  private SVNStatusType status(String path) throws Exception {
    // Reads the contents status of the path through SVNKit, independent of the tree built by
    // scan().
    return factory.createStatusClient(null).doStatus(new File(wc, path), false).getContentsStatus();
  }

  private void commitFromOtherCheckout(String path, String text) throws Exception {
    // The second checkout goes under the server's temporary directory, next to the repository.
    File other = checkout("other", SVNDepth.INFINITY);
    write(new File(other, path), text);
    factory.createCommitClient(null).doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
  }

  private File checkout(String name, SVNDepth depth) throws Exception {
    File dir = new File(server.dir, name);
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), dir, SVNRevision.HEAD, SVNRevision.HEAD, depth, false);
    return dir;
  }

  /**
   * Depth-first search that returns the first JTable found, or null when there is none.
   */
  private static JTable findTable(Component component) {
    if (component instanceof JTable) {
      return (JTable) component;
    }
    if (component instanceof Container) {
      Component[] children = ((Container) component).getComponents();
      for (int i = 0; i < children.length; i++) {
        JTable table = findTable(children[i]);
        if (table != null) {
          return table;
        }
      }
    }
    return null;
  }

  /**
   * Searches only direct children: node() looks among getItems for directories, entry() among
   * getChildren for files.
   */
  private static StatusTreeNode node(StatusTreeNode parent, String name) {
    for (Iterator it = parent.getItems().iterator(); it.hasNext();) {
      StatusTreeNode node = (StatusTreeNode) it.next();
      if (node.getName().equals(name)) {
        return node;
      }
    }
    throw new AssertionError("no directory " + name);
  }

  private static ChangeEntry2 entry(StatusTreeNode node, String name) {
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  private static String read(File file) throws IOException {
    assertNotNull(file);
    return new String(Files.readAllBytes(file.toPath()));
  }

  private static void write(File file, String text) throws IOException {
    // Creates missing parent directories, as for added/x.txt.
    file.getParentFile().mkdirs();
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }
}
