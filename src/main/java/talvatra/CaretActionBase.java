/*
 * Base for actions that follow the caret across a group of text viewports. The constructor listens
 * to every viewport's text area and to the group itself. Each callback resolves the line at the
 * focused viewport's caret and the group's active side, then hands both to a subclass hook. When
 * either is missing, the callback does nothing, so subclasses only ever receive a non-null side
 * and line.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public abstract class CaretActionBase extends BaseAction implements CaretListener, Performable, Refreshable {
  private final ViewProvider selectionModel;

  public abstract void refreshAt(ConflictSide side, TextBlockLine node);

  public abstract void performAt(ConflictSide side, TextBlockLine node);

  public CaretActionBase(ViewProvider treeSelectionModel) {
    Assertions2.notNull(treeSelectionModel);

    this.selectionModel = treeSelectionModel;
    // Raw iterator: each item is cast to TextViewport, so the group must hold only viewports.
    Iterator iterator = treeSelectionModel.getGroup().getItems();

    while (iterator.hasNext()) {
      TextViewport path = (TextViewport) iterator.next();
      ConflictSide side = path.textArea;
      side.addCaretListener(this);
      side.addUpdateListener(this);
    }

    treeSelectionModel.getGroup().addListener(this);
    this.setEnabled(false);
  }

  public final void caretUpdate(CaretEvent e) {
    TextBlockLine node = this.currentNode();
    if (node == null) {
      return;
    }

    ConflictSide view = this.selectionModel.getGroup().getActiveSide();
    if (view == null) {
      return;
    }

    refreshAt(view, node);
  }

  public final void perform() {
    TextBlockLine node = currentNode();
    if (node == null) {
      return;
    }

    ConflictSide view = selectionModel.getGroup().getActiveSide();
    if (view == null) {
      return;
    }

    refreshAt(view, node);
  }

  /**
   * Unlike perform and refresh, this is the entry point that reaches performAt.
   */
  public final void perform2() {
    TextBlockLine node = currentNode();
    if (node == null) {
      return;
    }

    ConflictSide view = selectionModel.getGroup().getActiveSide();
    if (view == null) {
      return;
    }

    performAt(view, node);
  }

  public final void refresh() {
    TextBlockLine node = currentNode();
    if (node == null) {
      return;
    }

    ConflictSide view = selectionModel.getGroup().getActiveSide();
    if (view == null) {
      return;
    }

    refreshAt(view, node);
  }

  /**
   * Null when no viewport in the group has focus, which makes every callback return early.
   */
  private TextBlockLine currentNode() {
    TextViewport path = selectionModel.getGroup().getFocused();
    if (path == null) {
      return null;
    }

    return EditorScroll.getTokenAtCaret(path);
  }
}
