/*
 * Builds Swing form panels on a GridSizeLayout. Callers first declare columns and rows, each with
 * a width or height, an alignment of FILL, START or END and an optional ColumnGroup. They then
 * place components or FormFields into cells by index. Every declaration goes straight to the one
 * layout, and every placement goes to the one container with a GridCell constraint. The long list
 * of alias names at the end only forwards to addRow, addColumn and their START and spacing
 * variants.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A builder for grid layout.
 */
public class LayoutBuilder {
  /**
   * Builds a one-row grid with three columns: a FILL column of width 0, a column whose width is
   * BorderMetrics' largeColumnGap, and another FILL column. It places the editor at (0, 0) through
   * add(FormField, int, int) and returns the new, unfocusable JPanel.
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
   * Same as columnField, except that the third column is START-aligned instead of FILL.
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
   * The layout that the constructor installs on the container. Every row and column declaration
   * goes to it, so the indices returned count only within this builder.
   */
  private final GridSizeLayout layout = new GridSizeLayout();
  public final JComponent container;
  /**
   * The container under the names that the panels read it by.
   */
  public final JComponent panel;
  /**
   * component, content, result, layoutPanel and gridLayout hold the same reference as container,
   * so anything added through one of them lands in this grid.
   */
  public final JComponent component;
  public final JComponent content;
  public final JComponent result;
  public final JComponent layoutPanel;
  public final JComponent gridLayout;

  public LayoutBuilder() {
    // Only the no-argument form creates its own JPanel and makes it unfocusable; a container
    // passed in keeps its focus setting.
    this(new JPanel());
    this.container.setFocusable(false);
  }

  public LayoutBuilder(JComponent container) {
    if (container == null) {
      throw new NullPointerException("container must not be null");
    } else {
      this.container = container;
      this.panel = this.component = this.content = this.result = this.layoutPanel = this.gridLayout = container;
      // This replaces whatever layout manager the passed container had.
      this.container.setLayout(this.layout);
    }
  }

  /**
   * Delegates to the layout and adds nothing, unlike most int-returning members below.
   */
  public final int lastColumn() {
    return this.layout.lastColumnIndex();
  }

  public final int lastRow() {
    return this.layout.lastRowIndex();
  }

  /**
   * The chain runs addRow() to addRow(0), then addRow(0, null), then a FILL row with no group. A
   * height of 0 is passed on unchanged.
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

  /**
   * The START and END row variants follow the same chain with only the alignment changed. Their
   * overloads that take a group are private.
   */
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
   * The gap is read from BorderMetrics.get() on each call, with FILL alignment and no group.
   * addRowSpacingLarge uses largeRowGap instead of rowGap.
   */
  public final int addRowSpacing() {
    return this.addRow(BorderMetrics.get().rowGap);
  }

  public final int addRowSpacingLarge() {
    return this.addRow(BorderMetrics.get().largeRowGap);
  }

  /**
   * Columns follow the same chain as rows: width 0, no group, FILL alignment.
   */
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

  /**
   * This END overload that takes only a width is private; the one that also takes a group is
   * public.
   */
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
   * Uses a fixed width of 20 with END alignment rather than a BorderMetrics gap.
   */
  public final int addColumnEndWide() {
    return this.addColumnEnd(20);
  }

  /**
   * Places a component in one cell with all four span and grow flags on.
   */
  public final void add(JComponent component, int column, int row) {
    this.add(component, column, row, 1, 1, true, true, true, true);
  }

  public final void add(JComponent component, int column, int row, int columnSpan, int rowSpan) {
    this.add(component, column, row, columnSpan, rowSpan, true, true, true, true);
  }

  /**
   * A single-cell placement where the caller chooses the span and grow flags.
   */
  public final void add(JComponent component, int column, int row, boolean spanColumns, boolean spanRows, boolean growX, boolean growY) {
    this.add(component, column, row, 1, 1, spanColumns, spanRows, growX, growY);
  }

