/*
 * Switches a ComponentSelector between an empty card and a loading card while a delayed operation
 * runs. onFinished shows the loading card and records the empty card as the one to restore. onStop
 * reads that record under the object's lock and then, on the Swing event thread, stops the timer
 * and selects the recorded card. current stays null until onFinished has run, so an earlier onStop
 * only stops the timer.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CardPanel extends DelayedActionController {
  private final JComponent emptyPanel;
  private final JComponent loadingPanel;
  public final ComponentSelector cards;
  private JComponent current;

  public CardPanel(EventDispatcher model) {
    // Uses the timed mode by default.
    this(true, model);
  }

  public CardPanel(boolean timed, EventDispatcher model) {
    super(timed, model);
    this.emptyPanel = new JPanel();
    // The loading card is the controller's progress panel, so startBusy finds its window.
    this.loadingPanel = state.createPanel(false);
    this.cards = new ComponentSelector();
    this.cards.add(this.emptyPanel);
    this.cards.add(this.loadingPanel);
  }

  public final void onFinished(String statusMessage) {
    this.cards.select(this.loadingPanel);
    // current is written here and read in onStop under the same lock, because the two callbacks
    // may run on different threads.
    synchronized (this) {
      this.current = this.emptyPanel;
    }
  }

  public final void onStop() {
    JComponent component;
    synchronized (this) {
      component = this.current;
    }
    // The card switch and timer stop are sent to the event thread, because Swing components must
    // only be changed there.
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        CardPanel.this.stopTimer();
        if (component != null) {
          CardPanel.getCards(CardPanel.this).select(component);
        }
      }
    });
  }

  public final void showDetails(RevisionProcessor processor) {
    // Starts the controller with an empty label and the given processor.
    this.start("", processor);
  }

  /**
   * A static accessor for the cards, used by the anonymous Runnable in onStop.
   */
  public static ComponentSelector getCards(CardPanel panel) {
    return panel.cards;
  }
}
