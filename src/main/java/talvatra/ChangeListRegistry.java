/*
 * Each instance holds exactly one line, either added or removed, together with the command that
 * caused it. The other list is the shared empty list. Both lists come from Collections, so they
 * cannot be modified.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The lines that one command added to or removed from a document's line tree.
 */
public final class ChangeListRegistry {

  private final List added;
  private final List removed;
  public final AbstractCommand command;

  private ChangeListRegistry(List added, List removed, AbstractCommand command) {
    this.added = added;
    this.removed = removed;
    this.command = command;
  }

  public static ChangeListRegistry createWithAdded(TextBlockLine line, AbstractCommand command) {
    return new ChangeListRegistry(Collections.singletonList(line), Collections.EMPTY_LIST, command);
  }

  public static ChangeListRegistry createWithRemoved(TextBlockLine line, AbstractCommand command) {
    return new ChangeListRegistry(Collections.EMPTY_LIST, Collections.singletonList(line), command);
  }

  public List getAdded() {
    return added;
  }

  public List getRemoved() {
    return removed;
  }
}
