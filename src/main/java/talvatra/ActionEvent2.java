package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The state an action works on: a selection or view context that tells its listeners of every
 * change. Commands are bound to it with create() and re-read their enabled state on each change.
 */
public abstract class ActionEvent2 {
  public boolean enabled = true;

  /**
   * A read-only context keeps its commands disabled.
   */
  public boolean readOnly;
  private final List listeners = new ArrayList();

  /**
   * Binds the command to the context and returns the same command.
   */
  public static BaseCommand2 create(ActionEvent2 context, BaseCommand2 command) {
    Assertions2.notNull(context);
    Assertions2.notNull(command);
    if (command instanceof ActionHandler3) {
      context.addListener((ActionHandler3) command);
    }
    command.bind(context);
    return command;
  }

  public final void addListener(ActionHandler3 listener) {
    listeners.add(listener);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    fireChanged();
  }

  public final void setActive(boolean active) {
    setEnabled(active);
  }

  public final void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
    fireChanged();
  }

  /**
   * Tells every listener that the state changed.
   */
  public void update() {
    fireChanged();
  }

  public void refresh() {
    update();
  }

  public final void fireChanged() {
    Object[] current = listeners.toArray();
    for (int i = 0; i < current.length; i++) {
      ((ActionHandler3) current[i]).handle(this);
    }
  }
}
