package talvatra;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * The conflict blocks of the merged document of a three-way view, each as the pair of its first
 * and last line, with the actions that move the caret of the merged pane to the next or previous
 * conflict (cacheSorter, sideSorter) and to the next or previous difference (tableModel,
 * mainTable).
 */
public final class HistoryTimeline {

  private final ThreePaneView view;
  private final List entries = new ArrayList();
  public final BaseAction cacheSorter;
  public final BaseAction sideSorter;
  public final BaseAction tableModel;
  public final BaseAction mainTable;

  public HistoryTimeline(ThreePaneView view) {
    this.view = view;
    this.cacheSorter = new ConflictAction(true);
    this.sideSorter = new ConflictAction(false);
    final ActionStateUpdater updater = ActionStateUpdater.create(view);
    this.tableModel = GotoNextBlockAction.create(updater);
    this.mainTable = GotoPreviousBlockAction.createGotoPreviousBlock(updater);
    release();
  }

  public synchronized void clear() {
    entries.clear();
  }

  public synchronized void addEntry(NodePair2 conflict) {
    entries.add(conflict);
  }

  /**
   * Whether a conflict block is still in the merged document.
   */
  public synchronized boolean hasEntries() {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      if (((NodePair2) it.next()).getLeft().isAttached()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Called on the event thread once the conflicts are found.
   */
  public void release() {
    final boolean enabled = hasEntries();
    cacheSorter.setEnabled(enabled);
    sideSorter.setEnabled(enabled);
  }

  /**
   * The first line of the nearest conflict after (or before) the caret line, or null.
   */
  private synchronized TextBlockLine find(boolean forward, int caretLine) {
    TextBlockLine found = null;
    for (Iterator it = entries.iterator(); it.hasNext();) {
      final TextBlockLine line = ((NodePair2) it.next()).getLeft();
      if (!line.isAttached()) {
        continue;
      }
      final int index = line.getIndex();
      if (forward ? index > caretLine && (found == null || index < found.getIndex())
          : index < caretLine && (found == null || index > found.getIndex())) {
        found = line;
      }
    }
    return found;
  }

  private final class ConflictAction extends BaseAction {

    private final boolean forward;

    ConflictAction(boolean forward) {
      this.forward = forward;
      setName(forward ? ConflictSolverStrings2.nextConflictLabel() : ConflictSolverStrings2.previousConflictLabel());
      setDescription(forward ? ConflictSolverStrings2.nextConflictDescription()
          : ConflictSolverStrings2.previousConflictDescription());
    }

    public void perform2() {
      final ConflictSide merged = view.getRightView();
      final int caretLine = merged.getDocument().rootElement.getElementIndex(merged.getCaretPosition());
      final TextBlockLine line = find(forward, caretLine);
      if (line == null) {
        return;
      }
      merged.setCaretPosition(line.getStartOffset());
      try {
        final Rectangle shape = merged.modelToView(line.getStartOffset());
        if (shape != null) {
          merged.scrollRectToVisible(shape);
        }
      } catch (BadLocationException e) {
        // the line was just removed; the caret stays
      }
      merged.requestFocusInWindow();
    }
  }
}
