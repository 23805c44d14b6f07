package talvatra;

/**
 * An action of the focused text area's undo history: the subclass picks the undo manager's action
 * that runs.
 */
public abstract class TableSetupBase extends BaseAction {
  private final ViewProvider view;

  public TableSetupBase(ViewProvider view) {
    Assertions2.notNull(view);
    this.view = view;
  }

  public abstract BaseAction getColumnSpec(UndoManager undoManager);

  public final void setTitle(String title) {
    setName(title);
  }

  public final void perform2() {
    ConflictSide side = view.getGroup().getActiveSide();
    if (side != null) {
      getColumnSpec(side.undoManager).actionPerformed(currentEvent);
    }
  }
}
