/*
 * Contract for reading a DiffModel's index and a column value, which may abort.
 */
package talvatra;

public interface Indexer {
    int indexOf(DiffModel source);

    Object valueAt(DiffModel source, int column) throws AbortedException;

}
