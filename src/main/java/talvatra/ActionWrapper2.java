/*
 * A delete command bound to one reordering panel, which both does the removal and decides when it
 * is allowed.
 */
package talvatra;

/**
 * Deletes the selected entries of a reordering list.
 */
public final class ActionWrapper2 extends AbstractTextBase {
  private final ReorderingPanel panel;

  public ActionWrapper2(ReorderingPanel panel) {
    super(UiStrings.getDeleteText());
    Assertions2.notNull(panel);
    this.panel = panel;
  }

  public final void perform(ActionEvent2 context) {
    panel.remove();
  }

  /**
   * Nothing is cached; the panel is asked on each call.
   */
  public final boolean isEnabled(ActionEvent2 context) {
    return panel.isDeletionAllowed();
  }
}
