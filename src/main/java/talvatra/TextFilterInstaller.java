package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Type-ahead for a table: the keys typed in a row select the first row whose text starts with
 * them; a pause of a second starts a new prefix.
 */
public final class TextFilterInstaller extends KeyAdapter {
  private final ResourceSet table;
  private final TableRowFilter filter;
  private String prefix = "";
  private long lastKey;

  public static void install(ResourceSet table, TableRowFilter filter) {
    table.addKeyListener(new TextFilterInstaller(table, filter));
  }

  private TextFilterInstaller(ResourceSet table, TableRowFilter filter) {
    this.table = table;
    this.filter = filter;
  }

  public void keyTyped(KeyEvent event) {
    char c = event.getKeyChar();
    if (Character.isISOControl(c) || event.isControlDown() || event.isAltDown()) {
      return;
    }
    long now = event.getWhen();
    prefix = (now - lastKey > 1000 ? "" : prefix) + Character.toLowerCase(c);
    lastKey = now;
    StringFilter pattern = TableRowFilter.compileFilter(prefix + "*");
    for (int row = 0; row < filter.getRowCount(); row++) {
      if (filter.matchesRow(pattern, row)) {
        table.getSelectionModel().setSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
        return;
      }
    }
  }
}
