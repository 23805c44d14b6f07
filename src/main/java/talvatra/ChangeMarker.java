/*
 * Records which row and column indexes the ranges reported by a diff cover, then turns those marks
 * into blocks. buildList passes itself to a MyersDiffer as the validator and runs it, which fills
 * the two flag arrays through validateRange. It then hands the arrays to RangeBuilder, again with
 * itself as the factory. Of the two factory methods, only createSecond builds a ChangeBlock;
 * createFirst yields null.
 */
package talvatra;

import java.util.List;

/**
 * Marks the row and column indexes covered by each range the differ reports, then builds
 * ChangeBlocks from those marks.
 */
public final class ChangeMarker implements RangeValidator, ObjectFactory
{
  private final IndexRange source;
  private final SizeMetrics index;
  private final boolean[] usedRows;
  private final boolean[] usedCols;
  private final int limit;

  public ChangeMarker(IndexRange source, SizeMetrics index)
  {
    // With no limit given, the differ is capped at Integer.MAX_VALUE.
    this(source,index,Integer.MAX_VALUE);
  }

  public ChangeMarker(IndexRange source, SizeMetrics index, int limit)
  {
    Assertions2.notNull(source);
    Assertions2.notNull(index);

    this.source = source;
    this.index = index;
    this.usedRows = new boolean[index.getMinimum()];
    this.usedCols = new boolean[index.getMaximum()];
    this.limit = limit;
  }

  /**
   * Both ranges are inclusive. Each index is mapped through the SizeMetrics and flagged, and an
   * index that is already flagged fails the assertion, so the reported ranges must not overlap. A
   * range whose start is greater than its end marks nothing.
   */
  public final void validateRange(int startRow, int endRow, int startCol, int endCol) throws AbortedException
  {
    int row = startRow;

    while(row<=endRow)
    {
      Assertions2.isTrue(!this.usedRows[this.index.toPixels(row)]);
      this.usedRows[this.index.toPixels(row)] = true;
      row++;
    }

    int col = startCol;

    while(col<=endCol)
    {
      Assertions2.isTrue(!this.usedCols[this.index.fromPixels(col)]);
      this.usedCols[this.index.fromPixels(col)] = true;
      col++;
    }
  }

  public final Object createFirst(int startRow, int endRow, int startCol, int endCol)
  {
    return null;
  }

  public final Object createSecond(int startRow, int endRow, int startCol, int endCol)
  {
    return new ChangeBlock(startRow,endRow,startCol,endCol);
  }

  public final List buildList() throws AbortedException
  {
    MyersDiffer differ = new MyersDiffer(this.source,this,this.limit);
    differ.compute();
    return RangeBuilder.build(this.usedRows,this.usedCols,this);
  }
}
