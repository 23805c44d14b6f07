package talvatra;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel of a list editor: the table of entries on top, filling the panel, with the binder's
 * table buttons beside it, and below it the form that edits the selected entry, with the binder's
 * form buttons under it. The table binder keeps table and form in step.
 */
public final class LabeledPanel {
  private final JComponent table;
  private final JComponent form;
  private final TableBinder binder;
  private JComponent component;

  public LabeledPanel(JComponent table, JComponent form, TableBinder binder) {
    this.table = table;
    this.form = form;
    this.binder = binder;
  }

  /**
   * Built on the first call and reused afterwards.
   */
  public JComponent build() {
    if (component == null) {
      final int gap = DialogPane.getDefaultGap();
      final List tableButtons = new ArrayList();
      binder.addButtons(tableButtons);
      final JPanel buttonColumn = new JPanel(new GridLayout(0, 1, gap, gap));
      addAll(buttonColumn, tableButtons);
      final JPanel tableSide = new JPanel(new BorderLayout(gap, 0));
      tableSide.add(buttonColumn, BorderLayout.NORTH);
      final JPanel tablePanel = new JPanel(new BorderLayout(gap, 0));
      tablePanel.add(table, BorderLayout.CENTER);
      tablePanel.add(tableSide, BorderLayout.EAST);

      final List formButtons = new ArrayList();
      binder.addMenuItems(formButtons);
      final JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, gap, 0));
      addAll(buttonRow, formButtons);
      final JPanel formPanel = new JPanel(new BorderLayout(0, gap));
      formPanel.add(form, BorderLayout.CENTER);
      formPanel.add(buttonRow, BorderLayout.SOUTH);

      final LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.add(tablePanel, builder.addRow(), 0);
      builder.addRowSpacing();
      builder.add(formPanel, builder.addRowStart(), 0);
      component = builder.container;
    }
    return component;
  }

  public JComponent getComponent() {
    return build();
  }

  private static void addAll(JPanel panel, List buttons) {
    for (Iterator i = buttons.iterator(); i.hasNext(); ) {
      panel.add((JComponent) i.next());
    }
  }
}
