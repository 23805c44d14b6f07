/*
 * Undo and redo history for one editor. Each change the editor's document reports becomes a
 * TextEditCommand pushed on the undo stack, and undo and redo move commands between the two
 * stacks. The actions' enabled state tracks whether each stack is empty. While a command is being
 * undone or redone, the applying flag makes the listener ignore the document events that replay
 * produces. savedStates lets callers mark a point and later ask whether the history has moved away
 * from it.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class UndoManager implements PropertyChangeListener, DocumentListener {
    public static UndoManager forEditor(ConflictSide editor) {
        return new UndoManager(editor);
    }

    private final List undoStack = new ArrayList();
    private final List redoStack = new ArrayList();
    /**
     * Both lists are shared by every command created here and are cleared together with the stacks
     * when the document is switched.
     */
    private final List pendingOffsets = new ArrayList();
    private final List pendingTexts = new ArrayList();
    /**
     * Maps a caller's key to the command on top of the undo stack when saveState was called; null
     * stands for an empty history.
     */
    private final Map savedStates = new HashMap();
    public final ConflictSide editor;
    public final RefreshAction6 undoAction;
    public final ActionWrapper redoAction;
    /**
     * True only while undo or redo runs; it is reset in finally, so an exception cannot leave
     * recording switched off.
     */
    private boolean applying;

    private UndoManager(ConflictSide editor) {
        Assertions2.notNull(editor);
        this.editor = editor;
        // Listens to the editor for document replacement and to the current document for edits.
        editor.addPropertyChangeListener(this);
        editor.getDocument().addDocumentListener(this);
        this.undoAction = new RefreshAction6(this);
        this.redoAction = new ActionWrapper(this);
        this.updateActions();
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (!evt.getPropertyName().equals("document")) {
            return;
        }
        ((TextDocument)evt.getOldValue()).removeDocumentListener(this);
        ((TextDocument)evt.getNewValue()).addDocumentListener(this);
        // The old document's history is dropped. Saved keys are kept but reset to null, which
        // matches the new empty history.
        this.undoStack.clear();
        this.redoStack.clear();
        this.pendingOffsets.clear();
        this.pendingTexts.clear();
        for (Object key : this.savedStates.keySet()) {
            this.savedStates.put(key, null);
        }
        this.updateActions();
    }

    public final void insertUpdate(DocumentEvent event) {
        if (this.applying) {
            return;
        }
        // Any new edit discards the redo history.
        this.redoStack.clear();
        this.undoStack.add(new TextEditCommand(this.pendingOffsets, this.pendingTexts, this.editor, (DocumentChangeEvent)event, true));
        this.updateActions();
    }

    public final void removeUpdate(DocumentEvent event) {
        if (this.applying) {
            return;
        }
        this.redoStack.clear();
        this.undoStack.add(new TextEditCommand(this.pendingOffsets, this.pendingTexts, this.editor, (DocumentChangeEvent)event, false));
        this.updateActions();
    }

    public final void changedUpdate(DocumentEvent event) {
        if (this.applying) {
            return;
        }
        this.redoStack.clear();
        // Attribute changes are recorded with the same flag as inserts.
        this.undoStack.add(new TextEditCommand(this.pendingOffsets, this.pendingTexts, this.editor, (DocumentChangeEvent)event, true));
        this.updateActions();
    }

    public final void saveState(Object key) {
        Assertions2.notNull(key);
        TextEditCommand command = this.undoStack.isEmpty() ? null : (TextEditCommand)this.undoStack.get(this.undoStack.size() - 1);
        this.savedStates.put(key, command);
    }

    /**
     * Example: saveState(k) is called with c2 on top; a new edit pushes c3, so this returns true;
     * undoing c3 makes c2 the top again, so it returns false. An unknown key counts as saved at
     * the empty history.
     */
    public final boolean hasChangedSince(Object key) {
        Assertions2.notNull(key);
        if (!this.savedStates.containsKey(key)) {
            this.savedStates.put(key, null);
        }
        TextEditCommand command = (TextEditCommand)this.savedStates.get(key);
        if (this.undoStack.isEmpty()) {
            if (command != null) {
                return true;
            }
            return false;
        }
        if (this.undoStack.get(this.undoStack.size() - 1) != command) {
            return true;
        }
        return false;
    }

    public final void undo() {
        if (this.undoStack.isEmpty()) {
            return;
        }
        this.applying = true;
        try {
            // Commands are taken from the top of the stack, so edits are undone in reverse order.
            TextEditCommand command = (TextEditCommand)this.undoStack.remove(this.undoStack.size() - 1);
            command.undo();
            this.redoStack.add(command);
        } finally {
            this.applying = false;
        }
        this.updateActions();
    }

    public final void redo() {
        if (this.redoStack.isEmpty()) {
            return;
        }
        this.applying = true;
        try {
            TextEditCommand command = (TextEditCommand)this.redoStack.remove(this.redoStack.size() - 1);
            command.redo();
            this.undoStack.add(command);
        } finally {
            this.applying = false;
        }
        this.updateActions();
    }

    private void updateActions() {
        this.undoAction.setEnabled(!this.undoStack.isEmpty());
        this.redoAction.setEnabled(!this.redoStack.isEmpty());
    }
}
