package talvatra;

import java.util.List;

/**
 * Pairs the lines of a changed range: accepts tells whether it handles the range, filter gives
 * its DiffHunks.
 */
public interface ChangeFilter2 {

  boolean accepts(RangeView range);

  List filter(RangeView range) throws AbortedException;
}
