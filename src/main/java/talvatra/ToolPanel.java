/*
 * Provides an options page for local refresh settings: a radio group for refresh depth, a two-way
 * scrolling choice and a radio group for the frame activation policy. applyState copies a
 * ViewSettings2 into the controls and saveState writes the selections back, so both must cover the
 * same three fields. Whether the AFTER_SECONDS choice exists depends on FileWatcher.isAvailable,
 * which is checked both when building the groups and when applying state.
 */
package talvatra;

import com.intellij.vfs.local.win32.FileWatcher;

import javax.swing.JComponent;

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
   * Builds a fresh layout on each call, and mnemonics are assigned across all three groups in one
   * pass. The inner builder holds the manual refresh text, the depth group and the scrolling
   * choice. The outer builder places it above the frame activation text and group.
   */
  public final JComponent getComponent() {
    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
    statusTable.addEditor(mnemonics);
    summaryPanel.addEditor(mnemonics);
    lockTable.addEditor(mnemonics);
    mnemonics.addEditor(lockTable);
    mnemonics.assignAll();

    LayoutBuilder upperBuilder = new LayoutBuilder();
    upperBuilder.startGrid();
    upperBuilder.setFilled();
    upperBuilder.setupGrid();
    upperBuilder.addGap();
    upperBuilder.addSpacing();
    upperBuilder.addColumns(0, model);
    upperBuilder.endRow();
    upperBuilder.endColumn();
    upperBuilder.addColumns(0, model);
    upperBuilder.endRow();
    upperBuilder.add(new LabelTextArea(RefreshLabels.manualRefreshDescription()), 0, 0, 1, 3);
    upperBuilder.add(statusTable, 2, 0, 2, 1);
    upperBuilder.add(summaryPanel, 5, 0, 2, 1);

    LayoutBuilder outerBuilder = new LayoutBuilder();
    outerBuilder.startGrid();
    outerBuilder.setFilled();
    outerBuilder.setupGrid();
    outerBuilder.addRowSpacing();
    outerBuilder.endColumn();
    outerBuilder.addGap();
    outerBuilder.addSpacing();
    outerBuilder.addColumns(0, model);
    outerBuilder.endRow();
    outerBuilder.add(upperBuilder.panel, 0, 0, 1, 3);
    outerBuilder.add(new LabelTextArea(RefreshLabels.frameActivationDescription()), 2, 0, 1, 3);
    outerBuilder.add(lockTable, 4, 0, 2, 1);

    return outerBuilder.panel;
  }

  public final void applyState(ViewSettings2 v) {
    statusTable.select(v.getType());
    summaryPanel.setFlag(v.keepSameFilesVisible);
    DeactivationPolicy jh = v.getFrameActivationType();
    // A stored AFTER_SECONDS has no button when a native watcher exists, because that button was
    // never added, so IMMEDIATELY is selected instead.
    lockTable.select(FileWatcher.isAvailable() && jh == DeactivationPolicy.AFTER_SECONDS ?
                     DeactivationPolicy.IMMEDIATELY : jh);
  }

  public final void saveState(ViewSettings2 v) {
    v.type = (Depth) statusTable.value;
    v.keepSameFilesVisible = summaryPanel.getFlag();
    v.frameActivationType = (DeactivationPolicy) lockTable.value;
  }
}
