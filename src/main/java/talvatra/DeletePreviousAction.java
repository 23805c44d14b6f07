/*
 * Backspace action shared as one instance under the action name "delete-previous". Despite its
 * name, isApplicable performs the edit and returns whether the document changed. It removes the
 * selection if there is one, or else one or more characters before the caret. A read-only
 * component or a caret at offset 0 with no selection changes nothing and yields false.
 */
package talvatra;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public final class DeletePreviousAction extends ConditionalTextAction {

    private static final DeletePreviousAction DELETE_PREVIOUS = new DeletePreviousAction();

    public static void register(ActionMap actionMap) {
        actionMap.put("delete-previous", DELETE_PREVIOUS);
    }

    private DeletePreviousAction() {
        super("delete-previous");
    }

    public boolean isApplicable(JTextComponent textComponent) {
        if (!textComponent.isEditable()) {
            return false;
        }

        boolean modified = false;

        try {
            Document doc = textComponent.getDocument();
            Caret caret = textComponent.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();
            if (dot != mark) {
                // A selection always wins, whichever end the caret is on: dot 7 and mark 3 remove
                // offsets 3 to 6.
                doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
                modified = true;
            } else if (dot > 0) {
                int delChars = 1;

                // Looking back two characters needs dot of at least 2, so with dot 1 exactly one
                // character is removed.
                if (dot > 1) {
                    String dottxt = doc.getText(dot - 2, 2);
                    char c0 = dottxt.charAt(0);
                    char c1 = dottxt.charAt(1);

                    // A high surrogate followed by a low surrogate is one code point; with dot 10
                    // both offsets 8 and 9 go.
                    if (c0 >= '\uD800' && c0 <= '\uDBFF' && c1 >= '\uDC00' && c1 <= '\uDFFF') {
                        delChars = 2;
                    } else if (c1 == '\n') {
                        // After a newline, delChars grows by one for each consecutive space or tab
                        // the iterator returns going back from dot - 1, so the blanks are removed
                        // along with the newline.
                        BackwardCharIterator backIter = new BackwardCharIterator(doc, dot - 1);
                        while (backIter.hasPrevious() && isBlank(backIter.previous())) {
                            delChars++;
                        }
                    }
                }

                doc.remove(dot - delChars, delChars);
                modified = true;
            }
        } catch (BadLocationException e) {
            // invalid offsets: nothing is removed
        }

        return modified;
    }

    private static boolean isBlank(final char ch) {
        return ch == ' ' || ch == '\t';
    }
}
