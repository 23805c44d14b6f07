package talvatra;

import java.awt.Color;

/**
 * The look of the annotated file's text view: its lines are led by the annotation column.
 */
public final class TableModelAdapter implements ViewTheme {
  private final LogEntryCollector5 annotations;

  public TableModelAdapter(LogEntryCollector5 annotations) {
    Assertions2.notNull(annotations);
    this.annotations = annotations;
  }

  public final Color getSelectionColor() {
    return Color.black;
  }

  public final Color getTextColor() {
    return Color.lightGray;
  }

  public final boolean isCompact() {
    return false;
  }

  public final int getRowHeight() {
    return 4;
  }

  public final CellPainter getStyle() {
    return new AnnotationRenderer(annotations);
  }
}