  public final void add(JComponent component, int column, int row, int columnSpan, int rowSpan, boolean spanColumns, boolean spanRows, boolean growX, boolean growY) {
    // The GridCell becomes the constraint for container.add, and the installed GridSizeLayout
    // reads it.
    GridCell cell = new GridCell(column, row, columnSpan, rowSpan, spanColumns, spanRows, growX, growY);
    this.container.add(component, cell);
  }

  public final void add(FormField editor, int column, int row, int columnSpan, int rowSpan) {
    // addField takes columnSpan in its fourth parameter and rowSpan in its fifth. Here they are
    // passed the other way round, and addField crosses them back when it adds the input, so the
    // caller's spans reach the matching slots. growY for the input follows editor.isEditable().
    this.addField(editor, column, row, rowSpan, columnSpan, editor.isEditable());
  }

  public final void add(FormField editor, int column, int row) {
    // Same as placing the editor with spans of 1 and 1.
    this.add(editor, column, row, 1, 1);
  }

  private int addColumn(int width, GridAlignment alignment, ColumnGroup group) {
    return this.layout.addColumn(width, alignment, group);
  }

  // The label, if any, takes one cell; the input component goes two cells further, otherwise it spans that space.
  private void addField(FormField editor, int column, int row, int columnSpan, int rowSpan, boolean multiRow) {
    // A non-null label component goes into one cell at (column, row), with only spanRows and growY
    // set. The input's row index then moves down by 2; for example add(editor, 0, 0) puts the
    // label at (0, 0) and the input at (0, 2).
    if (editor.getComponent() != null) {
      this.add(editor.getComponent(), column, row, 1, 1, false, true, false, true);
      row += 2;
    } else {
      // Without a label the input keeps the original row, and addField's columnSpan grows by 2,
      // for example from 1 to 3. That value is the one passed in add's rowSpan slot below.
      columnSpan += 2;
    }

    // True only when addField's rowSpan, which is the caller's column span, is above 1. It sets
    // both spanColumns and growX for the input.
    boolean horizontalSpan = rowSpan > 1;
    this.add(editor.getInputComponent(), column, row, rowSpan, columnSpan, horizontalSpan, true, horizontalSpan, multiRow);
  }

  /**
   * A form field in the columns that columnField builds.
   */
  public static JComponent wrap(FormField editor) {
    return columnField(editor);
  }

  public static JComponent createPanel(FormField editor) {
    // Another name for columnField, with the same result as wrap.
    return columnField(editor);
  }

  /*
   * The placing and adding members below are the add overloads under the names that the panels
   * call them by.
   */
  public final void place(JComponent component, int column, int row) {
    this.add(component, column, row);
  }

  public final void place(FormField editor, int column, int row) {
    this.add(editor, column, row);
  }

  public final void placeAt(JComponent component, int column, int row) {
    this.add(component, column, row);
  }

  public final void placeAt(FormField editor, int column, int row) {
    this.add(editor, column, row);
  }

  public final void placeSpan(JComponent component, int column, int row, int columnSpan, int rowSpan) {
    this.add(component, column, row, columnSpan, rowSpan);
  }

  public final void placeSpan(FormField editor, int column, int row, int columnSpan, int rowSpan) {
    this.add(editor, column, row, columnSpan, rowSpan);
  }

  public final void addSpan(FormField editor, int column, int row, int columnSpan, int rowSpan) {
    this.add(editor, column, row, columnSpan, rowSpan);
  }

  public final void addSpanning(FormField editor, int column, int row, int columnSpan, int rowSpan) {
    this.add(editor, column, row, columnSpan, rowSpan);
  }

  public final void addComponent(JComponent component, int column, int row) {
    this.add(component, column, row);
  }

  public final void addComponent(JComponent component, int column, int row, int columnSpan, int rowSpan) {
    this.add(component, column, row, columnSpan, rowSpan);
  }

  public final void placeWrapped(JComponent component, int column, int row) {
    // Adds the component to a single cell with all flags on; it does not wrap it in anything.
    this.add(component, column, row);
  }

