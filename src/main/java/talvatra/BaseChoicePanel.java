package talvatra;

/**
 * Base of dialog panes that ask for a choice and are confirmed with OK or left with Cancel.
 */
public abstract class BaseChoicePanel extends ButtonPanel2 {
  public final void initPanel() {
    initOnce();
  }
}
