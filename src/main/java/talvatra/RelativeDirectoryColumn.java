package talvatra;

/**
 * Column showing the directory of each row relative to the root of the shown tree, as labelled
 * by the last tree walk.
 */
public final class RelativeDirectoryColumn extends BaseComparator {
  private final LabelStore labels;

  public RelativeDirectoryColumn(LabelStore labels) {
    super(ColumnTitles2.pathTitle());
    Assertions2.notNull(labels);
    this.labels = labels;
  }

  /**
   * Rows must be EditorMarkers; a row outside the walked tree shows no text.
   */
  public final String textOf(Object row) {
    return labels.getLabel((EditorMarker) row);
  }
}
