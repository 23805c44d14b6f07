package talvatra;

import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * Interface implemented by the component responsible for handling changes to the text model. Used by the TextDocument to provide and manage its functionality.
 */
public interface TextStore {

    boolean isModified();

    void addUndoListener(UndoableEditListener listener);

    void removeUndoListener(UndoableEditListener listener);

    Position createPosition(int offset);

    /**
     * Edits are given the target document. Only insert declares BadLocationException.
     */
    void remove(TextDocument document, int offset, int length);

    void insert(TextDocument document, int offset, String str) throws BadLocationException;
}
