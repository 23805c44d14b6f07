/*
 * Drives the repository profile dialogs from the test thread against one svnserve, started once
 * for the class with alice/secret. Each test empties the stores and seeds profiles through
 * RepositoryProfilesTest. It opens the modal dialog on a separate thread, then finds dialogs by
 * title, clicks buttons by their text and edits text fields found by their current contents.
 * Assertions check the in-memory profile and also what RepositoryProfiles.load reads back. The
 * shared server is set in startServer and stopped after the last test.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The profile manager as the Manage button opens it: a profile is edited, its connection checked
 * against svnserve, and the profiles saved.
 */
public class ProfileManagerTest {
  /**
   * Shared by all tests; its url() is the base of every profile location used here.
   */
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    RepositoryProfilesTest.setHome();
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // The profiles below use the same user name and password, so their connection checks can log
    // in.
    server = new SvnServer("alice", "secret");
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Test(timeout = 60000)
  public void editedProfileIsCheckedAndSaved() throws Exception {
    RepositoryProfilesTest.emptyStores();
    Credentials profile = RepositoryProfilesTest.addProfile(server.url() + "/missing", "alice", "secret", true);
    final ActionButton manage = new ActionButton(new LicenseActionDispatcher(new RunnableQueue()), TextMatcher.empty());
    // actionPerformed shows the modal manager and is expected to return only once it closes, so it
    // runs off the test thread; join below waits for that return.
    Thread shower = new Thread() {
      public void run() {
        manage.actionPerformed(null);
      }
    };
    shower.start();
    JDialog manager = DialogTest.waitForDialog(RepositoryProfileStrings.getRepositoryProfilesTitle());
    click(manager, RepositoryProfileStrings.getEditLabel());
    JDialog editor = DialogTest.waitForDialog(RepositoryProfileStrings.getEditProfileTitle());
    setText(editor, "/repo/missing", "/repo");
    click(editor, UiStrings.getOkText());
    // The edit dialog closes once the connection to the edited path is verified.
    for (int i = 0; i < 400 && editor.isVisible(); i++) {
      // At most 400 × 50 ms = 20 s.
      Thread.sleep(50);
    }
    assertFalse(editor.isVisible());
    assertEquals("/repo", profile.path);
    click(manager, UiStrings.getOkText());
    // The manager's OK should end actionPerformed; the join is bounded at 10 s so a hang fails the
    // assertion instead.
    shower.join(10000);
    assertFalse(manager.isVisible());

    // Reloading from the stores checks what was saved: server.url() with path "/repo", rather than
    // the object edited in memory.
    RepositoryProfiles.load();
    Credentials reloaded = (Credentials) RepositoryProfiles.getInstance().getProfiles().get(0);
    assertEquals(server.url(), reloaded.getLocation().toEncodedString());
    // After load, the recent profile must be the same object as the first listed profile, not an
    // equal copy.
    assertSame(reloaded, RepositoryProfiles.getInstance().getRecentProfile());
  }

  @Test(timeout = 60000)
  public void failedCheckKeepsTheProfile() throws Exception {
    RepositoryProfilesTest.emptyStores();
    Credentials profile = RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    final ActionButton manage = new ActionButton(new LicenseActionDispatcher(new RunnableQueue()), TextMatcher.empty());
    Thread shower = new Thread() {
      public void run() {
        manage.actionPerformed(null);
      }
    };
    shower.start();
    JDialog manager = DialogTest.waitForDialog(RepositoryProfileStrings.getRepositoryProfilesTitle());
    click(manager, RepositoryProfileStrings.getEditLabel());
    JDialog editor = DialogTest.waitForDialog(RepositoryProfileStrings.getEditProfileTitle());
    setText(editor, "/repo", "/repo/missing");
    click(editor, UiStrings.getOkText());
    // The failed check is reported in a dialog of its own; the edit dialog stays open.
    JDialog error = waitForOtherDialog(manager, editor);
    DialogTest.close(error);
    // The failed check must neither close the editor nor write "/repo/missing" into profile.path.
    assertTrue(editor.isVisible());
    assertEquals("/repo", profile.path);
    click(editor, UiStrings.getCancelText());
    click(manager, UiStrings.getCancelText());
    shower.join(10000);
    // Cancel in both dialogs must still let actionPerformed return.
    assertFalse(shower.isAlive());
  }

