package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The change report's preview: the two sides of the selected change, in the diff panes of the
 * compare windows, loaded through the report's document cache.
 */
public final class DiffPreviewPanel {
  public final DiffPanels panels;
  public final TextViewport leftScroll;
  public final TextViewport rightScroll;
  public final ScrollSynchronizer highlighter;
  /**
   * The scroll positions of the changes shown before, by change.
   */
  private final Map viewPositions = new HashMap();
  private final BuiltInComparator settings;
  private final DocumentCache cache;
  /**
   * The change shown, or null.
   */
  public ItemComparison selection;

  public DiffPreviewPanel(BuiltInComparator settings, DocumentCache cache) {
    Assertions2.notNull(settings);
    Assertions2.notNull(cache);
    this.settings = settings;
    this.cache = cache;
    this.panels = new DiffPanels(settings);
    this.leftScroll = panels.leftPane;
    this.rightScroll = panels.rightPane;
    this.highlighter = panels.scrollSync;
  }

  /**
   * The two panes, each labelled, with their marker bars and the connector between them.
   */
  public final JComponent getComponent(JLabel leftLabel, JLabel rightLabel) {
    return FileCompareFrame.layoutPanels(panels, leftLabel, rightLabel);
  }

  /**
   * Must be called on the event thread. A change shown before comes back at its scroll position,
   * while its files are unchanged.
   */
  public final void setSelection(ItemComparison selection) {
    if (this.selection != null) {
      ViewPositionMemo.savePositions(this, viewPositions);
    }
    this.selection = selection;
    refresh();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ViewPositionMemo.restorePositions(DiffPreviewPanel.this, viewPositions);
      }
    });
  }

  /**
   * Reads the shown change again from its files: the cached documents are dropped first.
   */
  public final void refresh() {
    cache.clear();
    if (selection != null) {
      panels.setDocuments(cache.getDocument(selection), settings);
    }
  }
}
