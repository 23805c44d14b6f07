package talvatra;

/**
 * The LayoutBuilder of the choice and option panels, with the further row and column adders that
 * they call. Each adder returns the index of the row or column it adds.
 */
public final class GridBuilder extends LayoutBuilder {
  public int nextColumn() {
    return this.addColumn();
  }

  public int start() {
    return this.addColumn();
  }

  public int initColumns() {
    return this.addColumn();
  }

  public int initRows() {
    return this.addColumn();
  }

  public int columnDefaults() {
    return this.addColumn();
  }

  public int rowDefaults() {
    return this.addColumn();
  }

  public int skipCell() {
    return this.addColumn();
  }

  public int addSpacingColumn() {
    return this.addColumnSpacing();
  }

  public int currentConstraint() {
    return this.addRow();
  }

  public int fillRemaining() {
    return this.addRow();
  }

  public int setWeights() {
    return this.addRow();
  }

  public int setFills() {
    return this.addRow();
  }

  public int addDefaultRowGap() {
    return this.addRowSpacing();
  }

  public int addSpacingRow() {
    return this.addRowSpacing();
  }

  public int insets() {
    return this.addRowSpacing();
  }

  public int setTopMargin(int size) {
    return this.addColumn(size);
  }
}
