/*
 * Undo record for one document edit, sharing the done and undone lists with other records.
 * Creating it appends the edit's changes to done and clears undone. undo cancels the changes in
 * reverse order and moves them to undone, while redo performs them in order and moves them back,
 * each wrapped in begin and end notifications.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class TextEditCommand {
  private final List done;
  private final List undone;
  private final ConflictSide textComponent;
  private final TextDocument editor;
  private final int caretPosition;
  private final List pending;

  private final boolean insertion;
  private final int offset;
  private final int length;

  public TextEditCommand(final List done, final List undone, final ConflictSide editor, final DocumentChangeEvent event,
                         final boolean insertion) {
    this.done = done;
    this.undone = undone;
    this.textComponent = editor;
    this.editor = editor.getDocument();
    caretPosition = editor.getCaretPosition();
    pending = new ArrayList(event.getChanges());
    this.insertion = insertion;
    this.offset = event.offset;
    this.length = event.length;

    this.done.addAll(pending);
    this.undone.clear();
  }

  public final void redo() {
    if (insertion)
      editor.listeners.beginInsertion(offset, length);
    else
      editor.listeners.beginRemoval(offset, length);

    try {
      for (int i = 0; i < pending.size(); i++) {
        final AbstractCommand command = (AbstractCommand)pending.get(i);
        // The next change must sit at the end of undone: undoing changes A and B leaves undone
        // ending with B then A, so redo finds A first and then B.
        Assertions2.isTrue(undone.get(undone.size() - 1) == command);
        command.perform();
        undone.remove(command);
        done.add(command);
      }
    }
    finally {
      // end runs even if a change fails, so every begin has a matching end.
      editor.listeners.end();
    }

    textComponent.setCaretPosition(caretPosition);
  }

  public final void undo() {
    textComponent.setCaretPosition(caretPosition);
    // Undo announces the opposite kind of change, so an undone insertion is reported as a removal
    // of the same range.
    if (!insertion)
      editor.listeners.beginInsertion(offset, length);
    else
      editor.listeners.beginRemoval(offset, length);

    try {
      for (int i = pending.size() - 1; i >= 0; i--) {
        final AbstractCommand command = (AbstractCommand)pending.get(i);
        Assertions2.isTrue(done.get(done.size() - 1) == command);
        command.cancel();
        done.remove(command);
        undone.add(command);
      }
    }
    finally {
      editor.listeners.end();
    }
  }
}