  /**
   * Add walks the profile wizard from an entered URL to the named profile, which is kept.
   */
  @Test(timeout = 60000)
  public void addedProfileTakesTheEnteredUrl() throws Exception {
    RepositoryProfilesTest.emptyStores();
    final ActionButton manage = new ActionButton(new LicenseActionDispatcher(new RunnableQueue()), TextMatcher.empty());
    Thread shower = new Thread() {
      public void run() {
        manage.actionPerformed(null);
      }
    };
    shower.start();
    JDialog manager = DialogTest.waitForDialog(RepositoryProfileStrings.getRepositoryProfilesTitle());
    click(manager, RepositoryProfileStrings.getAddLabel());
    JDialog wizard = DialogTest.waitForDialog(RepositoryProfileStrings.getAddProfileTitle());
    // Opens the URL entry in a dialog of its own; it is the one that is neither the manager nor
    // the wizard.
    click(wizard, RepositoryProfileStrings.getEnterUrlLabel());
    JDialog url = waitForOtherDialog(manager, wizard);
    // The URL field is found as the showing text field that is still empty.
    setText(url, "", server.url());
    click(url, UiStrings.getOkText());
    // Waits up to 200 × 50 ms = 10 s for the URL dialog to close before the wizard is driven.
    for (int i = 0; i < 200 && url.isVisible(); i++) {
      Thread.sleep(50);
    }
    String[] steps = {"Next >", "Verify connection when pressing 'Next'", "Next >", "Finish"};
    for (int i = 0; i < steps.length; i++) {
      // Waits until the EDT has run the previously queued click, so the next page and its button
      // exist before click looks them up.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
      click(wizard, steps[i]);
    }
    for (int i = 0; i < 200 && wizard.isVisible(); i++) {
      Thread.sleep(50);
    }
    click(manager, UiStrings.getOkText());
    shower.join(10000);
    // The new profile is the only one, so index 0 is it, and its location must equal the URL typed
    // in.
    assertEquals(server.url(), ((Editable2) RepositoryProfiles.getInstance().getProfiles().get(0)).getLocation().toEncodedString());
  }

  /**
   * Delete applies on OK only; deleting the last-used profile saves the profiles without it.
   */
  @Test(timeout = 60000)
  public void deletionAppliesOnOk() throws Exception {
    RepositoryProfilesTest.emptyStores();
    RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    // Saved first, so the final load has one stored profile that only the OK deletion removes.
    RepositoryProfiles.save();
    final ActionButton manage = new ActionButton(new LicenseActionDispatcher(new RunnableQueue()), TextMatcher.empty());
    // Pass 0 deletes and cancels, pass 1 deletes and confirms; the list size goes 1 then 0,
    // matching 1 - i.
    for (int i = 0; i < 2; i++) {
      Thread shower = new Thread() {
        public void run() {
          manage.actionPerformed(null);
        }
      };
      shower.start();
      JDialog manager = DialogTest.waitForDialog(RepositoryProfileStrings.getRepositoryProfilesTitle());
      click(manager, RepositoryProfileStrings.getDeleteLabel());
      click(manager, i == 0 ? UiStrings.getCancelText() : UiStrings.getOkText());
      shower.join(10000);
      assertEquals(1 - i, RepositoryProfiles.getInstance().getProfiles().size());
    }
    // The store saved on OK is read back, so the deletion must have reached it.
    RepositoryProfiles.load();
    assertEquals(0, RepositoryProfiles.getInstance().getProfiles().size());
  }

