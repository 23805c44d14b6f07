package talvatra;

/**
 * Takes a block of one file of the conflict solver into the merged file. The subclass maps the
 * caret's block side by side to the block to take (resolveSide, resolveValue) and from there to
 * the block it replaces (keepSide, unwrapValue); a side that maps to itself ends each walk.
 */
public abstract class SideMapping extends CaretActionBase {
  private final ThreePaneView view;

  public SideMapping(ThreePaneView view) {
    super(view);
    this.view = view;
  }

  public abstract ConflictSide resolveSide(ThreePaneView view, ConflictSide side);

  public abstract SettingsNode2 resolveValue(SettingsNode2 value, ConflictSide side, ThreePaneView view);

  public abstract ConflictSide keepSide(ThreePaneView view, ConflictSide side);

  public abstract SettingsNode2 unwrapValue(SettingsNode2 value, ConflictSide side, ThreePaneView view);

  public final void refreshAt(ConflictSide side, TextBlockLine line) {
    Object[] source = source(side, line);
    Object[] target = source != null ? target(source) : null;
    setEnabled(target != null && target[0] != source[0] && ((ConflictSide) target[0]).getDocument().isModifiedState());
  }

  public final void performAt(ConflictSide side, TextBlockLine line) {
    Object[] source = source(side, line);
    Object[] target = source != null ? target(source) : null;
    if (target == null || target[0] == source[0] || !((ConflictSide) target[0]).getDocument().isModifiedState()) {
      return;
    }
    ChangeCommand.apply((SettingsNode2) source[1], (ConflictSide) source[0], (SettingsNode2) target[1], (ConflictSide) target[0]);
  }

  /**
   * The side and block to take, or null when the caret's line belongs to no block.
   */
  private Object[] source(ConflictSide side, TextBlockLine line) {
    if (!(line.lineContext instanceof SettingsNode2)) {
      return null;
    }
    ConflictSide current = side;
    SettingsNode2 value = (SettingsNode2) line.lineContext;
    ConflictSide next;
    while (value != null && (next = resolveSide(view, current)) != current) {
      value = resolveValue(value, current, view);
      current = next;
    }
    return value != null ? new Object[] {current, value} : null;
  }

  private Object[] target(Object[] source) {
    ConflictSide current = (ConflictSide) source[0];
    SettingsNode2 value = (SettingsNode2) source[1];
    ConflictSide next;
    while (value != null && (next = keepSide(view, current)) != current) {
      value = unwrapValue(value, current, view);
      current = next;
    }
    return value != null ? new Object[] {current, value} : null;
  }
}
