/*
 * Mutable pair of indexes into file A and file B, read and written only through static methods.
 * The fields start at zero, so a new point is (0, 0), and the match getters return the same fields
 * as the plain ones.
 */
package talvatra;

/**
 * Representing the point for the source and destination files in the comparison process.
 */
public final class DiffPoint {
  private DiffPoint() {
  }

  private void setIndexes(int indexA, int indexB) {
    this.indexA = indexA;
    this.indexB = indexB;
  }

  /**
   * The token is not used and may be null.
   */
  public DiffPoint(DiffPointToken token) {
    this();
  }

  public static int getIndexA(DiffPoint point) {
    return point.indexA;
  }

  public static int getIndexB(DiffPoint point) {
    return point.indexB;
  }

  public static int getMatchIndexA(DiffPoint point) {
    return point.indexA;
  }

  public static int getMatchIndexB(DiffPoint point) {
    return point.indexB;
  }

  public static void setIndexes(DiffPoint point, int indexA, int indexB) {
    point.setIndexes(indexA, indexB);
  }

  // --- Fields. ---
  private int indexA;
  private int indexB;

}
