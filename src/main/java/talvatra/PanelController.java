package talvatra;

/**
 * Inserts a new entry at the selected row of a reordering list.
 */
public final class PanelController extends AbstractTextBase {
  private final ReorderingPanel panel;

  public PanelController(ReorderingPanel panel) {
    super(UiStrings.getInsertText());
    Assertions2.notNull(panel);
    this.panel = panel;
  }

  public final void perform(ActionEvent2 context) {
    panel.addItem();
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return true;
  }
}
