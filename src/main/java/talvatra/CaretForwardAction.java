/*
 * Moves the caret one character forward, or collapses a selection to its end. The shared instance
 * is registered under "caret-forward". With mark 3 and dot 7, the dot goes to 7. With mark and dot
 * both 5 in a 5-character document, the action reports itself not applicable.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class CaretForwardAction extends ConditionalTextAction
{

  private static final Action caretForward = new CaretForwardAction();

  public static void register(ActionMap am)
  {
    am.put("caret-forward", caretForward);
  }

  public CaretForwardAction()
  {
    super("caret-forward");
  }

  public final boolean isApplicable(JTextComponent textComponent)
  {
    Caret caret = textComponent.getCaret();
    int mark = caret.getMark();
    int dot = caret.getDot();
    if (mark != dot)
      caret.setDot(Math.max(mark, dot));
    else
    {
      if (mark >= textComponent.getDocument().getLength())
        return false;
      caret.setDot(mark + 1);
    }
    return true;
  }

}
