package talvatra;

/**
 * Maps a pixel row of a text area onto a marker track of the given start and size.
 */
public final class MarkerBounds {
  public final int start;
  public final int size;
  private final int total;

  public MarkerBounds(int start, int size, int total) {
    this.start = start;
    this.size = size;
    this.total = total;
  }

  /**
   * The track row of text row y; it never lies past the track's end.
   */
  public final int toMarker(int y) {
    if (total <= 0 || size <= 0) {
      return start;
    }
    int row = start + (int) ((long) y * size / total);
    return Math.max(start, Math.min(row, start + size - 1));
  }
}
