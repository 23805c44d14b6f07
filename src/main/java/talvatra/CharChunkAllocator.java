package talvatra;

/**
 * Hands out the text of lines from large character blocks of a store, starting a new block once
 * the current one is full.
 */
public final class CharChunkAllocator {

  private static final int BLOCK_SIZE = 16384;

  private final CharBlockStore store;
  private CharBufferWriter writer;
  private int nextOffset;

  public CharChunkAllocator(CharBlockStore store) {
    this.store = store;
  }

  public synchronized TextSegment allocate(char[] chars) {
    if (writer == null || writer.remaining() < chars.length) {
      final int size = Math.max(BLOCK_SIZE, chars.length);
      writer = new CharBufferWriter(store, size, nextOffset);
      nextOffset += size;
    }
    return writer.append(chars);
  }
}
