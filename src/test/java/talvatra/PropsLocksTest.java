package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Properties and locks against svnserve: each job from the task or dialog that its action hands
 * to, run through OperationTask on the project's task queue as OperationTask.start does.
 */
public class PropsLocksTest {
  private SvnServer server;
  private ClientFactory factory;
  private File wc;
  private FileStatusInfo info;
  private ProjectContext project;
  private Predicate<DialogPane> answer = pane -> false;
  private final List<String> messages = new ArrayList<String>();

  @Before
  public void setUp() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer("alice", "secret");
    File source = new File(server.dir, "import");
    new File(source, "sub").mkdirs();
    write(new File(source, "a.txt"), "a\n");
    write(new File(source, "b.txt"), "b\n");
    write(new File(source, "sub/c.txt"), "c\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", "--username", "alice", "--password", "secret",
        "--non-interactive", source.getPath(), server.url()});
    factory = clients();
    wc = checkout("wc");
    info = new FileStatusInfo(wc, null);
    final StatusSink sink = (StatusSink) Proxy.newProxyInstance(StatusSink.class.getClassLoader(), new Class[] {StatusSink.class},
        (proxy, method, args) -> {
          if (method.getName().equals("accept")) {
            return answer.test((DialogPane) args[0]);
          }
          messages.add(method.getName() + ": " + args[0]);
          return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
        });
    // The task queue runs each task at once on the calling thread.
    final Tagged queue = processor -> {
      try {
        processor.process(new NullProgress(), cancellable -> {});
      } catch (ProfileException e) {
        throw new AssertionError(e);
      }
    };
    project = (ProjectContext) Proxy.newProxyInstance(ProjectContext.class.getClassLoader(), new Class[] {ProjectContext.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getContext": return info;
            case "getWorkingCopy": return new WorkingCopyRoot(wc);
            case "getClientFactory": return factory;
            case "getSettings": case "getDialogs": return sink;
            case "getLogContext": return queue;
            case "getItems": return new ArrayList();
            case "lookup": return ResultSink.create(new TreeNodeList(new TreeNodeModel()), (ItemRenderer2) args[0], null);
            default: throw new UnsupportedOperationException(method.getName());
          }
        });
    scan();
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
  }

  @Test
  public void editPropertiesSetsChangedAddedAndDeletedOnes() throws Exception {
    SVNWCClient client = factory.createWCClient(null);
    File a = new File(wc, "a.txt");
    client.doSetProperty(a, "color", SVNPropertyValue.create("red"), false, SVNDepth.EMPTY, null, null);
    client.doSetProperty(a, "old", SVNPropertyValue.create("x"), false, SVNDepth.EMPTY, null, null);
    factory.createCommitClient(null).doCommit(new File[] {wc}, false, "props", null, null, false, false, SVNDepth.INFINITY);
    client.doSetProperty(a, "color", SVNPropertyValue.create("green"), false, SVNDepth.EMPTY, null, null);
    final List<String> shown = new ArrayList<String>();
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
    start(new PropertyReader(entry("a.txt"), null, SVNRevision.WORKING, new DispatchingHandler(dispatcher, false)));
    start(new PropertyReader(entry("a.txt"), null, SVNRevision.BASE, new DispatchingHandler(dispatcher, true)));

    java.util.Collections.sort(shown);
    assertEquals("[color=green/red, old=x/x]", shown.toString());
    assertEquals("blue", property(a, "color"));
    assertEquals("big", property(a, "size"));
    assertNull(property(a, "old"));
  }

  @Test
  public void eolStyleIsSetOnAllSelectedFiles() throws Exception {
    factory.createWCClient(null).doSetProperty(new File(wc, "a.txt"), "svn:eol-style", SVNPropertyValue.create("native"), false, SVNDepth.EMPTY, null, null);
    final String[] preset = new String[1];
    answer = pane -> {
      preset[0] = ((LineEndingPanel) pane).getValue();
      ((LineEndingPanel) pane).setValue("LF");
      return true;
    };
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
    assertEquals("application/octet-stream", property(new File(wc, "a.txt"), "svn:mime-type"));

    final MimeProperty[] preset = new MimeProperty[1];
    answer = pane -> {
      preset[0] = ((TextOrBinaryPanel) pane).getValue();
      ((TextOrBinaryPanel) pane).setValue(MimeProperty.TEXT);
      return true;
    };
    start(new MimeTypeChangeAction(project.getSettings(), new TextOrBinaryPanel(), selection("a.txt"), project));
    assertEquals(MimeProperty.BINARY, preset[0]);
    assertNull(property(new File(wc, "a.txt"), "svn:mime-type"));
  }

  @Test
  public void keywordsKeepWhatIsNotChanged() throws Exception {
    SVNWCClient client = factory.createWCClient(null);
    client.doSetProperty(new File(wc, "a.txt"), "svn:keywords", SVNPropertyValue.create("Id Date"), false, SVNDepth.EMPTY, null, null);
    final StatusFilter[] preset = new StatusFilter[1];
    answer = pane -> {
      preset[0] = ((ChangeOptionsPanel) pane).getRevisionFormatter();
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
    assertEquals("*", property(new File(wc, "a.txt"), "svn:executable"));

    answer = pane -> {
      preset[0] = Boolean.valueOf(((ExecutablePropertyPanel) pane).getRevisionFormatter());
      ((ExecutablePropertyPanel) pane).setValue(Boolean.FALSE);
      return true;
    };
    start(new ExecutablePropertyChanger(project.getSettings(), new ExecutablePropertyPanel(), selection("a.txt"), project));
    assertEquals(Boolean.TRUE, preset[0]);
    assertNull(property(new File(wc, "a.txt"), "svn:executable"));
  }

  @Test
  public void externalsAreReadAndWrittenBack() throws Exception {
    factory.createWCClient(null).doSetProperty(wc, "svn:externals",
        SVNPropertyValue.create("lib -r1 " + server.url() + "/sub\ndocs " + server.url() + "/sub\n"), false, SVNDepth.EMPTY, null, null);
    final List properties = new ArrayList();
    start(PropertyReader.forWorking(info.node, "svn:externals", (item, list) -> properties.addAll(list)));
    List mappings = ValueCallback.parse(((SvnProperty) properties.get(0)).value);
    assertEquals(Long.valueOf(1), ((PathRevisionHolder) mappings.get(0)).revision);
    assertEquals("/docs", ((PathRevisionHolder) mappings.get(1)).path.path);
    mappings.remove(0);
    start(new ExclusionFilter(java.util.Collections.singleton(info.node), "svn:externals", ValueCallback.format(mappings), false));
    assertEquals("docs " + server.url() + "/sub", property(wc, "svn:externals"));
  }

  @Test
  public void ignorePatternsOfDirectoryAreEdited() throws Exception {
    final List properties = new ArrayList();
    // An unset svn:ignore still comes as one property, as the patterns dialog expects.
    start(PropertyReader.forWorking(info.node, "svn:ignore", (item, list) -> properties.addAll(list)));
    assertEquals(1, properties.size());
    assertNull(((SvnProperty) properties.get(0)).value);
    IgnorePatternsPanel panel = new IgnorePatternsPanel();
    panel.setPatterns(new TextLines("*.tmp\r\n\n*.bak\n*.tmp"));
    start(new ExclusionFilter(java.util.Collections.singleton(info.node), "svn:ignore", panel.getRevisionFormatter().toText(), true));
    assertEquals("*.tmp\n*.bak", property(wc, "svn:ignore"));
    assertEquals("*.tmp\n*.bak", property(new File(wc, "sub"), "svn:ignore"));
  }

  @Test
  public void oneClickIgnoreAddsToTheDirectorysList() throws Exception {
    write(new File(wc, "x.log"), "x\n");
    new File(wc, "build").mkdir();
    scan();
    StatusTreeNode build = node(info.node, "build");
    start(new IgnoreEntryCommand(Arrays.asList(new Object[] {entry("x.log")}), null));
    start(new IgnoreEntryCommand(Arrays.asList(new Object[] {entry("x.log")}), "*.log"));
    start(new CommandRunner(build));
    assertEquals("x.log\n*.log\nbuild", property(wc, "svn:ignore"));
    assertEquals(StatusKind.IGNORED, entry("x.log").kind);
  }

  @Test
  public void lockAndUnlock() throws Exception {
    start(new LockTask(Arrays.asList(new Object[] {entry("a.txt")}), "mine", false, project));
    SVNStatus status = factory.createStatusClient(null).doStatus(new File(wc, "a.txt"), true);
    assertEquals("mine", status.getRemoteLock().getComment());
    assertEquals(status.getRemoteLock().getID(), status.getLocalLock().getID());

    start(new UnlockAction(Arrays.asList(new Object[] {entry("a.txt")}), false));
    status = factory.createStatusClient(null).doStatus(new File(wc, "a.txt"), true);
    assertNull(status.getRemoteLock());
    assertNull(status.getLocalLock());
    assertTrue(messages.toString(), messages.isEmpty());
  }

  @Test
  public void lockHeldElsewhereFailsScansAndIsStolenOrBroken() throws Exception {
    File other = checkout("other");
    factory.createWCClient(null).doLock(new File[] {new File(other, "a.txt")}, false, "theirs");
    start(new LockTask(Arrays.asList(new Object[] {entry("a.txt")}), "mine", false, project));
    // The failure rescans the locks from the repository, then asks to scan.
    assertEquals("alice", entry("a.txt").lockStatus.marker);
    assertTrue(messages.toString(), messages.toString().contains("Locking of\n\n/a.txt\n"));

    start(new LockTask(Arrays.asList(new Object[] {entry("a.txt")}), "mine", true, project));
    assertEquals("mine", factory.createStatusClient(null).doStatus(new File(wc, "a.txt"), true).getRemoteLock().getComment());
    // Breaking our lock from the other working copy leaves ours broken.
    factory.createWCClient(null).doUnlock(new File[] {new File(other, "a.txt")}, true);
    RemoteRefreshJob.fromStatusTree(info, info.node, new StatusUpdater()).run3(new WorkingCopyRoot(wc), factory, new NullProgress(), null);
    assertEquals(LockStatus.BROKEN, entry("a.txt").lockStatus);
  }

  @Test
  public void scanRepositoryShowsLocksHeldElsewhere() throws Exception {
    File other = checkout("other");
    factory.createWCClient(null).doLock(new File[] {new File(other, "sub/c.txt")}, false, "theirs");
    factory.createWCClient(null).doLock(new File[] {new File(wc, "a.txt")}, false, "mine");
    ExportTask.install(project, RemoteRefreshJob.fromStatusTree(info, info.node, new StatusUpdater()));
    assertEquals("alice", entry(node(info.node, "sub"), "c.txt").lockStatus.marker);
    assertEquals(LockStatus.OWN, entry("a.txt").lockStatus);
    assertEquals(LockStatus.NONE, entry("b.txt").lockStatus);
  }

  @Test
  public void lockInfoShowsTheRepositoryLock() throws Exception {
    File other = checkout("other");
    factory.createWCClient(null).doSetProperty(new File(wc, "a.txt"), "svn:needs-lock", SVNPropertyValue.create("*"), false, SVNDepth.EMPTY, null, null);
    factory.createWCClient(null).doLock(new File[] {new File(other, "a.txt")}, false, "theirs");
    final List<DialogPane> shown = new ArrayList<DialogPane>();
    answer = pane -> shown.add(pane);
    start(new StatusScanTask(entry("a.txt"), new LockInfoAction(project.getSettings())));
    EntryDetailsPanel panel = (EntryDetailsPanel) shown.get(0);
    String texts = labels(panel.getComponent());
    assertTrue(texts, texts.contains("Locked somewhere else by 'alice'"));
    assertTrue(texts, texts.contains("theirs"));
    assertTrue(texts, texts.contains("Yes"));
  }

  @Test
  public void remoteStateIsRefreshedAndCleared() throws Exception {
    File other = checkout("other");
    write(new File(other, "b.txt"), "changed\n");
    factory.createCommitClient(null).doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    ExportTask.install(project, RemoteRefreshJob.fromStatusTree(info, info.node, new TreeStatusUpdater()));
    assertEquals("Will be modified", String.valueOf(entry("b.txt").remoteStatus));
    assertEquals(RemoteChangeStatus.LATEST, entry("a.txt").remoteStatus);
    TreeStatusUpdater.refreshTree(info);
    assertNull(entry("b.txt").remoteStatus);
  }

  private void start(BackgroundTask task) throws Exception {
    OperationTask.start(project, task, ChangeNotifier.createDefault("Test"));
    // Dialogs go through invokeLater, and what they start may post again.
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> {});
    }
  }

  private void scan() throws Exception {
    StatusScanner scanner = new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true));
    PendingChangeSet changes = new PendingChangeSet();
    changes.markAdded(RepoPath.ROOT);
    scanner.scan(changes, new NullProgress(), null, false);
  }

  private ClientFactory clients() {
    return new ClientFactory(SvnOptionsAdapter.create(), BasicAuthenticationManager.newInstance("alice", "secret".toCharArray()), null, null);
  }

  private File checkout(String name) throws Exception {
    File dir = new File(server.dir, name);
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), dir, SVNRevision.HEAD,
        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    return dir;
  }

  private String property(File file, String name) throws Exception {
    SVNPropertyData data = factory.createWCClient(null).doGetProperty(file, name, SVNRevision.UNDEFINED, SVNRevision.WORKING);
    return data != null ? SVNPropertyValue.getPropertyAsString(data.getValue()).trim() : null;
  }

  private SelectionState2 selection(String... names) {
    List items = new ArrayList();
    for (String name : names) {
      items.add(entry(name));
    }
    return new SelectionState2(items);
  }

  private ChangeEntry2 entry(String name) {
    return entry(info.node, name);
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

  private static StatusTreeNode node(StatusTreeNode parent, String name) {
    for (Iterator it = parent.getItems().iterator(); it.hasNext();) {
      StatusTreeNode node = (StatusTreeNode) it.next();
      if (node.getName().equals(name)) {
        return node;
      }
    }
    throw new AssertionError("no directory " + name);
  }

  private static String labels(java.awt.Component component) {
    StringBuilder texts = new StringBuilder();
    if (component instanceof javax.swing.JLabel) {
      texts.append(((javax.swing.JLabel) component).getText()).append('|');
    } else if (component instanceof javax.swing.text.JTextComponent) {
      texts.append(((javax.swing.text.JTextComponent) component).getText()).append('|');
    }
    if (component instanceof java.awt.Container) {
      for (java.awt.Component child : ((java.awt.Container) component).getComponents()) {
        texts.append(labels(child));
      }
    }
    return texts.toString();
  }

  private static void write(File file, String text) throws IOException {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }
}
