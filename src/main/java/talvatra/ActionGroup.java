package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Allows to connect checkable actions and regulate them being completely
 * mutually exclusive.
 */
public final class ActionGroup
{

  private final java.util.List items = new ArrayList();

  public ActionGroup()
  {
  }

  public final void register(BaseAction action)
  {
    // Only checkable actions may join the group.
    Assertions2.isTrue(action.isCheckable());
    items.add(action);
  }

  /**
   * Chooses specified action, deselecting all the others.
   *
   * @param action action being selected.
   * @return true if the selected state has changed by this operation.
   */
  public final boolean select(BaseAction action)
  {
    boolean result = false;
    // The result reflects only the chosen action. All other registered actions are unchecked on
    // every call, even when nothing changed.
    if (!action.isChecked())
    {
      action.setChecked(true);
      result = true;
    }
    for (Iterator it = items.iterator(); it.hasNext();)
    {
      BaseAction cursor = (BaseAction) it.next();
      // Actions are matched by identity, and the chosen action does not have to be registered.
      if (cursor == action)
        continue;
      cursor.setChecked(false);
    }
    return result;
  }

}
