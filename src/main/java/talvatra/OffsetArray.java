package talvatra;

/**
 * An int array indexed by diagonal, from -size - 1 to size + 1 around the diagonal offset.
 */
public final class OffsetArray {

  private final int size;
  private final int[] values;
  public int offset;

  public OffsetArray(int size) {
    this.size = size;
    this.values = new int[2 * size + 4];
  }

  public int get(int diagonal) {
    return values[diagonal - offset + size + 2];
  }

  public void put(int diagonal, int value) {
    values[diagonal - offset + size + 2] = value;
  }

  public void clear() {
    offset = 0;
    java.util.Arrays.fill(values, 0);
  }
}
