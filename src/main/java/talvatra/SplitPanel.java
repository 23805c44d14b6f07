package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled pane of the docking layout: a header with the title and an optional toolbar, the
 * content below it. The header is the handle by which the pane is dragged; headers in one
 * ColumnGroup keep one height.
 */
public final class SplitPanel extends JPanel {
  public final JLabel titleLabel;
  public final JComponent dragSource;

  public SplitPanel(String title, JComponent toolbar, JComponent content, ColumnGroup headerGroup) {
    GridSizeLayout layout = new GridSizeLayout();
    setLayout(layout);
    layout.addColumn(0, StretchMode.EXPANDING, null);
    layout.addRow(0, StretchMode.FIXED, headerGroup);
    layout.addRow(0, StretchMode.EXPANDING, null);

    titleLabel = new JLabel(title);
    JPanel header = new JPanel(new BorderLayout(DialogPane.getDefaultGap(), 0));
    header.add(titleLabel, BorderLayout.WEST);
    if (toolbar != null) {
      header.add(toolbar, BorderLayout.EAST);
    }
    dragSource = header;

    add(header, new GridCell(0, 0, 1, 1, true, true, true, true));
    add(content, new GridCell(1, 0, 1, 1, true, true, true, true));
  }
}
