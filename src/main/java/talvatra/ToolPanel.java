package talvatra;

import com.intellij.vfs.local.win32.FileWatcher;

import javax.swing.JComponent;

/**
 * Settings page for local refresh covering depth, scrolling and frame activation. Both radio
 * groups are built on the same ColumnGroup model that the layouts use.
 */
public final class ToolPanel implements NamedPanel {
  private final ColumnGroup model;
  private final RadioGroupPanel statusTable;
  private final BooleanChoiceOption summaryPanel;
  private final RadioGroupPanel lockTable;

  public ToolPanel() {
    model = new ColumnGroup();
    statusTable = RadioGroupPanel.create(RefreshLabels.refreshTitle(), model);
    statusTable.add(Depth.ROOT);
    statusTable.add(Depth.RECURSIVE);
    statusTable.add(Depth.VIEW_DEPTH);
    summaryPanel = BooleanChoiceOption.createWithOwner(RefreshLabels.scrollingLabel(),
            RefreshLabels.scrollToTopLabel(), RefreshLabels.keepVisibleLabel());
    lockTable = RadioGroupPanel.create(RefreshLabels.frameActivationLabel(), model);
    lockTable.add(DeactivationPolicy.NEVER);
    // Delayed deactivation is only offered without a native file watcher.
    if (!FileWatcher.isAvailable()) {
      lockTable.add(DeactivationPolicy.AFTER_SECONDS);
    }
    lockTable.add(DeactivationPolicy.IMMEDIATELY);
  }

  public final String getTitle() {
    return RefreshLabels.localRefreshLabel();
  }

  /**
   * Mnemonics for all three option groups are assigned in one pass so their letters do not clash.
   * Each call builds new layout panels around the same option components.
   */
  public final JComponent getComponent() {
    MnemonicAssigner xb1 = MnemonicAssigner.createCompact();
    statusTable.addEditor(xb1);
    summaryPanel.addEditor(xb1);
    lockTable.addEditor(xb1);
    xb1.addEditor(lockTable);
    xb1.assignAll();

    LayoutBuilder q1 = new LayoutBuilder();
    q1.startGrid();
    q1.setFilled();
    q1.setupGrid();
    q1.addGap();
    q1.addSpacing();
    q1.addColumns(0, model);
    q1.endRow();
    q1.endColumn();
    q1.addColumns(0, model);
    q1.endRow();
    q1.add(new LabelTextArea(RefreshLabels.manualRefreshDescription()), 0, 0, 1, 3);
    q1.add(statusTable, 2, 0, 2, 1);
    q1.add(summaryPanel, 5, 0, 2, 1);

    LayoutBuilder q2 = new LayoutBuilder();
    q2.startGrid();
    q2.setFilled();
    q2.setupGrid();
    q2.addRowSpacing();
    q2.endColumn();
    q2.addGap();
    q2.addSpacing();
    q2.addColumns(0, model);
    q2.endRow();
    // The first grid is nested as the upper block of the outer grid.
    q2.add(q1.panel, 0, 0, 1, 3);
    q2.add(new LabelTextArea(RefreshLabels.frameActivationDescription()), 2, 0, 1, 3);
    q2.add(lockTable, 4, 0, 2, 1);

    return q2.panel;
  }

  public final void applyState(ViewSettings2 v) {
    statusTable.select(v.getType());
    summaryPanel.setFlag(v.keepSameFilesVisible);
    DeactivationPolicy jh = v.getFrameActivationType();
    // With a file watcher present AFTER_SECONDS is not offered, so a stored AFTER_SECONDS is shown
    // as IMMEDIATELY, and saveState then writes IMMEDIATELY back.
    lockTable.select(FileWatcher.isAvailable() && jh == DeactivationPolicy.AFTER_SECONDS ?
                     DeactivationPolicy.IMMEDIATELY : jh);
  }

  public final void saveState(ViewSettings2 v) {
    // The casts rely on the groups holding only the Depth and DeactivationPolicy values added in
    // the constructor.
    v.type = (Depth) statusTable.value;
    v.keepSameFilesVisible = summaryPanel.getFlag();
    v.frameActivationType = (DeactivationPolicy) lockTable.value;
  }
}
