/*
 * Abstract table model whose subclasses implement measure for an origin, a container width and a
 * layout flag.
 */
package talvatra;

public abstract class RowLayout extends IndexedTableModel {

  public abstract int measure(int originX, int originY, int containerWidth, boolean shouldLayout);
}
