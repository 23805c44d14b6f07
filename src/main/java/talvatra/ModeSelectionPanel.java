package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Refresh dialog of a recursive view: scan the whole project again, or refresh only the selected
 * directory. The choice is kept while the panel lives.
 */
public final class ModeSelectionPanel extends ErrorHandlingTask {
  private final JRadioButton first = new JRadioButton(RefreshLabels.recursiveScanLabel(), true);
  private final JRadioButton second = new JRadioButton(RefreshLabels.scannedOnlyLabel());

  public ModeSelectionPanel() {
    super(new ErrorReporter());

    this.title = RefreshLabels.refreshTitle();
    ButtonGroup group = new ButtonGroup();
    group.add(first);
    group.add(second);
  }

  public final void execute() {
  }

  public final JComponent buildContent() {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.add(first, 0, 0);
    builder.add(second, 2, 0);
    return builder.container;
  }

  public final boolean isSecondSelected() {
    return second.isSelected();
  }
}
