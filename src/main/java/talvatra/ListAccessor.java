/*
 * Adapts a diff model to an indexer, using its end as the index and its right-hand lines as the
 * values.
 */
package talvatra;

public final class ListAccessor implements Indexer {

  public final int indexOf(DiffModel model) {
    return model.getEnd();
  }

  public final Object valueAt(DiffModel model, int index) throws AbortedException {
    return model.getRightLine(index);
  }
}
