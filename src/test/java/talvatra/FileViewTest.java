/*
 * Each test imports a.txt into a fresh svnserve repository as revision 1. It fetches the file at
 * that revision into a temporary file and opens it in an OpenFileFrame. Through the frame's menus
 * it checks that Save is disabled, finds "two" with the Find dialog and copies the selection to
 * the system clipboard. tearDown disposes every window and stops the server, so a later dialog()
 * search does not pick up a leftover window.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The file view that the repository browser opens: a file fetched from svnserve at a revision,
 * found in and copied from, with saving disabled since there is no file to save to.
 */
public class FileViewTest {
  private SvnServer server;

  @Before
  public void setUp() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer(null, null);
    File source = Files.createTempDirectory("import").toFile();
    FileWriter writer = new FileWriter(new File(source, "a.txt"));
    writer.write("one\ntwo\nthree\n");
    writer.close();
    // The import creates revision 1, holding a.txt with three lines.
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", source.getPath(), server.url()});
    installWindowManager();
  }

  /**
   * The window manager the frames register with, unless an earlier test installed one.
   */
  static void installWindowManager() {
    // getInstance throws AppRuntimeException when no manager is installed; only then is one
    // installed, so tests share whichever came first.
    try {
      WindowManager.getInstance();
    } catch (AppRuntimeException e) {
      // No icon, no existing window ever matches, closing the last window does nothing, and there
      // are no customizers.
      WindowManager.install2(new WindowManagerDelegate() {
        public Image getIcon() {
          return null;
        }

        public boolean isWindowFor(BaseFrame2 frame, Object context) {
          return false;
        }

        public void onAllWindowsClosed() {
        }

        public List getCustomizers() {
          return Collections.EMPTY_LIST;
        }
      });
    }
  }

  @After
  public void tearDown() throws Exception {
    // Disposing every window keeps a leftover dialog from being taken by dialog(), which returns
    // the first showing one.
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
    server.stop();
  }

  @Test(timeout = 60000)
  public void fileAtRevisionIsFoundInAndCopied() throws Exception {
    RepositoryLocation2 url = RepositoryLocation2.fromDecodedUrl(server.url() + "/a.txt");
    File content = File.createTempFile("view", ".txt");
    // The repository is opened at the file's parent, and revision 1 of the file is written to
    // content; the callback ignores its text.
    RepositoryPath2.openAtRevision(RepositoryUtil.createRepository(url.getParent(), SVNWCUtil.createDefaultAuthenticationManager()), url, 1)
        .checkoutFile(content, text -> {});

    final OpenFileFrame[] frame = new OpenFileFrame[1];
    // The frame is built and shown on the event dispatch thread; checked exceptions are wrapped
    // because a Runnable cannot throw them.
    SwingUtilities.invokeAndWait(() -> {
      try {
        frame[0] = new OpenFileFrame(new WindowTest.Frame(WindowManager.getInstance(), "browser"), url, 1, new FileStreamSource(content), new EncodingSetting());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      frame[0].setVisible(true);
    });
    final ConflictSide side = (ConflictSide) find(frame[0], ConflictSide.class);
    assertEquals("one\ntwo\nthree\n", side.getText());
    JMenuBar menus = frame[0].getJMenuBar();
    // The file menu's first item stays disabled.
    assertFalse(menu(menus, SaveStrings.fileMenuLabel()).getItem(0).isEnabled());

    // Find "two" in the Find dialog, then copy the found text.
    SwingUtilities.invokeLater(() -> menu(menus, SaveStrings.searchMenuLabel()).getItem(0).doClick());
    JDialog dialog;
    // The dialog may show before its default button is set.
    while ((dialog = dialog()) == null || dialog.getRootPane().getDefaultButton() == null) {
      Thread.sleep(50);
    }
    final JDialog shown = dialog;
    SwingUtilities.invokeAndWait(() -> {
      ((JTextField) find(shown, JTextField.class)).setText("two");
      shown.getRootPane().getDefaultButton().doClick();
    });
    // A separate invokeAndWait runs after the search click. A failed assertion inside it is
    // rethrown by invokeAndWait wrapped in an InvocationTargetException, so the test still fails.
    SwingUtilities.invokeAndWait(() -> {
      assertEquals("two", side.getSelectedText());
      menu(menus, SaveStrings.editMenuLabel()).getItem(4).doClick();
    });
    assertEquals("two", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }

  private static JMenu menu(JMenuBar bar, String name) {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      // & markers are removed before comparing, so "&File" matches "File".
      if (bar.getMenu(i).getText().replace("&", "").equals(name)) {
        return bar.getMenu(i);
      }
    }
    throw new AssertionError("no menu " + name);
  }

  private static JDialog dialog() {
    for (Window window : Window.getWindows()) {
      if (window instanceof JDialog && window.isShowing()) {
        return (JDialog) window;
      }
    }
    return null;
  }

  /**
   * Depth-first search for the first component of the given type, or null.
   */
  private static Component find(Container container, Class type) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        return child;
      }
      if (child instanceof Container) {
        Component found = find((Container) child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
