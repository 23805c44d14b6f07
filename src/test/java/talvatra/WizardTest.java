/*
 * Runs a two-page wizard in a real dialog. Page counts refresh calls in shown and addListener
 * calls in left, and its prepare throws while valid is false. The test presses Next on an invalid
 * page and stays there, then moves on, goes Back, and presses Next and Finish. At each step it
 * checks which actions are enabled, and at the end that the dialog closed accepted.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * A wizard walking its pages: Next checks the page, Back returns, Finish closes with OK.
 */
public class WizardTest {

  /**
   * shown and left are counters the test reads; valid decides whether prepare lets the wizard
   * leave the page.
   */
  static final class Page extends AbstractPage {
    final JLabel panel;
    boolean valid = true;
    int shown;
    int left;

    Page(String title) {
      super(title);
      panel = new JLabel(title);
    }

    public JComponent getPanel() {
      return panel;
    }

    public void refresh() {
      shown++;
    }

    /**
     * A refused Next stays on the page; the test sees first.left still 0 after it.
     */
    public void prepare() throws OperationException {
      if (!valid) {
        throw new OperationException(null, null);
      }
    }

    public void addListener(DialogContext wizard) {
      left++;
      super.addListener(wizard);
    }
  }

  static final class Wizard extends DialogContext {
    Wizard(Page first, Page second) {
      super(new ErrorReporter());
      title = "Wizard";
      addSection(first);
      addSection(second);
      // init runs only after both sections are added.
      init();
    }
  }

  @Test
  public void walksBackNextAndFinish() throws Exception {
    final Page first = new Page("First");
    final Page second = new Page("Second");
    final Wizard wizard = new Wizard(first, second);
    boolean[] accepted = new boolean[1];
    // The dialog runs on the returned thread, which the test joins after Finish.
    Thread shower = DialogTest.show(wizard, accepted);
    JDialog dialog = DialogTest.waitForDialog("Wizard");

    // On the first page neither Back nor Finish is enabled.
    assertFalse(wizard.backAction.isEnabled());
    assertFalse(wizard.finishAction.isEnabled());
    first.valid = false;
    DialogTest.press(wizard.nextAction, true);
    assertSame(first, wizard.getCurrentSection());
    assertEquals(0, first.left);

    first.valid = true;
    DialogTest.press(wizard.nextAction, true);
    assertSame(second, wizard.getCurrentSection());
    // Entering the second page refreshed it once.
    assertEquals(1, second.shown);
    // On the last page Next is off and Finish is on.
    assertFalse(wizard.nextAction.isEnabled());
    assertTrue(wizard.finishAction.isEnabled());

    DialogTest.press(wizard.backAction, true);
    assertSame(first, wizard.getCurrentSection());
    DialogTest.press(wizard.nextAction, true);
    DialogTest.press(wizard.finishAction, true);
    // Waits at most ten seconds for the dialog thread to end after Finish.
    shower.join(10000);
    assertTrue(accepted[0]);
    // The second page's addListener ran exactly once over the whole walk.
    assertEquals(1, second.left);
    assertFalse(dialog.isVisible());
  }
}
