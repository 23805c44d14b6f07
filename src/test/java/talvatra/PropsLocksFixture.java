/*
 * Fixture for the property and lock tests, rebuilt for each test. setUp starts svnserve for user
 * alice, imports a.txt, b.txt and sub/c.txt at the repository root, checks them out to wc and
 * scans wc so that info.node holds entries. It then builds a ProjectContext proxy whose dialog
 * sink answers through the answer predicate and records every other call in messages. Tests set
 * answer, call start with a task, and read the result through property, entry and node.
 */
package talvatra;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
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

/**
 * Test fixture: a working copy checked out from svnserve, its scanned status and a project whose
 * task queue runs each task at once, as OperationTask.start hands it on.
 */
public abstract class PropsLocksFixture {
  protected SvnServer server;
  protected ClientFactory factory;
  protected File wc;
  protected FileStatusInfo info;
  protected ProjectContext project;
  /**
   * By default every dialog is declined, so a test that expects a change must set its own answer
   * first.
   */
  protected Predicate<DialogPane> answer = pane -> false;
  /**
   * Each call to the sink other than accept, as "method: first argument"; an empty list means no
   * message was shown.
   */
  protected final List<String> messages = new ArrayList<String>();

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
    // The tree goes to the repository root, so files show up as /a.txt, /b.txt and /sub/c.txt.
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", "--username", "alice", "--password", "secret",
        "--non-interactive", source.getPath(), server.url()});
    factory = clients();
    wc = checkout("wc");
    info = new FileStatusInfo(wc, null);
    final StatusSink sink = (StatusSink) Proxy.newProxyInstance(StatusSink.class.getClassLoader(), new Class[] {StatusSink.class},
        (proxy, method, args) -> {
          // accept is how a dialog asks the user; the test's answer decides, and true means OK.
          if (method.getName().equals("accept")) {
            return answer.test((DialogPane) args[0]);
          }
          messages.add(method.getName() + ": " + args[0]);
          // A dynamic proxy may not return null for a primitive return type, so boolean and int
          // methods get false and 0 here.
          return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
        });
    // The task queue runs each task at once on the calling thread.
    final Tagged queue = processor -> {
      try {
        // A ProfileException from the task becomes an AssertionError, so a failing task fails the
        // test instead of passing quietly.
        processor.process(new NullProgress(), cancellable -> {});
      } catch (ProfileException e) {
        throw new AssertionError(e);
      }
    };
    project = (ProjectContext) Proxy.newProxyInstance(ProjectContext.class.getClassLoader(), new Class[] {ProjectContext.class},
        (proxy, method, args) -> {
          // Any method not listed throws UnsupportedOperationException, so a test fails on a
          // project call the fixture does not cover.
          switch (method.getName()) {
            case "getContext": return info;
            case "getWorkingCopy": return new WorkingCopyRoot(wc);
            case "getClientFactory": return factory;
            // Settings and dialogs are the same sink, so both answer through answer and log to
            // messages.
            case "getSettings": case "getDialogs": return sink;
            case "getLogContext": return queue;
            // A new empty list on each call; nothing added to it is kept.
            case "getItems": return new ArrayList();
            case "lookup":
              // The output tree of the project window, where the operation reports.
              TreeNodeModel model = new TreeNodeModel();
              TreeNodeList output = new TreeNodeList(model);
              model.setRoot(output);
              new SelectionContext2(model);
              // Each lookup builds a new model, so results from an earlier operation do not carry
              // into the next.
              return ResultSink.create(output, (ItemRenderer2) args[0], null);
            default: throw new UnsupportedOperationException(method.getName());
          }
        });
    // The first scan fills info.node, which entry and node search.
    scan();
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
  }

  protected void start(BackgroundTask task) throws Exception {
    OperationTask.start(project, task, ChangeNotifier.createDefault("Test"));
    // Dialogs go through invokeLater, and what they start may post again.
    for (int i = 0; i < 3; i++) {
      // invokeAndWait with an empty task returns only once the events queued before it have run;
      // three rounds let chains of up to three nested postings finish.
      SwingUtilities.invokeAndWait(() -> {});
    }
  }

  /**
   * Tests call this again after changing files on disk, so new files get entries in info.node.
   */
  protected void scan() throws Exception {
    StatusScanner scanner = new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true));
    PendingChangeSet changes = new PendingChangeSet();
    changes.markAdded(RepoPath.ROOT);
    scanner.scan(changes, new NullProgress(), null, false);
  }

  protected ClientFactory clients() {
    // The same user and password the server was started with.
    return new ClientFactory(SvnOptionsAdapter.create(), BasicAuthenticationManager.newInstance("alice", "secret".toCharArray()), null, null);
  }

  protected File checkout(String name) throws Exception {
    File dir = new File(server.dir, name);
    // A full-depth checkout at HEAD under server.dir; tests also use it to make a second working
    // copy named other.
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), dir, SVNRevision.HEAD,
        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    return dir;
  }

  protected String property(File file, String name) throws Exception {
    // Reads the WORKING revision, so property changes not yet committed are seen; the value is
    // trimmed and null comes back when the property is unset.
    SVNPropertyData data = factory.createWCClient(null).doGetProperty(file, name, SVNRevision.UNDEFINED, SVNRevision.WORKING);
    return data != null ? SVNPropertyValue.getPropertyAsString(data.getValue()).trim() : null;
  }

  /**
   * Entries keep the order of the names, which some tests rely on, such as b.txt before a.txt.
   */
  protected SelectionState2 selection(String... names) {
    List items = new ArrayList();
    for (String name : names) {
      items.add(entry(name));
    }
    return new SelectionState2(items);
  }

  protected ChangeEntry2 entry(String name) {
    return entry(info.node, name);
  }

  /**
   * Only direct file children of the node are searched; a missing name fails the test with
   * AssertionError rather than returning null.
   */
  protected static ChangeEntry2 entry(StatusTreeNode node, String name) {
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  /**
   * Looks among the node's items for a child directory, not among its file children as entry does.
   */
  protected static StatusTreeNode node(StatusTreeNode parent, String name) {
    for (Iterator it = parent.getItems().iterator(); it.hasNext();) {
      StatusTreeNode node = (StatusTreeNode) it.next();
      if (node.getName().equals(name)) {
        return node;
      }
    }
    throw new AssertionError("no directory " + name);
  }

  /**
   * Collects label and text-field texts depth-first, each followed by '|'; a panel holding a label
   * "Name" and a field "x" gives "Name|x|".
   */
  protected static String labels(java.awt.Component component) {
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

  protected static void write(File file, String text) throws IOException {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }
}