  /**
   * The Add wizard refuses a name that another profile has.
   */
  @Test(timeout = 60000)
  public void addedProfileNeedsAFreeName() throws Exception {
    RepositoryProfilesTest.emptyStores();
    // Another profile already holds the name "Taken"; its URL differs, so only the name clashes.
    RepositoryProfilesTest.addProfile(server.url() + "/other", "alice", "secret", true).name = "Taken";
    // One-element array, so the anonymous thread can hand its result back to the test.
    final Editable2[] added = new Editable2[1];
    Thread shower = new Thread() {
      public void run() {
        ProjectPanel2 wizard = new ProjectPanel2(RepositoryProfiles.getInstance(), new DuplicateChecker(RepositoryProfiles.getInstance()));
        // wizard.location is recorded only when accept returns true; a cancelled wizard leaves
        // added[0] null.
        if (TextMatcher.empty().accept(wizard)) {
          added[0] = wizard.location;
        }
      }
    };
    shower.start();
    JDialog wizard = DialogTest.waitForDialog(RepositoryProfileStrings.getAddProfileTitle());
    click(wizard, RepositoryProfileStrings.getEnterUrlLabel());
    // Passing the wizard twice excludes only it, as this test opens no manager.
    JDialog url = waitForOtherDialog(wizard, wizard);
    setText(url, "", server.url());
    click(url, UiStrings.getOkText());
    for (int i = 0; i < 200 && url.isVisible(); i++) {
      Thread.sleep(50);
    }
    // The last step chooses to name the profile, which shows the empty name field set below.
    String[] steps = {"Next >", "Verify connection when pressing 'Next'", "Next >", RepositoryProfileStrings.getUseProfileNameLabel()};
    for (int i = 0; i < steps.length; i++) {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
      click(wizard, steps[i]);
    }
    // Lets the EDT finish the last click so the name field is showing before setText looks for it.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    setText(wizard, "", "Taken");
    click(wizard, "Finish");
    JDialog error = waitForOtherDialog(wizard, wizard);
    // The error message must appear in a text component of the error dialog's content.
    assertTrue(findText(error.getContentPane(), RepositoryProfileStrings.getNameInUseMessage()) != null);
    DialogTest.close(error);
    click(wizard, UiStrings.getCancelText());
    shower.join(10000);
    assertEquals(null, added[0]);
  }

  /**
   * Returns the first showing JDialog in Window.getWindows() other than the two given. It polls
   * 400 × 50 ms = 20 s and then fails with an AssertionError.
   */
  private static JDialog waitForOtherDialog(JDialog first, JDialog second) throws InterruptedException {
    for (int i = 0; i < 400; i++) {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++) {
        if (windows[j] instanceof JDialog && windows[j].isShowing() && windows[j] != first && windows[j] != second) {
          return (JDialog) windows[j];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("No error dialog");
  }

  /**
   * Finds the button on the calling thread but clicks it later on the EDT. A modal dialog the
   * click opens then blocks only the EDT's event, not the test. It returns without waiting for the
   * click.
   */
  private static void click(final JDialog dialog, final String text) throws Exception {
    final Component button = DialogTest.find(dialog.getContentPane(), text);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ((javax.swing.AbstractButton) button).doClick();
      }
    });
  }

  /**
   * Runs on the EDT and waits for it. If no showing field holds old, findText returns null and the
   * call fails through invokeAndWait.
   */
  private static void setText(final JDialog dialog, final String old, final String text) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        findText(dialog.getContentPane(), old).setText(text);
      }
    });
  }

  /** The last showing text component in the container that holds the text. */
  private static JTextComponent findText(Container container, String text) {
    Component[] children = container.getComponents();
    // Children are walked from last to first, and each is checked before its descendants, so the
    // match latest in component order wins.
    for (int i = children.length - 1; i >= 0; i--) {
      if (children[i] instanceof JTextComponent && children[i].isShowing() && text.equals(((JTextComponent) children[i]).getText())) {
        return (JTextComponent) children[i];
      }
      if (children[i] instanceof Container) {
        JTextComponent found = findText((Container) children[i], text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
