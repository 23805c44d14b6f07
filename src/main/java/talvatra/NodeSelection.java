package talvatra;

import java.util.Set;

import javax.swing.JComponent;

/**
 * The Smart Move dialog: the detected moves, each to be kept or left out.
 */
public final class NodeSelection extends ErrorHandlingTask {
  private final SelectionPanel table = new SelectionPanel(500);

  public NodeSelection() {
    super(new ErrorReporter());
    this.title = SmartMoveStrings.getTitleText();
    initOnce();
  }

  public final JComponent buildContent() {
    return table.component;
  }

  public final void execute() throws ValidationException {
    if (table.getSelectedKeys().isEmpty()) {
      throw new ValidationException(table.component, "Please select the moves to record.");
    }
  }

  /**
   * Shows the detected moves (ScoredPairs), all of them checked.
   */
  public final void select(Set moves) {
    table.setSelectedKeys(moves);
  }

  /**
   * The moves left checked.
   */
  public final Set getItems() {
    return table.getSelectedKeys();
  }
}
