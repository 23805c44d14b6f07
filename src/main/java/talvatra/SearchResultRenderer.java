package talvatra;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a search result by the title of its page.
 */
public final class SearchResultRenderer extends DefaultListCellRenderer {
  public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
    final SearchResult result = (SearchResult) value;
    return super.getListCellRendererComponent(list, result.title, index, selected, focused);
  }
}
