package talvatra;

import javax.swing.JComponent;

/**
 * The panel of a list editor: the table of entries on top, filling the panel, and below it the
 * form that edits the selected entry. The table binder keeps table and form in step.
 */
public final class LabeledPanel {
  private final JComponent table;
  private final JComponent form;
  private JComponent component;

  public LabeledPanel(JComponent table, JComponent form, TableBinder binder) {
    this.table = table;
    this.form = form;
  }

  /**
   * Built on the first call and reused afterwards.
   */
  public JComponent build() {
    if (component == null) {
      final LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.add(table, builder.addRow(), 0);
      builder.addRowSpacing();
      builder.add(form, builder.addRowStart(), 0);
      component = builder.container;
    }
    return component;
  }

  public JComponent getComponent() {
    return build();
  }
}
