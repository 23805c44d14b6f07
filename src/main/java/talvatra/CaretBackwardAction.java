/*
 * Replaces the standard backward caret action with one shared instance whose applicability check
 * also moves the caret.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public final class CaretBackwardAction extends ConditionalTextAction {

    private static final Action backwardAction = new CaretBackwardAction();

    public static void install(final ActionMap map) {
        map.put(DefaultEditorKit.backwardAction, backwardAction);
    }

    public CaretBackwardAction() {
        super(DefaultEditorKit.backwardAction);
    }

    public boolean isApplicable(final JTextComponent component) {
        final Caret caret = component.getCaret();

        final int mark = caret.getMark();
        final int dot = caret.getDot();

        // A selection collapses to its start, so mark 3 and dot 7 put the caret at 3; with no
        // selection, offset 0 is not applicable and offset 5 moves to 4.
        if (mark != dot) {
            caret.setDot(Math.min(mark, dot));
            return true;
        } else if (mark < 1) {
            return false;
        } else {
            caret.setDot(mark - 1);
            return true;
        }
    }

}
