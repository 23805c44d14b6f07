/*
 * Indexer over a DiffModel: the index is the model's start, and values are its left lines.
 */
package talvatra;

public final class ItemAccessor implements Indexer {

  public final int indexOf(DiffModel l) {
    return l.getStart();
  }

  public final Object valueAt(DiffModel l, int index) throws AbortedException {
    return l.getLeftLine(index);
  }
}
