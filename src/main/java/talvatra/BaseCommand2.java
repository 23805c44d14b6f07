package talvatra;

/**
 * An action that works on a context (ActionEvent2): it is enabled while isEnabled(context) holds
 * and performs on that context. ActionEvent2.create binds it and re-evaluates it on each change.
 */
public abstract class BaseCommand2 extends BaseAction {
  /**
   * The context this command is bound to; null until ActionEvent2.create binds it.
   */
  public ActionEvent2 context;

  private final ActionHandler3 updater = new ActionHandler3() {
    public void handle(ActionEvent2 event) {
      updateEnabled();
    }
  };

  public BaseCommand2() {
  }

  public BaseCommand2(String name) {
    super(name);
  }

  public abstract void perform(ActionEvent2 context);

  public abstract boolean isEnabled(ActionEvent2 context);

  /**
   * Runs when enabled: an unbound command, as the toggle of the compare windows, by setEnabled
   * alone, a bound one as its context's last change left it. isEnabled(context) is not asked
   * again here, since a toggle's isEnabled sets its check mark back to the stored state.
   */
  public void perform2() {
    if (isEnabled()) {
      perform(context);
    }
  }

  final void bind(ActionEvent2 context) {
    this.context = context;
    context.addListener(updater);
    updateEnabled();
  }

  /**
   * Re-reads the enabled state from the bound context; an unbound command, or one whose context
   * is disabled or read-only, is disabled.
   */
  public final void updateEnabled() {
    setEnabled(context != null && context.enabled && !context.readOnly && isEnabled(context));
  }
}
