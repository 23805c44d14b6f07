/*
 * Holds each allocated character block in a map, keyed by its offset.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a document's character blocks in memory.
 */
public final class DocumentContext implements CharBlockStore {

  private final Map blocks = new HashMap();

  public void allocate(int offset, int size) {
    // A second allocate at the same offset replaces the earlier block.
    blocks.put(Integer.valueOf(offset), new char[size]);
  }

  public char[] getBlock(int offset) {
    return (char[]) blocks.get(Integer.valueOf(offset));
  }
}
