/*
 * Sets svn:externals and svn:needs-lock on the fixture's working copy with SVNKit, then runs the
 * program's own read, write and lock-info tasks through the fixture's start. It checks the stored
 * property with property(). The answer hook receives each DialogPane in place of a user, so
 * dialogs are either driven in code or only recorded. Definitions are parsed and formatted by
 * ValueCallback, so a definition list survives the round trip unchanged apart from edits.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;

/**
 * Externals and lock info against svnserve; they wait on the externals dialog and the lock info
 * panel coming into the build.
 */
public class ExternalsLockInfoTest extends PropsLocksFixture {
  @Test
  public void externalsAreReadAndWrittenBack() throws Exception {
    // Two definitions: one with the directory first and an -r1 revision, and one in URL-first
    // form.
    factory.createWCClient(null).doSetProperty(wc, "svn:externals",
        SVNPropertyValue.create("lib -r1 " + server.url() + "/sub\n" + server.url() + "/sub docs\n"), false, SVNDepth.EMPTY, null, null);
    final List properties = new ArrayList();
    start(PropertyReader.forWorking(info.node, "svn:externals", (item, list) -> properties.addAll(list)));
    List mappings = ValueCallback.parse(((SvnProperty) properties.get(0)).value);
    // The -r1 of the first definition becomes revision 1.
    assertEquals(Long.valueOf(1), ((PathRevisionHolder) mappings.get(0)).revision);
    // The URL-first form (Subversion 1.5) is read and written back as it was.
    assertEquals("/docs", ((PathRevisionHolder) mappings.get(1)).path.path);
    assertEquals(server.url() + "/sub", ((PathRevisionHolder) mappings.get(1)).label);
    // The first definition is dropped, and the rest is formatted and written back, so only the
    // URL-first line should remain, in its original form.
    mappings.remove(0);
    start(new ExclusionFilter(java.util.Collections.singleton(info.node), "svn:externals", ValueCallback.format(mappings), false));
    assertEquals(server.url() + "/sub docs", property(wc, "svn:externals"));
  }

  /**
   * The externals dialog as the editor opens it: the definitions are listed, one is deleted in
   * the dialog, and the rest is written back.
   */
  @Test
  public void externalsAreEditedInTheDialog() throws Exception {
    factory.createWCClient(null).doSetProperty(wc, "svn:externals",
        SVNPropertyValue.create("lib -r1 " + server.url() + "/sub\ndocs " + server.url() + "/sub\n"), false, SVNDepth.EMPTY, null, null);
    final List<Integer> rows = new ArrayList<Integer>();
    // Builds the panel, counts its rows, selects the first row, clicks Delete and returns true to
    // accept the dialog.
    answer = pane -> {
      pane.initOnce();
      javax.swing.JTable table = (javax.swing.JTable) find(pane.getComponent(), javax.swing.JTable.class, null);
      rows.add(table.getRowCount());
      table.setRowSelectionInterval(0, 0);
      ((javax.swing.JButton) find(pane.getComponent(), javax.swing.JButton.class, UiStrings.getDeleteText())).doClick();
      return true;
    };
    // Arrays let the lambda run on the event dispatch thread hand the Swing objects back.
    final ItemPanel[] panel = new ItemPanel[1];
    final ActionContext[] context = new ActionContext[1];
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      panel[0] = new ItemPanel(project, CommandContext.create(), new RepositoryProfiles(null));
      // Stub context: no selection, an empty selection state, and setText discards its text.
      context[0] = new ActionContext(new TreeTablePanel(new ArrayList(), new StatusNodeRenderer(project), new TreeWalker(new LabelStore())), project) {
        public SelectionState2 getSelection() {
          return null;
        }

        public SelectionState getSelectionContext() {
          return SelectionState.EMPTY;
        }

        public void setText(String text) {
        }
      };
    });
    start(PropertyReader.forWorking(info.node, "svn:externals", new ValueCallback(panel[0], context[0], project.getSettings())));
    // [2] means the answer ran exactly once and saw both definitions.
    assertEquals("[2]", rows.toString());
    assertEquals("docs " + server.url() + "/sub", property(wc, "svn:externals"));
  }

  /**
   * Depth-first search matching by type and, when text is not null, by button text. A non-null
   * text therefore needs a type whose matches are AbstractButtons, or the cast throws.
   */
  private static java.awt.Component find(java.awt.Container container, Class type, String text) {
    for (java.awt.Component c : container.getComponents()) {
      if (type.isInstance(c) && (text == null || text.equals(((javax.swing.AbstractButton) c).getText()))) {
        return c;
      }
      java.awt.Component found = c instanceof java.awt.Container ? find((java.awt.Container) c, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void lockInfoShowsTheRepositoryLock() throws Exception {
    // A second working copy, so the lock is held somewhere other than wc.
    File other = checkout("other");
    factory.createWCClient(null).doSetProperty(new File(wc, "a.txt"), "svn:needs-lock", SVNPropertyValue.create("*"), false, SVNDepth.EMPTY, null, null);
    factory.createWCClient(null).doLock(new File[] {new File(other, "a.txt")}, false, "theirs");
    final List<DialogPane> shown = new ArrayList<DialogPane>();
    // Records the pane and returns true, without driving it.
    answer = pane -> shown.add(pane);
    start(new StatusScanTask(entry("a.txt"), new LockInfoAction(project.getSettings())));
    EntryDetailsPanel panel = (EntryDetailsPanel) shown.get(0);
    // The panel's components are built before its labels are read.
    panel.initOnce();
    String texts = labels(panel.getComponent());
    assertTrue(texts, texts.contains("Locked somewhere else by 'alice'"));
    assertTrue(texts, texts.contains("theirs"));
    assertTrue(texts, texts.contains("Yes"));
  }
}
