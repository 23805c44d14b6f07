/*
 * Abstract base in which subclasses supply createCounts, an int code for each element of a
 * sequence. The constructor sizes indices and positions to the length of that code array.
 * mergeWith counts how often each code occurs in the other map's codes, classifies this map's
 * codes by those counts, and appends each code not marked 1 to indices with its original index in
 * positions, advancing count.
 */
package talvatra;

public abstract class IndexMap {

  private final AbstractDiffSequence source;
  /**
   * Only the first count entries are filled.
   */
  public final int[] indices;
  private final int[] positions;
  public int count;
  public abstract int[] createCounts(AbstractDiffSequence createsHashCodesFor);

  public IndexMap(AbstractDiffSequence source) {
    this.source = source;
    this.indices = new int[createCounts( source ).length];
    this.positions = new int[createCounts( source ).length];
    this.count = 0;
  }

  /**
   * Maps a kept entry back to its index in this map's code array.
   */
  public final int getOriginalIndex( int i ) {
    return this.positions[i];
  }

  public final void mergeWith(IndexMap h, FlagHolder flags) {
    Assertions2.notNull( flags );
    final int[] rightHashCodes = this.createCounts(this.source);
    // The other map's codes are computed against this map's source, not the other map's own
    // source.
    final int[] indicesIn = countOccurrences(h.createCounts(this.source), this.source);
    final byte[] buffer = classify(rightHashCodes, indicesIn, flags);
    for ( int i = 0; i < rightHashCodes.length; i++ ) {
      if ( buffer[i] != 1 ) {
        this.indices[this.count] = rightHashCodes[i];
        this.positions[this.count] = i;
        this.count++;
      }
    }
  }

  private static int[] countOccurrences(int[] codes, AbstractDiffSequence sequence) {
    // Codes are used as array indices, so each must lie from 0 to sequence.getCount() minus 1.
    int[] counts = new int[sequence.getCount()];
    for (int i = 0; i < codes.length; i++) {
        int code = codes[i];
        counts[code]++;
    }
    return counts;
  }

  /**
   * Marks 1 when flags.isEnabledFor accepts the count, 2 when it does not but neverApplies is
   * true, and 0 otherwise. For codes [3, 5] where code 3 occurs twice in the other map and
   * isEnabledFor(2) is true, code 3 gets 1 and is dropped.
   */
  private static byte[] classify(int[] codes, int[] counts, FlagHolder flags) {
    byte[] markers = new byte[codes.length];
    for (int i = 0; i < codes.length; i++) {
      int code = codes[i];
      int count = counts[code];
      if ( flags.isEnabledFor( count ) )
        markers[i] = 1;
      else if ( flags.neverApplies() )
        markers[i] = 2;
    }
    return markers;
  }

}
