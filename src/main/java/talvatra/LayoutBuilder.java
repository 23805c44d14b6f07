package talvatra;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A builder for grid layout.
 */
public final class LayoutBuilder {
  /**
   * Builds a column, a large gap column and a second column, then places the editor at cell 0, 0
   * through addField.
   */
  public static JComponent columnField(FormField editor) {
    if (editor == null) {
      throw new NullPointerException("editor must not be null");
    } else {
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacingLarge();
      builder.addColumn();
      builder.addRow();
      builder.add(editor, 0, 0);
      return builder.container;
    }
  }

  /**
   * Like columnField, except the second column is start-aligned.
   */
  public static JComponent startColumnField(FormField editor) {
    if (editor == null) {
      throw new NullPointerException("editor must not be null");
    } else {
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacingLarge();
      builder.addColumnStart();
      builder.addRow();
      builder.add(editor, 0, 0);
      return builder.container;
    }
  }

  /**
   * Each builder has its own layout instance.
   */
  private final GridSizeLayout layout = new GridSizeLayout();
  public final JComponent container;

  /**
   * The default panel is made non-focusable, so only the components inside it take focus.
   */
  public LayoutBuilder() {
    this(new JPanel());
    this.container.setFocusable(false);
  }

  /**
   * Replaces any layout the container already has. A null container throws NullPointerException.
   */
  public LayoutBuilder(JComponent container) {
    if (container == null) {
      throw new NullPointerException("container must not be null");
    } else {
      this.container = container;
      this.container.setLayout(this.layout);
    }
  }

  public final int lastColumn() {
    return this.layout.lastColumnIndex();
  }

  public final int lastRow() {
    return this.layout.lastRowIndex();
  }

  /**
   * The row-adding overloads all reach layout.addRow, with FILL alignment unless Start or End is
   * named.
   */
  public final int addRow() {
    return this.addRow(0);
  }

  public final int addRow(int height) {
    return this.addRow(height, (ColumnGroup) null);
  }

  public final int addRow(int height, ColumnGroup group) {
    return this.addRow(height, GridAlignment.FILL, group);
  }

  private int addRow(int height, GridAlignment alignment, ColumnGroup group) {
    return this.layout.addRow(height, alignment, group);
  }

  public final int addRowStart() {
    return this.addRowStart(0);
  }

  public final int addRowStart(int height) {
    return this.addRowStart(height, (ColumnGroup) null);
  }

  private int addRowStart(int height, ColumnGroup group) {
    return this.addRow(height, GridAlignment.START, group);
  }

  public final int addRowEnd() {
    return this.addRowEnd(0);
  }

  public final int addRowEnd(int height) {
    return this.addRowEnd(height, (ColumnGroup) null);
  }

  private int addRowEnd(int height, ColumnGroup group) {
    return this.addRow(height, GridAlignment.END, group);
  }

  /**
   * Spacing rows and columns take their size from BorderMetrics, so gaps follow the current
   * metrics.
   */
  public final int addRowSpacing() {
    return this.addRow(BorderMetrics.get().rowGap);
  }

  public final int addRowSpacingLarge() {
    return this.addRow(BorderMetrics.get().largeRowGap);
  }

  public final int addColumn() {
    return this.addColumn(0);
  }

  public final int addColumn(int width) {
    return this.addColumn(width, (ColumnGroup) null);
  }

  public final int addColumn(int width, ColumnGroup group) {
    return this.addColumn(width, GridAlignment.FILL, group);
  }

  public final int addColumnStart() {
    return this.addColumnStart(0);
  }

  public final int addColumnStart(int width) {
    return this.addColumnStart(width, (ColumnGroup) null);
  }

  public final int addColumnStart(int width, ColumnGroup group) {
    return this.addColumn(width, GridAlignment.START, group);
  }

  public final int addColumnEnd() {
    return this.addColumnEnd(0);
  }

  private int addColumnEnd(int width) {
    return this.addColumnEnd(width, (ColumnGroup) null);
  }

  public final int addColumnEnd(int width, ColumnGroup group) {
    return this.addColumn(width, GridAlignment.END, group);
  }

  public final int addColumnSpacing() {
    return this.addColumn(BorderMetrics.get().columnGap);
  }

  public final int addColumnSpacingLarge() {
    return this.addColumn(BorderMetrics.get().largeColumnGap);
  }

  /**
   * An end-aligned column 20 wide.
   */
  public final int addColumnEndWide() {
    return this.addColumnEnd(20);
  }

  /**
   * One cell that spans and grows in both directions.
   */
  public final void add(JComponent component, int column, int row) {
    this.add(component, column, row, 1, 1, true, true, true, true);
  }

  public final void add(JComponent component, int column, int row, int columnSpan, int rowSpan) {
    this.add(component, column, row, columnSpan, rowSpan, true, true, true, true);
  }

  public final void add(JComponent component, int column, int row, boolean spanColumns, boolean spanRows, boolean growX, boolean growY) {
    this.add(component, column, row, 1, 1, spanColumns, spanRows, growX, growY);
  }

  /**
   * Every component add ends here, with a GridCell as the constraint.
   */
  public final void add(JComponent component, int column, int row, int columnSpan, int rowSpan, boolean spanColumns, boolean spanRows, boolean growX, boolean growY) {
    GridCell cell = new GridCell(column, row, columnSpan, rowSpan, spanColumns, spanRows, growX, growY);
    this.container.add(component, cell);
  }

  /**
   * multiRow is taken from editor.isEditable().
   */
  public final void add(FormField editor, int column, int row, int columnSpan, int rowSpan) {
    this.addField(editor, column, row, rowSpan, columnSpan, editor.isEditable());
  }

  public final void add(FormField editor, int column, int row) {
    this.add(editor, column, row, 1, 1);
  }

  private int addColumn(int width, GridAlignment alignment, ColumnGroup group) {
    return this.layout.addColumn(width, alignment, group);
  }

  // The label, if any, takes one cell; the input component goes two cells further, otherwise it spans that space.
  private void addField(FormField editor, int column, int row, int columnSpan, int rowSpan, boolean multiRow) {
    if (editor.getComponent() != null) {
      this.add(editor.getComponent(), column, row, 1, 1, false, true, false, true);
      row += 2;
    } else {
      columnSpan += 2;
    }

    // Spanning and horizontal growth are switched on only when this span argument is greater than
    // 1.
    boolean horizontalSpan = rowSpan > 1;
    this.add(editor.getInputComponent(), column, row, rowSpan, columnSpan, horizontalSpan, true, horizontalSpan, multiRow);
  }
}
