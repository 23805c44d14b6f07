/*
 * Builds the About pane as a two-column grid of label and value rows, read from AppInfo, the
 * current License and the JVM's system properties; the OK button comes from AbstractDialogPanel.
 */
package talvatra;

import java.awt.GridLayout;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About dialog: the program's name, version and build date, the edition that the licence
 * gives, and the Java runtime.
 */
public final class AboutDialog extends AbstractDialogPanel {
  public AboutDialog() {
    title = ColumnRenderer.getTitle();
  }

  public final JComponent createComponent() {
    final AppInfo info = AppInfo.getInstance();
    // Zero rows lets GridLayout add rows as needed with two columns, so each addRow call fills
    // exactly one row; gaps are 12 px across and 4 px down.
    final JPanel panel = new JPanel(new GridLayout(0, 2, 12, 4));
    panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    addRow(panel, "Program", info.getAppName() + " " + info.getVersion());
    addRow(panel, "Build date", DateFormat.getDateInstance().format(info.getBuildDate()));
    addRow(panel, LicenseLabels.getProgramVersionLabel(), License.getCurrent().getStatusMessage());
    addRow(panel, "Java", System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
    return panel;
  }

  private static void addRow(JPanel panel, String label, String value) {
    panel.add(new JLabel(label + ":"));
    panel.add(new JLabel(value));
  }
}