  public final void placeRow(JComponent component, int column, int row, int columnSpan, int rowSpan, boolean spanColumns, boolean spanRows, boolean growX, boolean growY) {
    // placeRow and placeCell both forward every argument unchanged to the full add.
    this.add(component, column, row, columnSpan, rowSpan, spanColumns, spanRows, growX, growY);
  }

  public final void placeCell(JComponent component, int column, int row, int columnSpan, int rowSpan, boolean spanColumns, boolean spanRows, boolean growX, boolean growY) {
    this.add(component, column, row, columnSpan, rowSpan, spanColumns, spanRows, growX, growY);
  }

  /*
   * The row and column adders below are addRow and addColumn under the names that the panels call
   * them by; each returns the index of the row or column it adds. Whether a name adds a row or a
   * column follows the cells that the panels calling it place afterwards, not the name.
   */
  public final int add(int size, ColumnGroup group) { return this.addColumn(size, group); }
  public final int addAt(int size, ColumnGroup group) { return this.addColumn(size, group); }
  public final int addColumnGap() { return this.addColumnSpacing(); }
  public final int addColumnGap(int size) { return this.addColumn(size); }
  /**
   * Adds a FILL row of the given height in the given group, not a column.
   */
  public final int addColumnGroup(int size, ColumnGroup group) { return this.addRow(size, group); }
  /**
   * Also adds a row.
   */
  public final int addColumns(int size, ColumnGroup group) { return this.addRow(size, group); }
  public final int addComponentRow() { return this.addRow(); }
  /**
   * Adds a FILL column of width 0.
   */
  public final int addDefaultRow() { return this.addColumn(); }
  public final int addFill() { return this.addColumn(); }
  public final int addFillColumn() { return this.addColumn(); }
  public final int addFillColumn(int size, ColumnGroup group) { return this.addColumn(size, group); }
  public final int addFillRow() { return this.addRow(); }
  /**
   * Adds a row whose height is BorderMetrics' rowGap.
   */
  public final int addFiller() { return this.addRowSpacing(); }
  public final int addFixedColumn() { return this.addColumnStart(); }
  public final int addFixedGapRow(int size) { return this.addRow(size); }
  public final int addGap() { return this.addColumnSpacing(); }
  public final int addGap(int size) { return this.addColumn(size); }
  public final int addGapColumn() { return this.addColumnSpacing(); }
  public final int addGapRow() { return this.addRowSpacing(); }
  public final int addGroup(int size, ColumnGroup group) { return this.addRow(size, group); }
  public final int addGroupAt(int size, ColumnGroup group) { return this.addColumn(size, group); }
  public final int addGroupedColumn(int size, ColumnGroup group) { return this.addColumn(size, group); }
  public final int addGroupedRow(int size, ColumnGroup group) { return this.addRow(size, group); }
  public final int addGrowingColumn() { return this.addColumn(); }
  public final int addGrowingRow() { return this.addRow(); }
  /**
   * Adds a START-aligned column of width 0.
   */
  public final int addHalfRow() { return this.addColumnStart(); }
  public final int addHeaderGap() { return this.addColumnSpacing(); }
  public final int addHeaderRow() { return this.addRowStart(); }
  /**
   * Adds a row of rowGap height, while addVerticalGap below adds a column of columnGap width.
   */
  public final int addHorizontalGap() { return this.addRowSpacing(); }
  public final int addIndented(int size, ColumnGroup group) { return this.addRow(size, group); }
  public final int addIndentColumn() { return this.addColumnSpacing(); }
  public final int addLabelColumn() { return this.addColumnStart(); }
  public final int addMinimumRow() { return this.addRowStart(); }
  public final int addNarrowColumn() { return this.addColumnStart(); }
  public final int addParagraphGapRow() { return this.addRowSpacing(); }
  public final int addPreferredColumn() { return this.addColumnStart(); }
  public final int addPreferredRow() { return this.addRowStart(); }
  public final int addRowGap() { return this.addRowSpacing(); }
  public final int addRowGap(int size) { return this.addRow(size); }
  public final int addRowSpacer() { return this.addRowSpacing(); }
  public final int addSectionSpacing() { return this.addRowSpacing(); }
  public final int addSeparator() { return this.addRowSpacing(); }
  public final int addSpace() { return this.addRowSpacing(); }
  public final int addSpacer() { return this.addRowSpacing(); }
  public final int addSpacing() { return this.addRowSpacing(); }
  public final int addSpacing(int size) { return this.addRow(size); }
  public final int addStretch() { return this.addRow(); }
  public final int addTitleGap() { return this.addRowSpacing(); }
  public final int addVerticalGap() { return this.addColumnSpacing(); }
  public final int addWideColumn() { return this.addColumn(); }
  public final int alignCenter() { return this.addRow(); }
  public final int alignLabels() { return this.addColumnStart(); }
  public final int begin() { return this.addColumn(); }
  public final int beginColumns() { return this.addColumn(); }
  public final int beginForm() { return this.addColumn(); }
  public final int beginGroup() { return this.addColumn(); }
  public final int beginGrouped() { return this.addRow(); }
  public final int beginLayout() { return this.addColumn(); }
  public final int beginRow() { return this.addRow(); }
  public final int beginRows() { return this.addColumn(); }
  public final int columnGap() { return this.addColumnSpacing(); }
  /**
   * Adds a row of rowGap height, while columnGap just above adds a column.
   */
  public final int columnSpacing() { return this.addRowSpacing(); }
  /**
   * Adds a new column on every call, so calling it only to read a position still grows the grid.
   */
  public final int currentOffset() { return this.addColumn(); }
  /**
   * Adds a FILL row on each call.
   */
  public final int currentRow() { return this.addRow(); }
  public final int endBlock() { return this.addRow(); }
  public final int endColumn() { return this.addRow(); }
  public final int endGroup() { return this.addColumn(); }
  public final int endLine() { return this.addRow(); }
  public final int endRow() { return this.addRow(); }
  public final int endRows() { return this.addRow(); }
  public final int endSpan() { return this.addRow(); }
  public final int expand() { return this.addRow(); }
  public final int field() { return this.addColumn(); }
  public final int fieldColumn() { return this.addRow(); }
  public final int fill() { return this.addRow(); }
  public final int fillColumn() { return this.addColumn(); }
  public final int fillConstraints() { return this.addColumn(); }
  public final int fillRow() { return this.addRow(); }
  public final int fillVertical() { return this.addColumn(); }
  public final int fillWidth() { return this.addColumn(); }
  public final int finish() { return this.addColumn(); }
  public final int finishGrid() { return this.addRow(); }
  public final int finishLayout() { return this.addRow(); }
  public final int finishRow() { return this.addColumn(); }
  public final int gap() { return this.addRowSpacing(); }
  public final int gapColumn() { return this.addRowSpacing(); }
  /**
   * Adds a START row and returns its index, while getRow adds a FILL row. Neither one reads
   * existing state.
   */
  public final int getColumn() { return this.addRowStart(); }
  public final int getRow() { return this.addRow(); }
  public final int initGrid() { return this.addRow(); }
  public final int initialize() { return this.addRow(); }
  public final int label() { return this.addRowStart(); }
  public final int labelColumn() { return this.addRowStart(); }
  public final int labelConstraints() { return this.addRowStart(); }
  /**
   * Adds a rowGap row; it sets no insets or border.
   */
  public final int margins() { return this.addRowSpacing(); }
  public final int newColumn() { return this.addRow(); }
  public final int newLine() { return this.addRow(); }
  public final int newRow() { return this.addRow(); }
  public final int nextCell() { return this.addRow(); }
  /**
   * Like start(), this one is not final, so a subclass can override it. As written it adds a FILL
   * row.
   */
  public int nextColumn() { return this.addRow(); }
  public final int nextLine() { return this.addRow(); }
  public final int nextRow() { return this.addRow(); }
  public final int preferredColumn() { return this.addColumnStart(); }
  /**
   * Adds a FILL column; it clears nothing already declared or placed.
   */
  public final int reset() { return this.addColumn(); }
  public final int row() { return this.addRow(); }
  public final int rowSpacing() { return this.addRowSpacing(); }
  public final int separator() { return this.addColumnSpacing(); }
  public final int setAnchor() { return this.addRow(); }
  public final int setColumnGroup(int size, ColumnGroup group) { return this.addColumn(size, group); }
  /**
   * Adds one column of the given width, not that many columns.
   */
  public final int setColumns(int size) { return this.addColumn(size); }
  public final int setDefaultGap(int size) { return this.addColumn(size); }
  public final int setDefaults() { return this.addColumn(); }
  public final int setFill() { return this.addColumn(); }
  public final int setFillAll() { return this.addRow(); }
  public final int setFillX() { return this.addColumn(); }
  public final int setFillY() { return this.addRow(); }
  public final int setFilled() { return this.addRow(); }
  public final int setGap(int size) { return this.addColumn(size); }
  public final int setGap(int size, ColumnGroup group) { return this.addColumn(size, group); }
  public final int setGroup(int size, ColumnGroup group) { return this.addRow(size, group); }
  public final int setGrow() { return this.addRow(); }
  public final int setHeight(int size) { return this.addRow(size); }
  /**
   * setInsets adds a rowGap row, while setMargins adds a columnGap column.
   */
  public final int setInsets() { return this.addRowSpacing(); }
  public final int setMargins() { return this.addColumnSpacing(); }
  public final int setRowGap(int size) { return this.addRow(size); }
  public final int setSpacing() { return this.addRowSpacing(); }
  /**
   * This int overload adds a column of the given width, while setSpacing() adds a rowGap row.
   */
  public final int setSpacing(int size) { return this.addColumn(size); }
  public final int setVerticalGap(int size) { return this.addColumn(size); }
  public final int setWidth(int size) { return this.addColumn(size); }
  public final int setupColumns() { return this.addRow(); }
  public final int setupGrid() { return this.addColumn(); }
  public final int setupRows() { return this.addColumn(); }
  public final int spacer() { return this.addRowSpacing(); }
  public final int spacer(int size) { return this.addRow(size); }
  public final int span() { return this.addRow(); }
  /**
   * Not final; it adds a FILL row.
   */
  public int start() { return this.addRow(); }
  public final int startBox() { return this.addRow(); }
  public final int startColumn() { return this.addColumn(); }
  public final int startColumns() { return this.addColumn(); }
  public final int startDetailTable() { return this.addColumn(); }
  public final int startDialog() { return this.addRow(); }
  public final int startGrid() { return this.addColumn(); }
  public final int startGroup() { return this.addRow(); }
  public final int startGroup(int size, ColumnGroup group) { return this.addRow(size, group); }
  public final int startLayout() { return this.addRow(); }
  public final int startPanel() { return this.addRow(); }
  /**
   * startRow adds a column, as startColumn does, while startRows adds a row.
   */
  public final int startRow() { return this.addColumn(); }
  public final int startRows() { return this.addRow(); }
  public final int startSection() { return this.addRow(); }
  public final int startSpan() { return this.addRow(); }
  public final int startTable() { return this.addRow(); }
  /**
   * Adds a column, while expand adds a row.
   */
  public final int stretch() { return this.addColumn(); }
  public final int useDefaultInsets() { return this.addRowSpacing(); }
  public final int useDefaultSpacing() { return this.addRowSpacing(); }
  public final int useDefaults() { return this.addRow(); }
  public final int useHorizontalGaps() { return this.addRowSpacing(); }
  /**
   * Both useHorizontalGaps and useVerticalGaps add a rowGap row and change no default.
   */
  public final int useVerticalGaps() { return this.addRowSpacing(); }
}
