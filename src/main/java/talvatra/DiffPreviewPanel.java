package talvatra;

import javax.swing.JComponent;

/**
 * The change report's preview: the two sides of the selected change, in the diff panes of the
 * compare windows, loaded through the report's document cache.
 */
public final class DiffPreviewPanel {
  public final DiffPanels panels;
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
  }

  public final JComponent getComponent() {
    return panels.splitPane;
  }

  /**
   * Must be called on the event thread.
   */
  public final void setSelection(ItemComparison selection) {
    this.selection = selection;
    refresh();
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
